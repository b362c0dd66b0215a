/*
 * Shows a drawable through an image matrix that fit() resets to a centre crop whenever the bitmap
 * or the view size changes. Every touch event goes to two detectors. Pinches from the
 * ScaleGestureDetector are passed to zoom(). From the GestureDetector, scrolls translate the
 * matrix and double taps either zoom 2x about the tap or call fit(). The field scale holds the
 * zoom relative to the fitted matrix. zoom() uses it to stop shrinking below the fitted size, and
 * the double tap uses it to tell zoomed from fitted. Each path writes the shared matrix back with
 * setImageMatrix.
 */
package com.cyrovan.crazysnapeffect.specialmirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that first fills itself with its picture (centre crop); dragging pans it, pinching
 * zooms it, and a double tap zooms in twice and back out while double-tap zoom is enabled.
 */
public class MaskScrollImageViewTouch extends ImageView {

    /**
     * The single matrix that every gesture appends to; a change shows only once it is passed to
     * setImageMatrix again.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Reset to 1 by fit() and multiplied by each factor zoom() applies, so a value of 1 means
     * exactly the fitted size.
     */
    private float scale = 1f;
    private boolean doubleTapToZoomEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are the previous point minus the current one, so negating them
                // moves the picture along with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoomEnabled) {
                    // Returning false leaves the event unconsumed and the matrix unchanged.
                    return false;
                }
                // Alternates between two states: from fitted (scale 1) a double tap doubles to
                // scale 2, and the next one sees 2 > 1 and refits.
                if (scale > 1f) {
                    fit();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // fit() runs after super so getDrawable() already returns the new bitmap.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new width and height are known here, so the centre crop is recomputed for them.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see each event, and returning true keeps the rest of the gesture (moves,
        // up) coming to this view.
        return true;
    }

    /**
     * Zooms by factor about (x, y), never below the fitted size.
     */
    private void zoom(float factor, float x, float y) {
        // The factor is clamped to at least 1/scale so that scale * factor never drops below 1.
        // For example, at scale 1.5 a pinch factor of 0.5 becomes 0.667 and scale ends at 1.0.
        factor = Math.max(factor, 1f / scale);
        scale *= factor;
        matrix.postScale(factor, factor, x, y);
        setImageMatrix(matrix);
    }

    private void fit() {
        Drawable d = getDrawable();
        matrix.reset();
        scale = 1f;
        // Without a drawable, or before layout when the width is 0, the matrix stays identity. The
        // width check on the drawable also avoids dividing by a zero intrinsic width.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            // Takes the larger ratio so the picture covers the whole view. For example, a 300x600
            // view and a 100x100 image give s = max(3, 6) = 6, a 600x600 image, and a shift of
            // (-150, 0) that centres it.
            float s = Math.max(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
            matrix.postScale(s, s);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        }
        // Applied even when the guard skipped the scaling, so the reset identity matrix is shown.
        setImageMatrix(matrix);
    }
}
