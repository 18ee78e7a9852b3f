package app.model;
import com.google.firebase.Timestamp;

/**
 * Ordered only by rank; every other field is ignored by compareTo.
 */
public class SortableRecord implements Comparable {

    public String title ;
    public String author;
    public String publisher;
    public String isbn ;
    public String language;
    public String year;
    public Timestamp rank;
    public String edition ;
    public String price ;
    public String category ;
    public String notes ;
    public String website;
    public String fax;
    public String mobile;

    public SortableRecord(){

    }

    /**
     * Arguments are stored by position into the fields; officePhone is stored in website.
     */
    public SortableRecord(String title, String author, String publisher, String isbn, String language, String year,
                   Timestamp rank, String edition, String price, String category, String notes,
                   String officePhone, String fax, String mobile) {

        this.title = title;
        this.author = author;
        this.publisher = publisher;
        this.isbn = isbn;
        this.language = language;
        this.edition = edition;
        this.year = year;
        this.price = price;
        this.category = category;
        this.rank = rank;
        this.notes = notes;
        this.website = officePhone;
        this.fax = fax;
        this.mobile = mobile;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a SortableRecord.
        SortableRecord other = (SortableRecord) o;
        // When either rank is null the records count as equal, so nulls keep their relative order
        // in a stable sort.
        if (this.rank != null && other.rank != null)
            return this.rank.compareTo(other.rank);
        else
            return 0;
    }
}
