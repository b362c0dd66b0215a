/*
 * Sets up the editor screen and keeps its state. onCreate builds the mirror grid, the frame list
 * and the sticker and save buttons, then shows mirror 0. A tap in the grid calls showMirror. A tap
 * in the frame list comes back through onFrameClick. A sticker pick comes back through
 * onActivityResult, which adds an ImageView to editArea. save draws editArea as it is at that
 * moment, so every sticker added to it ends up in the file.
 */
package com.cyrovan.crazysnapeffect.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovan.crazysnapeffect.R;
import com.cyrovan.crazysnapeffect.adapter.FrameAdapter;
import com.cyrovan.crazysnapeffect.adapter.HighlightAdapter;
import com.cyrovan.crazysnapeffect.model.Frame;
import com.cyrovan.crazysnapeffect.model.Glob_Sticker;
import com.cyrovan.crazysnapeffect.model.ImageFolder;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_1;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_10;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_12;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_13;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_14;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_2;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_3;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_4;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_5;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_6;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_7;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_8;
import com.cyrovan.crazysnapeffect.snapeffect.Mirror_9;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The mirror editor: shows StartActivity.bitmap in the chosen mirror fragment, with a frame and
 * stickers laid over it, and saves the whole picture as a PNG into the edit folder.
 */
public class EditingActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks for the sticker picker.
     */
    private static final int PICK_STICKER = 2;

    /**
     * Stickers are added to this layout as children, and save renders this layout into the PNG.
     */
    FrameLayout editArea;
    ImageView ivFrame;
    HighlightAdapter highlightAdapter;
    FrameAdapter frameAdapter;
    /**
     * Positions match FrameAdapter's items. Entry 0 has icon 0 and stands for "no frame".
     */
    ArrayList<Frame> frames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        editArea = (FrameLayout) findViewById(R.id.editArea);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);

        GridView gvMirror = (GridView) findViewById(R.id.gvMirror);
        // Thirteen thumbnails, in the same order as the fragment array in showMirror, so grid
        // position i shows the mirror whose thumbnail it is. Number 11 is left out of both lists.
        highlightAdapter = new HighlightAdapter(this, new ArrayList<>(Arrays.asList(R.drawable.thumb_mirror_1,
                R.drawable.thumb_mirror_2, R.drawable.thumb_mirror_3, R.drawable.thumb_mirror_4,
                R.drawable.thumb_mirror_5, R.drawable.thumb_mirror_6, R.drawable.thumb_mirror_7,
                R.drawable.thumb_mirror_8, R.drawable.thumb_mirror_9, R.drawable.thumb_mirror_10,
                R.drawable.thumb_mirror_12, R.drawable.thumb_mirror_13, R.drawable.thumb_mirror_14)));
        gvMirror.setAdapter(highlightAdapter);
        gvMirror.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is set before notifyDataSetChanged, so the redraw moves the border to
                // the tapped cell.
                highlightAdapter.background(position);
                highlightAdapter.notifyDataSetChanged();
                showMirror(position);
            }
        });

        frames.add(new Frame(0));
        frames.add(new Frame(R.drawable.frame_1));
        frames.add(new Frame(R.drawable.frame_2));
        frames.add(new Frame(R.drawable.frame_3));
        RecyclerView rvFrame = (RecyclerView) findViewById(R.id.rvFrame);
        rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(this, frames);
        rvFrame.setAdapter(frameAdapter);

        findViewById(R.id.btnSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EditingActivity.this, StickerActivity.class), PICK_STICKER);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Starts on the first mirror, which matches HighlightAdapter highlighting index 0 at the
        // start.
        showMirror(0);
    }

    /**
     * Shows the i-th of Mirror_1 … Mirror_10, Mirror_12, Mirror_13, Mirror_14.
     */
    void showMirror(int i) {
        // Creates all thirteen fragments but uses one. Indexes run 0 to 12; for example, position
        // 10 gives Mirror_12. Any other index throws ArrayIndexOutOfBoundsException.
        Fragment fragment = new Fragment[]{new Mirror_1(), new Mirror_2(), new Mirror_3(), new Mirror_4(),
                new Mirror_5(), new Mirror_6(), new Mirror_7(), new Mirror_8(), new Mirror_9(),
                new Mirror_10(), new Mirror_12(), new Mirror_13(), new Mirror_14()}[i];
        // replace removes the mirror shown before. The commit runs asynchronously.
        getFragmentManager().beginTransaction().replace(R.id.mirrorContainer, fragment).commit();
    }

    /**
     * Called by FrameAdapter when item i is tapped; item 0 takes the frame away.
     */
    public void onFrameClick(int i) {
        // FrameAdapter takes the selected position as a string.
        frameAdapter.selection(String.valueOf(i));
        frameAdapter.notifyDataSetChanged();
        if (i == 0) {
            ivFrame.setImageDrawable(null);
        } else {
            // For example, i = 2 sets R.drawable.frame_2.
            ivFrame.setImageResource(frames.get(i).getIcon());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks.
        if (requestCode != PICK_STICKER || resultCode != RESULT_OK) {
            return;
        }
        // The chosen name is read from the static Glob_Sticker.SelectedStickerName, not from data.
        // The asset path uses the same "crown/" prefix as StickerAdapter.
        try (InputStream in = getAssets().open("crown/" + Glob_Sticker.SelectedStickerName)) {
            ImageView sticker = new ImageView(this);
            sticker.setImageBitmap(BitmapFactory.decodeStream(in));
            // Each sticker is a centred square one third of the shorter side. For example, a
            // 900x1200 area gives 300 px. Every pick adds a new view, so stickers pile up.
            int size = Math.min(editArea.getWidth(), editArea.getHeight()) / 3;
            editArea.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        } catch (Exception e) {
            // A missing or unreadable asset adds no sticker.
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the picture (mirror, frame and stickers) into a PNG in the edit folder.
     */
    void save() {
        // editArea must already be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        editArea.draw(new Canvas(picture));
        // Writes to shared external storage, which needs the storage permission that StartActivity
        // requests.
        File folder = new File(Environment.getExternalStorageDirectory(), ImageFolder.Edit_Folder_name);
        folder.mkdirs();
        // The file name comes from the current time in milliseconds, for example
        // Snap_1700000000000.png.
        File file = new File(folder, "Snap_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        // Runs whether the write succeeded or failed, and frees the full-size copy.
        picture.recycle();
    }
}
