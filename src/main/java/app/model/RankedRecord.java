package app.model;
import com.google.firebase.Timestamp;

/**
 * Ordered only by rank; every other field is ignored.
 */
public class RankedRecord implements Comparable {

    public String sortName ;
    public String prefix ;
    public String suffix;
    public String label;
    public String code;
    public Timestamp rank ;
    public String region;
    public String tier;
    public RankedRecord(){

    }

    /**
     * For a chat: serial is its name, title its id, alias its type, style the last message,
     * sumTime that message's time (the rank), lastname its sender's e-mail and tierLevel its id.
     */
    public RankedRecord(String serial, String title, String alias, String style, Timestamp sumTime, String lastname,
                 String areaName, String tierLevel) {

        this.sortName = alias;
        this.code = serial;
        this.label = title;
        this.prefix = style;
        this.rank = sumTime;
        this.region = areaName;
        this.tier = tierLevel;
        this.suffix = lastname;
    }

    @Override
    public int compareTo(Object o) {
        RankedRecord other = (RankedRecord) o;
        if (this.rank != null && other.rank != null)
            return this.rank.compareTo(other.rank);
        else
            return 0;
    }
}
