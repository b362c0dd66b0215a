/*
 * Tests the path from StartActivity's photo pick into EditingActivity and the editor's mirror
 * layouts, double-tap zoom, frames, stickers and saving. Most tests go through editor(), which
 * puts a generated photo in the static StartActivity.bitmap before building EditingActivity. The
 * checks expect the editor's views to show that very bitmap object. Native graphics mode makes
 * pixel checks such as sameAs and getPixel compare real drawn pixels.
 */
package com.cyrovan.crazysnapeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovan.crazysnapeffect.activity.CreationActivity;
import com.cyrovan.crazysnapeffect.activity.EditingActivity;
import com.cyrovan.crazysnapeffect.activity.StartActivity;
import com.cyrovan.crazysnapeffect.activity.StickerActivity;
import com.cyrovan.crazysnapeffect.model.ImageFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** Mirror_1 … Mirror_10, Mirror_12, Mirror_13, Mirror_14 and how many iv_ImageN each binds. */
    private static final int[] MIRRORS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14};
    /**
     * TILES[i] is the tile count for MIRRORS[i]. The two arrays must stay the same length, and
     * index i must match grid item i.
     */
    private static final int[] TILES = {5, 5, 5, 6, 6, 10, 6, 5, 2, 6, 6, 6, 3};

    /** An opaque photo of random pixels, so its PNG is far larger than 1 KB. */
    private static Bitmap photo() {
        Random random = new Random(3);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                // OR-ing in 0xFF000000 makes every pixel fully opaque.
                bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        return bitmap;
    }

    private static EditingActivity editor() {
        // Must be set before the build, since the editor expects to find the photo there when
        // created.
        StartActivity.bitmap = photo();
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pickingAPhotoOpensTheEditorShowingIt() {
        Bitmap picked = photo();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI is arbitrary; registerInputStream makes the resolver return the PNG bytes for
        // it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Index 1 of the permission request started on launch must be write access to external
        // storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(start).getLastRequestedPermission().requestedPermissions[1]);
        start.findViewById(R.id.btnPickPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers the picker's answer as if the user had chosen the registered URI.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), open.getComponent().getClassName());
        // Building the editor from the intent StartActivity started checks the hand-off end to
        // end.
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // sameAs compares pixels, so the decoded pick must match the generated photo exactly.
        assertTrue(shown((ImageView) editor.findViewById(R.id.mainTouchView)).sameAs(picked));
    }

    @Test
    public void aPickThatIsCancelledOrNoImageOpensNothing() {
        Uri uri = Uri.parse("content://media/external/images/media/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream("not an image".getBytes()));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        // A cancelled pick followed by an OK pick whose data is not an image: neither may open the
        // editor, and the second shows the something_wrong toast.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // the pick is still the last activity started: no editor
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(start).getNextStartedActivity().getAction());
        assertEquals(start.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingMirrorIShowsItsLayoutAndHighlightsItemI() throws Exception {
        EditingActivity editor = editor();
        GridView grid = editor.findViewById(R.id.gvMirror);
        assertEquals(13, grid.getAdapter().getCount());
        for (int i = 0; i < MIRRORS.length; i++) {
            // Position and id are both i; no cell view is needed for the click.
            grid.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = editor.getFragmentManager().findFragmentById(R.id.mirrorContainer);
            assertEquals("Mirror_" + MIRRORS[i], shown.getClass().getSimpleName());
            View layout = shown.getView();
            // == checks identity: each mirror shows the shared bitmap object itself, not a copy.
            assertTrue(shown((ImageView) layout.findViewById(R.id.mainTouchView)) == StartActivity.bitmap);
            for (int n = 1; n <= 10; n++) {
                int id = editor.getResources().getIdentifier("iv_Image" + n, "id", editor.getPackageName());
                // Tiles 1 to TILES[i] must exist and the rest must be absent.
                assertEquals("mirror " + MIRRORS[i] + " tile " + n, n <= TILES[i], layout.findViewById(id) != null);
            }
            if (TILES[i] >= 5) {
                ImageView fifth = layout.findViewById(R.id.iv_Image5);
                // Of the layouts with a fifth tile, only Mirror_6 puts a colour filter on it.
                assertEquals(MIRRORS[i] == 6, fifth.getColorFilter() != null);
            }
            // a new mirror bitmap keeps the shared photo that the touch view and the next mirror show
            shown.getClass().getMethod("setMirrorImageBitmap", Bitmap.class).invoke(shown, photo());
            assertFalse("mirror " + MIRRORS[i], StartActivity.bitmap.isRecycled());
            for (int j = 0; j < MIRRORS.length; j++) {
                View item = grid.getAdapter().getView(j, null, grid);
                // Only item i has a background on fl_Main, which is how the chosen mirror is
                // highlighted.
                assertEquals(i == j, item.findViewById(R.id.fl_Main).getBackground() != null);
            }
        }
    }

    private static void doubleTap(View view, long t) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            // Two taps at the same point share one down time, with events 60 ms apart, so the
            // second down comes 120 ms after the first, close enough to count as a double tap.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * k, actions[k], 50, 50, 0));
        }
    }

    @Test
    public void doubleTapZoomsInAndOutOnlyWhereTheMirrorEnablesIt() {
        EditingActivity editor = editor();
        GridView grid = editor.findViewById(R.id.gvMirror);
        // Item 0 is Mirror_1 and item 2 is Mirror_3.
        for (int i : new int[]{0, 2}) {
            grid.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            ImageView touch = editor.findViewById(R.id.mainTouchView);
            // A copy, so later changes on the view cannot alter the baseline.
            Matrix fitted = new Matrix(touch.getImageMatrix());
            long t = SystemClock.uptimeMillis();
            doubleTap(touch, t);
            // only Mirror_3 (item 2) enables double-tap zoom
            assertEquals(i == 2, !fitted.equals(touch.getImageMatrix()));
            // Starting 1000 ms later keeps these taps from joining the previous pair. Afterwards
            // the matrix must be back at the fitted one: Mirror_3 zooms back out, and Mirror_1
            // never moved.
            doubleTap(touch, t + 1000);
            assertEquals(fitted, touch.getImageMatrix());
        }
    }

    @Test
    public void choosingAFrameShowsItAndNoneClearsIt() {
        EditingActivity editor = editor();
        RecyclerView frames = editor.findViewById(R.id.rvFrame);
        ImageView overlay = editor.findViewById(R.id.ivFrame);
        assertNull(overlay.getDrawable());
        // Item 2 shows frame_2; item 0 is the "none" entry.
        frames.getChildAt(2).performClick();
        Bitmap frame2 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_2);
        assertTrue(shown(overlay).sameAs(frame2));
        // Only the chosen item's border is visible.
        assertEquals(View.VISIBLE, frames.getChildAt(2).findViewById(R.id.border).getVisibility());
        assertEquals(View.INVISIBLE, frames.getChildAt(0).findViewById(R.id.border).getVisibility());

        frames.getChildAt(0).performClick();
        assertNull(overlay.getDrawable());
        assertEquals(View.VISIBLE, frames.getChildAt(0).findViewById(R.id.border).getVisibility());
        assertEquals(View.INVISIBLE, frames.getChildAt(2).findViewById(R.id.border).getVisibility());
    }

    @Test
    public void aStickerResultLaysThatAssetOnThePicture() throws Exception {
        EditingActivity editor = editor();
        FrameLayout picture = editor.findViewById(R.id.editArea);
        int before = picture.getChildCount();
        editor.findViewById(R.id.btnSticker).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(editor).getNextStartedActivityForResult();
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, ask.intent).setup().get();
        GridView grid = stickers.findViewById(R.id.imggriddy);
        grid.performItemClick(null, 1, 1);
        // Relies on the asset list giving the same order the sticker grid uses, so name is the
        // sticker at position 1.
        String name = editor.getAssets().list("crown")[1];
        // The result carries no data intent, so the chosen name must reach the editor by another
        // route.
        shadowOf(editor).receiveResult(ask.intent, shadowOf(stickers).getResultCode(), null);

        // Exactly one new view is expected, at index before, holding the sticker.
        assertEquals(before + 1, picture.getChildCount());
        Bitmap laid = shown((ImageView) picture.getChildAt(before));
        assertTrue(laid.sameAs(BitmapFactory.decodeStream(editor.getAssets().open("crown/" + name))));
    }

    @Test
    public void saveWritesAPngThatMyCreationLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions let saving write the file and CreationActivity list it afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditingActivity editor = editor();
        ((RecyclerView) editor.findViewById(R.id.rvFrame)).getChildAt(1).performClick();
        editor.findViewById(R.id.btnSave).performClick();

        // The folder must hold exactly one file, the one just saved, and the toast must name its
        // path.
        File[] saved = new File(Environment.getExternalStorageDirectory(), ImageFolder.Edit_Folder_name).listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getPath()));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        View picture = editor.findViewById(R.id.editArea);
        // The PNG has the edit area's size, so the saved picture matches the area on screen.
        assertEquals(picture.getWidth(), png.getWidth());
        assertEquals(picture.getHeight(), png.getHeight());
        // frame_1's red border lies on the saved picture's corner
        assertEquals(0xFFD32F2F, png.getPixel(1, 1));

        // Starting CreationActivity refreshes its static imagePaths, which must now include the
        // saved file.
        Robolectric.buildActivity(CreationActivity.class).setup();
        assertTrue(CreationActivity.imagePaths.contains(saved[0].getPath()));
    }
}
