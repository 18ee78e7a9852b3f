/*
 * Image view drawn through its own Matrix, so the image can be scaled and moved. resetZoom
 * computes a fit scale whenever the drawable or the size changes. The scale detector multiplies
 * currentZoom within 1x to 3x, and keepInBounds then shifts the matrix back inside the view.
 */
package com.bravovel.learningway;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.auth.ImageZoomTouchListener;

/**
 * An image view that zooms with two fingers (1x to 3x) and pans by dragging. The image is first
 * fitted into the view and centred; ImageZoomTouchListener handles the touches.
 */
public class MyTouchImageView extends ImageView {

    public Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public PointF lastTouch = new PointF();
    public PointF startTouch = new PointF();
    public int touchMode = 0;
    public float currentZoom = 1f;
    public float viewWidth, viewHeight, fitWidth, fitHeight;

    public MyTouchImageView(Context context) {
        this(context, null);
    }

    public MyTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom stays between 1 and 3. At zoom 2.5 a factor of 1.5
                // becomes min(1.5, 3/2.5)=1.2, giving 3.0. At zoom 1 a factor of 0.8 becomes
                // max(1, 0.8)=1, so the image never shrinks below the fit.
                float factor = Math.max(1f / currentZoom, Math.min(detector.getScaleFactor(), 3f / currentZoom));
                currentZoom *= factor;
                // Scaling about the gesture's focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
        // Without ScaleType.MATRIX, ImageView would ignore the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setOnTouchListener(new ImageZoomTouchListener(this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (matrix != null) resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Back to 1x: the whole image fitted into the view and centred. */
    public void resetZoom() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        currentZoom = 1f;
        matrix.reset();
        Drawable d = getDrawable();
        // With no drawable, a drawable without intrinsic size, or a view not yet laid out, the
        // matrix stays identity and fitWidth and fitHeight keep their earlier values.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            // For a 1000x500 view and a 2000x2000 image, scale is min(0.5, 0.25)=0.25, giving a
            // 500x500 fit and an offset of (250, 0).
            float scale = Math.min(viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight());
            fitWidth = scale * d.getIntrinsicWidth();
            fitHeight = scale * d.getIntrinsicHeight();
            matrix.setScale(scale, scale);
            matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        }
        setImageMatrix(matrix);
    }

    /** Moves the image back so no gap opens between its edge and the view's edge. */
    public void keepInBounds() {
        float[] m = new float[9];
        matrix.getValues(m);
        // Content size is taken as fit size times currentZoom, so this relies on currentZoom
        // tracking every scale applied to the matrix.
        float fixX = fix(m[Matrix.MTRANS_X], viewWidth, fitWidth * currentZoom);
        float fixY = fix(m[Matrix.MTRANS_Y], viewHeight, fitHeight * currentZoom);
        if (fixX != 0 || fixY != 0) matrix.postTranslate(fixX, fixY);
    }

    /**
     * Returns the shift that brings trans into range. Content smaller than the view must stay
     * inside it, within [0, view-content]; larger content must cover it, within [view-content, 0].
     * View 1000, content 1500 and trans 100 give -100.
     */
    private static float fix(float trans, float viewSize, float contentSize) {
        float min, max;
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (trans < min) return min - trans;
        if (trans > max) return max - trans;
        return 0;
    }
}
