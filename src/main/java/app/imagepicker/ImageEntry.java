/*
 * Pairs an image path with a size, for the list SelectedImageAdapter shows.
 */
package app.imagepicker;

public class ImageEntry {

    /**
     * Leaves path null and size 0.
     */
    public ImageEntry(){}

    public ImageEntry(String path, long size ){
        this.path = path ;
        this.size = size ;
    }

    public long size ;
    public String path ;
}
