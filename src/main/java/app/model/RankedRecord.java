package app.model;

import e.k.d.n_2;

/**
 * Ordered only by rank; every other field is ignored.
 */
public class RankedRecord implements Comparable {

    public String sortName ;
    public String prefix ;
    public String suffix;
    public String label;
    public String code;
    public n_2 rank ;
    public String region;
    public String tier;
    public RankedRecord(){

    }

    /**
     * This constructor always leaves rank null. Records built with it therefore compare equal to
     * every other record.
     */
    public RankedRecord(String serial, String title, String alias, String style, n_2 sumTime, String lastname,
                 String areaName, String tierLevel) {

        this.sortName = alias;
        this.code = serial;
        this.label = title;
        this.prefix = null;
        this.rank = null;
        this.region = null;
        this.tier = tierLevel;
        this.suffix = null;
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
