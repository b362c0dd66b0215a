/*
 * Starts StickerActivity and expects its grid to hold one item per asset under "crown". Tapping
 * item 1 must store that asset's name in the static Glob_Sticker.SelectedStickerName, set
 * RESULT_OK and finish the activity, which is how a caller learns the choice.
 */
package com.cyrovan.crazysnapeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrovan.crazysnapeffect.activity.StickerActivity;
import com.cyrovan.crazysnapeffect.model.Glob_Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void listsCrownStickersAndTapReturnsTheName() throws Exception {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        String[] names = activity.getAssets().list("crown");
        GridView grid = activity.findViewById(R.id.imggriddy);
        // At least two assets, so position 1 exists.
        assertTrue(names.length > 1);
        assertEquals(names.length, grid.getAdapter().getCount());
        // The first cell is itself an ImageView and must already have its picture.
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(names[1], Glob_Sticker.SelectedStickerName);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
