/*
 * Applies a sepia look as a colour filter on the ImageView. The underlying bitmap is left
 * unchanged.
 */
package com.cyrovan.crazysnapeffect.filtereffect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class Effects {

    /**
     * Sepia: the view draws its picture without colour, then tinted warm.
     */
    public static void applyEffect12(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.85f, 0.6f, 1f);
        // postConcat applies the tint after desaturation. For example, grey 200 becomes R 200, G
        // 170, B 120.
        matrix.postConcat(tint);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
