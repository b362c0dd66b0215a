/*
 * Lists frame icons in a RecyclerView, drawing a border on the entry whose position matches the
 * Selection string and passing taps to the hosting EditingActivity's onFrameClick. Position 0 is a
 * "none" entry that shows a label instead of an icon; other positions load the icon resource of
 * the Frame at that position.
 */
package com.cyrovan.crazysnapeffect.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrovan.crazysnapeffect.R;
import com.cyrovan.crazysnapeffect.activity.EditingActivity;
import com.cyrovan.crazysnapeffect.model.Frame;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
    Activity activity;
    ArrayList<Frame> list;
    /**
     * Holds the selected position as a decimal string, with "" for none; the default "0" marks the
     * none entry. Any other non-numeric value makes parseInt throw during binding.
     */
    String Selection = "0";

    public FrameAdapter(Activity activity, ArrayList<Frame> arrayList) {
        this.list = arrayList;
        this.activity = activity;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_frame, viewGroup, false));
    }

    public void onBindViewHolder(FrameAdapter.ViewHolder viewHolder, int position) {
        if (this.Selection.equals("")) {
            viewHolder.border.setVisibility(View.INVISIBLE);
        } else if (position == Integer.parseInt(this.Selection)) {
            viewHolder.border.setVisibility(View.VISIBLE);
        } else {
            viewHolder.border.setVisibility(View.INVISIBLE);
        }
        // Holders are kept out of recycling, so the label and white background set for position 0
        // are not carried into another position's view.
        viewHolder.setIsRecyclable(false);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((EditingActivity) activity).onFrameClick(position);
            }
        });
        // The "none" entry shows its label on a white background and loads no icon.
        if (position == 0) {
            viewHolder.txtNone.setVisibility(View.VISIBLE);
            viewHolder.imageView.setBackgroundColor(Color.WHITE);
            return;
        }
        viewHolder.txtNone.setVisibility(View.GONE);
        // getIcon is passed to Glide as an Integer, which Glide loads as a drawable resource id.
        Glide.with(this.activity).load(Integer.valueOf(this.list.get(position).getIcon())).into(viewHolder.imageView);
    }

    public void selection(String str) {
        this.Selection = str;
    }

    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout border;
        TextView txtNone;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.border = (RelativeLayout) view.findViewById(R.id.border);
            this.txtNone = (TextView) view.findViewById(R.id.txtNone);
        }
    }
}
