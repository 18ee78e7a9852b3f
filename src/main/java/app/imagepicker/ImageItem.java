/*
 * One ImagePickerAdapter tile: a selectable image, or an icon with a name.
 */
package app.imagepicker;

public class ImageItem {

    public String name ;
    public String path ;
    public boolean selected ;
    public long size ;
    public int iconRes ;
}
