/*
 * Holds encoded image bytes together with the id the caller supplied.
 */
package app.imagepicker;

public class CompressedImage {

    public byte [] data ;
    public int id ;
}
