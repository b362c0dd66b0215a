/*
 * Shows a mirror layout with one zoomable touch view and six image views, all showing the static
 * StartActivity.bitmap. onCreateView inflates the layout and calls bindView, which finds the views
 * and gives the shared bitmap to the touch view and to setMirrorImageBitmap. Only after that is
 * the bitmap kept as originalBitmap. setMirrorImageBitmap can later swap the picture in all six
 * views and recycle the replaced bitmap unless it is the original.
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

public class Mirror_7 extends Fragment {


	/**
	 * Stored after bindView, so the setMirrorImageBitmap call made there still sees the previous
	 * value, which is null the first time.
	 */
	Bitmap originalBitmap;
	/**
	 * Bitmap the six image views share now; null after a call with null.
	 */
	Bitmap mirrorBitmap;

	public OnfocusChangedListener mFocusListener;
	
	private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
	
	View rootView;
	MaskScrollImageViewTouch touchView;
	public Mirror_7() {
	}	
    
	
	private void bindView(){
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
		iv_Image1.setImageBitmap(originalBitmap);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mirror_7, container, false);
		
		bindView();
		originalBitmap = StartActivity.bitmap;
		// Points iv_Image1 at originalBitmap, which here is the bitmap bindView has already set on
		// it.
		setImages();
		applyTouch();
		
		return rootView;
	}

	/**
	 * Example: when mirrorBitmap is A and originalBitmap is O, passing B recycles A and updates
	 * all six views, and passing B again recycles nothing.
	 */
	public void setMirrorImageBitmap(Bitmap mirror) {
		// Recycles the old bitmap only when it differs from the new one, is not the original that
		// the touch view still shows, and is not yet recycled, so passing the same bitmap again keeps
		// it usable.
		if (mirrorBitmap != mirror && mirrorBitmap != null && mirrorBitmap != originalBitmap && !mirrorBitmap.isRecycled()) {
			mirrorBitmap.recycle();
		}

		// Reset before the null check, so with a null argument the field stays null and the views
		// keep their previous bitmap.
		mirrorBitmap = null;

		if(mirror != null) {
			mirrorBitmap = mirror;
			iv_Image1.setImageBitmap(mirrorBitmap);
			iv_Image2.setImageBitmap(mirrorBitmap);
			iv_Image3.setImageBitmap(mirrorBitmap);
			iv_Image4.setImageBitmap(mirrorBitmap);
			iv_Image5.setImageBitmap(mirrorBitmap);
			iv_Image6.setImageBitmap(mirrorBitmap);
		}
	}

	private void applyTouch() {
		
	}
	
	public interface OnfocusChangedListener {
		public void onFocusChange(boolean focus);
	}
}
