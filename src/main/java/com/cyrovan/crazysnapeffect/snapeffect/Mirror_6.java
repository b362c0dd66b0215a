/*
 * Shows a mirror layout with one zoomable touch view and ten image views, all filled from the
 * static StartActivity.bitmap. onCreateView inflates the layout and calls bindView, which looks up
 * the views and runs Effects.applyEffect12 on the fifth one. bindView then passes the shared
 * bitmap to the touch view and to setMirrorImageBitmap, and only after that is the bitmap stored
 * as originalBitmap. Later calls to setMirrorImageBitmap replace the picture in all ten views and
 * recycle the old bitmap unless it is the original.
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
import com.cyrovan.crazysnapeffect.filtereffect.Effects;
import com.cyrovan.crazysnapeffect.specialmirror.MaskScrollImageViewTouch;

public class Mirror_6 extends Fragment {


	/**
	 * Set after bindView, so the setMirrorImageBitmap call inside bindView compares against the
	 * earlier value, which is null on first creation.
	 */
	Bitmap originalBitmap;
	/**
	 * Bitmap the ten image views currently share; null after a call with null.
	 */
	Bitmap mirrorBitmap;

	public OnfocusChangedListener mFocusListener;
	
	private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9, iv_Image10;
	
	View rootView;
	MaskScrollImageViewTouch touchView;
	public Mirror_6() {
	}	
    
	
	private void bindView(){
		iv_Image1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
		iv_Image2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
		iv_Image3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
		iv_Image4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
		iv_Image5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
		iv_Image6 = (ImageView) rootView.findViewById(R.id.iv_Image6);
		iv_Image7 = (ImageView) rootView.findViewById(R.id.iv_Image7);
		iv_Image8 = (ImageView) rootView.findViewById(R.id.iv_Image8);
		iv_Image9 = (ImageView) rootView.findViewById(R.id.iv_Image9);
		iv_Image10 = (ImageView) rootView.findViewById(R.id.iv_Image10);
		
		// Runs on iv_Image5 once the view has been looked up, and before setMirrorImageBitmap
		// gives it a bitmap below. Only this one of the ten views is passed to the effect, so
		// moving the call ahead of the lookups would hand it a null view.
		Effects.applyEffect12(iv_Image5);
		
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
		rootView = inflater.inflate(R.layout.mirror_6, container, false);
		
		bindView();
		originalBitmap = StartActivity.bitmap;
		// Sets iv_Image1 to originalBitmap, the same bitmap bindView has just given it.
		setImages();
		applyTouch();
		
		return rootView;
	}

	/**
	 * Example: with mirrorBitmap A and originalBitmap O, a call with B recycles A and moves all
	 * ten views to B, and a second call with B recycles nothing.
	 */
	public void setMirrorImageBitmap(Bitmap mirror) {
		// Recycles the old bitmap only when it differs from the new one, is not the original that
		// the touch view still shows, and is not yet recycled, so passing the same bitmap again keeps
		// it usable.
		if (mirrorBitmap != mirror && mirrorBitmap != null && mirrorBitmap != originalBitmap && !mirrorBitmap.isRecycled()) {
			mirrorBitmap.recycle();
		}

		// Cleared first, so a null argument leaves the field null while the views keep the bitmap
		// they already had.
		mirrorBitmap = null;

		if(mirror != null) {
			mirrorBitmap = mirror;
			iv_Image1.setImageBitmap(mirrorBitmap);
			iv_Image2.setImageBitmap(mirrorBitmap);
			iv_Image3.setImageBitmap(mirrorBitmap);
			iv_Image4.setImageBitmap(mirrorBitmap);
			iv_Image5.setImageBitmap(mirrorBitmap);
			iv_Image6.setImageBitmap(mirrorBitmap);
			iv_Image7.setImageBitmap(mirrorBitmap);
			iv_Image8.setImageBitmap(mirrorBitmap);
			iv_Image9.setImageBitmap(mirrorBitmap);
			iv_Image10.setImageBitmap(mirrorBitmap);
		}
	}

	private void applyTouch() {
		
	}
	
	public interface OnfocusChangedListener {
		public void onFocusChange(boolean focus);
	}
}
