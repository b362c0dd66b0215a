/*
 * Fills a grid with saved image files, each cell showing a thumbnail that Glide loads from the
 * file path, along with share and delete buttons. Every position indexes the static filepath list,
 * which the constructor points at the caller's list. Deleting removes both the file on disk and
 * its list entry, then refreshes the grid. Sharing passes the file to other apps as a FileProvider
 * content URI.
 */
package com.cyrovan.crazysnapeffect.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.cyrovan.crazysnapeffect.R;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends BaseAdapter {
    /**
     * Static, so all adapter instances share it; the constructor rebinds it to the list it is
     * given, and removals here change that same list object.
     */
    public static ArrayList<String> filepath = new ArrayList<>();
    Activity context;

    public long getItemId(int i) {
        return i;
    }

    public CreationAdapter(Activity activity, ArrayList<String> arrayList) {
        this.context = activity;
        filepath = arrayList;
    }

    public int getCount() {
        return filepath.size();
    }

    public Object getItem(int i) {
        // Returns the position itself, boxed, not the path; code that needs the path reads
        // filepath.
        return Integer.valueOf(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_item, viewGroup, false);
            holder = new Holder();
            // Cells are half the screen wide and height/2.3 tall; on a 1080x1920 display that is
            // 540 by 834 pixels, since the cast drops the fraction of 834.78.
            view.setLayoutParams(new AbsListView.LayoutParams(widthPixels / 2, (int) (heightPixels / 2.3d)));
            holder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setClipToOutline exists from API 21, so older devices skip the clipping.
                holder.imgIcon.setClipToOutline(true);
            }
            holder.imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
            holder.imgShare = (ImageView) view.findViewById(R.id.imgShare);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Listeners are set on every bind, not only when a cell is inflated, because a reused cell
        // must act on its new position i.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Check out " + CreationAdapter.this.context.getResources().getString(R.string.app_name));
                // The authority is the package name plus ".provider"; getUriForFile throws
                // IllegalArgumentException unless a provider with that authority covers the file's
                // path.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(filepath.get(i))));
                CreationAdapter.this.context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreationAdapter.this.context);
                builder.setTitle("Confirm Delete...");
                builder.setMessage("Are you sure you want delete this?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The file is deleted before the entry is removed, because removal shifts
                        // later entries down and i would then point at the next path.
                        CreationAdapter.this.deleteFile(CreationAdapter.filepath.get(i));
                        CreationAdapter.filepath.remove(i);
                        CreationAdapter.this.notifyDataSetChanged();
                        // An empty list leaves an empty grid, so a toast tells the user no images
                        // remain.
                        if (CreationAdapter.filepath.size() == 0) {
                            Toast.makeText(CreationAdapter.this.context, "No Image Found..", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                });
                builder.show();
            }
        });
        Glide.with(this.context).asBitmap().load(filepath.get(i)).into(holder.imgIcon);
        System.gc();
        return view;
    }

    /**
     * A missing file is skipped without error; the caller removes the list entry either way.
     */
    private void deleteFile(String str) {
        File file = new File(str);
        if (file.exists()) {
            file.delete();
        }
    }

    private static class Holder {
        ImageView imgDelete;
        ImageView imgIcon;
        ImageView imgShare;

        private Holder() {
        }
    }
}
