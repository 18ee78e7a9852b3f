package app.model;

public class DetailRecord {

    public String heading ;
    public String author ;
    public String publisher;
    public String edition ;
    public String format ;
    public String location;
    public String category;
    public String subject ;
    public String summary ;
    public String cover;
    public int count ;
    public double rating ;
    public String url ;
    public int year ;
    public String language ;
    public String description;
    public String notes;
    public String status ;
    public String tag ;


    public DetailRecord(){

    }

    /**
     * Stores herit in publisher, legend in category, district in subject, temple in summary, date
     * in year and photo in language. Edition, format, location, cover, url, description, notes,
     * status and tag stay null.
     */
    public DetailRecord(String heading, String name, String herit, String legend, String district, String temple,
                 int count, double rating, int date, String photo) {

        this.heading = heading;
        this.author = name;
        this.publisher = herit;
        this.category = legend;
        this.subject = district;
        this.summary = temple;
        this.count = count;
        this.rating = rating;
        this.year = date ;
        this.language = photo ;
    }

    /**
     * The same argument names go to different fields here: herit goes to edition, legend to
     * format, district to location, temple to cover and photo to language.
     */
    public DetailRecord(String heading, String name, String herit, String legend, String district, String temple,
                 String worship, String tel, String cel, String cost, int count, double rating,
                 int date, String photo , String site , String addr , String hours, String parking){

        this.heading = heading;
        this.author = name;
        this.edition = herit;
        this.format = legend;
        this.location = district;
        this.cover = temple;
        this.url = worship;
        this.category = tel;
        this.subject = cel;
        this.summary = cost;
        this.count = count;
        this.rating = rating;
        this.year = date;
        this.language = photo ;
        this.description = site ;
        this.notes = addr ;
        this.status = hours;
        this.tag = parking ;
    }
}
