/*
 * Shows the bitmap held in StartActivity.bitmap in a touch view and in five image views of the
 * inflated mirror_1 layout, and lets callers swap the picture in those five views through
 * setMirrorImageBitmap. onCreateView inflates the layout, bindView finds the views and installs
 * the bitmap, and only then is sourceBitmap captured; the two bitmap fields together decide what
 * may be recycled.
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

public class Mirror_1 extends Fragment {


    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;

    MaskScrollImageViewTouch maskScrollImageViewTouch;


    /**
     * The bitmap taken from StartActivity at creation, which setMirrorImageBitmap never recycles.
     */
    Bitmap sourceBitmap;
    View view;
    /**
     * The bitmap in the five image views; replacing it with a different one recycles it unless it
     * is sourceBitmap.
     */
    Bitmap mirroredBitmap;


    public OnfocusChangedListener mFocusListener;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean focus);
    }

    /**
     * Requires view to be inflated already. Its setMirrorImageBitmap call runs before sourceBitmap
     * is set, which does no harm on first creation because no bitmap is held yet that could be
     * recycled.
     */
    private void bindView() {
        iv_Image1 = (ImageView) view.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) view.findViewById(R.id.iv_Image2);
        iv_Image3 = (ImageView) view.findViewById(R.id.iv_Image3);
        iv_Image4 = (ImageView) view.findViewById(R.id.iv_Image4);
        iv_Image5 = (ImageView) view.findViewById(R.id.iv_Image5);


        maskScrollImageViewTouch = (MaskScrollImageViewTouch) view.findViewById(R.id.mainTouchView);
        maskScrollImageViewTouch.setImageBitmap(StartActivity.bitmap);
        setMirrorImageBitmap(StartActivity.bitmap);
        maskScrollImageViewTouch.setDoubleTapToZoomEnabled(false);
    }

    private void setImages() {
        iv_Image1.setImageBitmap(sourceBitmap);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mirror_1, container, false);
        bindView();
        // Set after bindView, so it is the same object as mirroredBitmap; a later call with a
        // different non-null bitmap B then skips recycling the shared one and shows B in all five
        // views.
        sourceBitmap = StartActivity.bitmap;
        setImages();
        applyTouch();
        return view;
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
        }
    }


    private void applyTouch() {

    }
}
