/*
 * Shows sticker images in the picker grid. getView reuses a passed cell when there is one. On
 * every bind it opens and decodes the named asset again on the calling thread, so scrolling
 * repeats the file reads.
 */
package com.cyrovan.crazysnapeffect.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of sticker names; each cell shows the image of assets "crown/" + name.
 */
public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> arrayList;

    public StickerAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    public Object getItem(int i) {
        return this.arrayList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        if (view == null) {
            // Square cells of 90dp.
            int size = (int) (90 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            // For example, at density 3.0 a cell is 270 by 270 px. The padding of 8 is in raw
            // pixels, not dp.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) view;
        }
        // The "crown/" prefix must match the one in EditingActivity, so the picked name opens the
        // same image there.
        try (InputStream inputStream = context.getAssets().open("crown/" + this.arrayList.get(i))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            // Clears the image, so a reused cell does not keep the previous sticker.
            imageView.setImageDrawable(null);
            e.printStackTrace();
        }
        return imageView;
    }
}
