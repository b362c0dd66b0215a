/*
 * Tests CreationActivity's grid of saved pictures in ImageFolder.Edit_Folder_name on external
 * storage. They cover which files it lists, the storage permission flow, the empty placeholder,
 * the full-screen preview, sharing, deleting and back. Each test writes real image files first,
 * then starts the activity. It checks the grid and the static list CreationActivity.imagePaths,
 * which the activity is expected to fill on start.
 */
package com.cyrovan.crazysnapeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrovan.crazysnapeffect.activity.CreationActivity;
import com.cyrovan.crazysnapeffect.activity.StartActivity;
import com.cyrovan.crazysnapeffect.model.ImageFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    private File folder;

    @Before
    public void setUp() {
        // Read access is granted by default; the permission test denies it again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), ImageFolder.Edit_Folder_name);
    }

    /** A real PNG of size x size noisy pixels (40 gives some kilobytes, 4 a few hundred bytes). */
    private File png(String name, int size) throws IOException {
        folder.mkdirs();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // Seeding with the size makes the pixels, and so the file, the same on every run for a
        // given size.
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // Random noise barely compresses, so the file size grows with size: 40 gives
                // several kilobytes, 4 stays under 1024 bytes.
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(folder, name);
        // ImageIO writes PNG data whatever the file name's extension, so two.jpg holds a PNG.
        ImageIO.write(image, "png", file);
        return file;
    }

    private CreationActivity start() {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View cell(CreationActivity activity, int position, int id) {
        // getChildAt counts the grid's current child views, which here are all the cells, since
        // each test has at most two.
        return ((GridView) activity.findViewById(R.id.phtgrid)).getChildAt(position).findViewById(id);
    }

    @Test
    public void listsImagesOverOneKilobyteOnly() throws IOException {
        // The expected set below asks for more than 1024 bytes: edge.png is exactly 1024 zero
        // bytes and small.png a tiny PNG. It also asks for an image name, since notes.txt is 2000
        // bytes yet is left out.
        File one = png("one.png", 40);
        File two = png("two.jpg", 40);
        png("small.png", 4);
        Files.write(new File(folder, "edge.png").toPath(), new byte[1024]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[2000]);
        CreationActivity activity = start();
        GridView grid = activity.findViewById(R.id.phtgrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimage).getVisibility());
        // Compared as sets because the listing order is not fixed by this test.
        assertEquals(new HashSet<>(Arrays.asList(one.getPath(), two.getPath())), new HashSet<>(CreationActivity.imagePaths));
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void grantAskedForListsTheImagesAndAFinalDenialAsksNoMore() throws IOException {
        // With the permission denied, starting the activity is expected to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File one = png("one.png", 40);
        CreationActivity activity = start();
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        // the system would not show its dialog again: no new request
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame shows the last request is still the original one, so a denial made no new
        // request.
        assertSame(ask, shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A grant arriving through the callback is expected to list the images without restarting
        // the activity.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(one.getPath()), CreationActivity.imagePaths);
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimage).getVisibility());
        GridView grid = activity.findViewById(R.id.phtgrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid's cells exist only after the posted layout pass runs, while the visibility
        // checks above already hold before it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void showsPlaceholderWithoutImages() {
        // No file is written here, so the placeholder shows instead of the grid.
        CreationActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.phtgrid).getVisibility());
    }

    @Test
    public void tapOpensImageFullScreen() throws IOException {
        png("one.png", 40);
        CreationActivity activity = start();
        GridView grid = activity.findViewById(R.id.phtgrid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.imgDisplay);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 40 is the side of the written PNG, so the dialog shows the file at its own pixel size.
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareOffersContentUriOfTheFile() throws Exception {
        File one = png("one.png", 40);
        CreationActivity activity = start();
        cell(activity, 0, R.id.imgShare).performClick();
        // The send intent is expected to be wrapped in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI rather than a file path; reading it back through the resolver must yield
        // the file's exact bytes.
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(one.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void deleteRemovesFileAndCellOnlyOnYes() throws IOException {
        png("one.png", 40);
        png("two.png", 40);
        CreationActivity activity = start();
        // The first and second paths are taken from the activity's own order, not assumed from the
        // file names.
        File first = new File(CreationActivity.imagePaths.get(0));
        String second = CreationActivity.imagePaths.get(1);
        cell(activity, 0, R.id.imgDelete).performClick();
        // "No" must leave both the file and the list untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(first.exists());
        assertEquals(2, CreationActivity.imagePaths.size());
        cell(activity, 0, R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the grid's refresh after the deletion has run before counting cells.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(Collections.singletonList(second), CreationActivity.imagePaths);
        assertEquals(1, ((GridView) activity.findViewById(R.id.phtgrid)).getChildCount());
    }

    @Test
    public void backOpensStart() {
        CreationActivity activity = start();
        activity.onBackPressed();
        // Back is expected to start StartActivity and finish this activity.
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
