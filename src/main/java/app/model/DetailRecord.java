package app.model;

import com.google.firebase.firestore.PropertyName;

public class DetailRecord {

    @PropertyName("pointNumber")
    public String heading ;
    @PropertyName("pointTitle")
    public String author ;
    @PropertyName("theRightAnswerTorF")
    public String publisher;
    @PropertyName("theRightAnswer")
    public String edition ;
    @PropertyName("optionOne")
    public String format ;
    @PropertyName("optionTwo")
    public String location;
    @PropertyName("QuizNumbera")
    public String category;
    @PropertyName("QuizType")
    public String subject ;
    @PropertyName("QuizTitle")
    public String summary ;
    @PropertyName("optionThree")
    public String cover;
    @PropertyName("PointsScoresa")
    public int count ;
    @PropertyName("pointArrangera")
    public double rating ;
    @PropertyName("optionFour")
    public String url ;
    public int year ;
    @PropertyName("imageUrls")
    public String language ;
    @PropertyName("imageUrlsC1")
    public String description;
    @PropertyName("imageUrlsC2")
    public String notes;
    @PropertyName("imageUrlsC3")
    public String status ;
    @PropertyName("imageUrlsC4")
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
