/*
 * Turns an image given as a content URI or a file path into a bitmap and scales it to a quarter of
 * its width and height. It then re-encodes the bitmap at quality 100, in a format picked from the
 * path's extension. The bytes come back in a CompressedImage with the caller's id.
 */
package app.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageCompressor {

    public CompressedImage compress(String srcUri, int id, Context context){

        CompressedImage result = new CompressedImage();
        try {
            Uri uri = Uri.parse(srcUri);
            Uri fileUri = Uri.fromFile(new File(srcUri));
            Bitmap srcImg = null ;
            try {
                srcImg = MediaStore.Images.Media.getBitmap(context.getContentResolver(),uri);
            }catch (Exception ex){
                srcImg = MediaStore.Images.Media.getBitmap(context.getContentResolver(),fileUri);
            }
            // For example, a 4000x3000 source becomes 1000x750. The extension is everything from
            // the last dot, lowercased, so "photo.PNG" gives ".png", and a string with no dot is
            // used whole.
            byte [] bytes = compressBitmap(srcImg,srcImg.getWidth()/4
                    ,srcImg.getHeight()/4,srcUri.substring(Math.max(srcUri.lastIndexOf("."), 0)).toLowerCase());

            result.id = id ;
            result.data = bytes ;
        }catch (Exception ex){
            Log.e("mnmntt3",""+ex);
        }
        return result ;
    }

    public byte[] compressBitmap(Bitmap bitmap, int newWidth, int newHeight, String extension) {

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                bitmap , newWidth , newHeight, true);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Any other extension, or none (a content URI), is written as JPEG, the format the upload
        // is named after.
        if (extension.equals(".png")){
            resizedBitmap.compress(Bitmap.CompressFormat.PNG ,100,outputStream);
        }

        else if (extension.equals(".jpg") || extension.equals(".jpeg")){
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG ,100,outputStream);
        }

        else if (extension.equals(".webp")){
            resizedBitmap.compress(Bitmap.CompressFormat.WEBP ,100,outputStream);
        }

        else {
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG ,100,outputStream);
        }
        byte[] byteArray = outputStream.toByteArray();
        return byteArray;
    }
}
