/*
 * Drives panning and tapping on a MyTouchImageView by writing directly into its matrix, touch
 * points and touchMode. Every event goes to the view's scale detector first. A single-finger drag
 * then shifts the matrix and keepInBounds corrects it, after which the matrix is reapplied and the
 * view redrawn.
 */
package app.auth;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.bravovel.learningway.MyTouchImageView;

public class ImageZoomTouchListener implements View.OnTouchListener {

    public final MyTouchImageView imageView;

    public ImageZoomTouchListener(MyTouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forward all touches to the scale detector
        imageView.scaleDetector.onTouchEvent(event);

        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.lastTouch.set(curr);
                imageView.startTouch.set(imageView.lastTouch);
                // touchMode 1 marks a drag in progress: only MOVE events seen while it is 1 pan
                // the image, and UP or POINTER_UP reset it to 0.
                imageView.touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (imageView.touchMode == 1) {
                    float deltaX = curr.x - imageView.lastTouch.x;
                    float deltaY = curr.y - imageView.lastTouch.y;

                    float fixTransX = 0, fixTransY = 0;
                    // An axis pans only when the scaled image is larger than the view on that
                    // axis. Example: viewWidth 1080 against fitWidth 1000 at zoom 1.5 gives 1500 >
                    // 1080, so deltaX is applied. viewHeight 1920 against fitHeight 800 × 1.5 =
                    // 1200 keeps fixTransY at 0.
                    if (imageView.viewWidth < imageView.fitWidth * imageView.currentZoom) {
                        fixTransX = deltaX;
                    }
                    if (imageView.viewHeight < imageView.fitHeight * imageView.currentZoom) {
                        fixTransY = deltaY;
                    }

                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.keepInBounds();
                    imageView.lastTouch.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                imageView.touchMode = 0;

                int xDiff = (int) Math.abs(curr.x - imageView.startTouch.x);
                int yDiff = (int) Math.abs(curr.y - imageView.startTouch.y);
                // A release within 3 pixels of the starting point on both axes counts as a click.
                if (xDiff < 3 && yDiff < 3) {
                    imageView.performClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                imageView.touchMode = 0;
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true;
    }
}
