/*
 * Loads the photo that the editor starts from. A pick goes out through ACTION_GET_CONTENT and
 * comes back to onActivityResult. There the photo is decoded into the static bitmap, and
 * EditingActivity opens only once that decode succeeds. The storage permission request is made as
 * soon as the screen is created.
 */
package com.cyrovan.crazysnapeffect.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrovan.crazysnapeffect.R;

import java.io.InputStream;

/**
 * The launcher: picks a photo for the mirror editor, or opens My Creation. Asks for the storage
 * permissions that saving and My Creation need.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * The picked photo, read by every mirror fragment.
     */
    public static Bitmap bitmap;

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Runtime permissions exist only from API 23. The request is made only when write access
        // is missing, and it asks for read and write together.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreationActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a cancelled pick, on another request code, or when no content URI came back.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Decodes the image at full size. An exception from opening or reading sets bitmap to
        // null.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        // decodeStream also returns null for data it cannot decode. Either way a toast appears and
        // the editor is not opened.
        if (bitmap == null) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, EditingActivity.class));
    }
}
