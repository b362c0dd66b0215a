/*
 * Shows the bitmap held in StartActivity.bitmap in a touch view and in six image views of the
 * inflated mirror_12 layout, and lets callers replace the picture in those six views through
 * setMirrorImageBitmap. onCreateView inflates rootView, bindView looks up the views and installs
 * the bitmap, and sourceBitmap is captured only after that; the two bitmap fields together decide
 * which bitmap a swap may recycle.
 */
package com.cyrovan.crazysnapeffect.snapeffect;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrovan.crazysnapeffect.R;
import com.cyrovan.crazysnapeffect.activity.StartActivity;
import com.cyrovan.crazysnapeffect.specialmirror.MaskScrollImageViewTouch;

public class Mirror_12 extends Fragment {


    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;


    MaskScrollImageViewTouch touchView;


    /**
     * The bitmap read from StartActivity when the view is created, never recycled by
     * setMirrorImageBitmap.
     */
    Bitmap sourceBitmap;
    View rootView;
    /**
     * The bitmap now shown in the six image views; a different replacement recycles it unless it
     * is sourceBitmap.
     */
    Bitmap mirroredBitmap;


    public OnfocusChangedListener mFocusListener;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean focus);
    }

    /**
     * Depends on rootView having been inflated. Its setMirrorImageBitmap call precedes the
     * assignment of sourceBitmap, which is harmless on first creation because no bitmap is held
     * yet to recycle.
     */
    private void bindView() {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.iv_Image6);


        touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.mainTouchView);
        touchView.setImageBitmap(StartActivity.bitmap);
        setMirrorImageBitmap(StartActivity.bitmap);
        touchView.setDoubleTapToZoomEnabled(false);
    }

    private void setImages() {
        iv_Image1.setImageBitmap(sourceBitmap);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.mirror_12, container, false);
        bindView();
        // Captured after bindView, so it is the same object as mirroredBitmap; a later call with a
        // different non-null bitmap B keeps this shared bitmap alive and shows B in all six views.
        sourceBitmap = StartActivity.bitmap;
        setImages();
        applyTouch();
        return rootView;
    }


    public void setMirrorImageBitmap(Bitmap mirroredBitmap) {
        // A different bitmap recycles the previous one, so that one must no longer be drawn
        // anywhere. The same bitmap is kept, and so is the source bitmap that the touch view shows.
        if (this.mirroredBitmap != mirroredBitmap) {
            if (!(this.mirroredBitmap == null || this.mirroredBitmap == sourceBitmap || this.mirroredBitmap.isRecycled())) {
                this.mirroredBitmap.recycle();
            }
            this.mirroredBitmap = null;
        }
        if (mirroredBitmap != null) {
            this.mirroredBitmap = mirroredBitmap;
            iv_Image1.setImageBitmap(mirroredBitmap);
            iv_Image2.setImageBitmap(mirroredBitmap);
            iv_Image3.setImageBitmap(mirroredBitmap);
            iv_Image4.setImageBitmap(mirroredBitmap);
            iv_Image5.setImageBitmap(mirroredBitmap);
            iv_Image6.setImageBitmap(mirroredBitmap);
        }
    }


    private void applyTouch() {


    }
}
