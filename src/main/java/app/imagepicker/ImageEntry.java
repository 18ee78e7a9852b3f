package app.imagepicker;

public class ImageEntry {

    /**
     * Leaves path null and timestamp 0.
     */
    public ImageEntry(){}

    public ImageEntry(String path, long timestamp ){
        this.path = path ;
        this.timestamp = timestamp ;
    }

    public long timestamp ;
    public String path ;
}
