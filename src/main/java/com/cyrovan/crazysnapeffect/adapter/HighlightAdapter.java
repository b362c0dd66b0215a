/*
 * Supplies grid cells for a list of drawable resource ids, loading each one with Glide and giving
 * the cell at index bg a border drawable. background only stores the index, so cells already on
 * screen change only when getView runs for them again.
 */
package com.cyrovan.crazysnapeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrovan.crazysnapeffect.R;
import com.cyrovan.crazysnapeffect.activity.EditingActivity;

import java.util.ArrayList;

public class HighlightAdapter extends BaseAdapter {
    /**
     * Highlighted index; it starts at 0, so the first cell has the border until background is
     * called.
     */
    private int bg;
    LayoutInflater inflater;
    ArrayList<Integer> arrayList;
    Context context;
    ImageView imageitem;
    private LinearLayout fl_Main;
    TextView tv_pos;

    @Override
    public long getItemId(int position) {
        return position;
    }

    public HighlightAdapter(EditingActivity editingActivity, ArrayList<Integer> arrayList) {
        this.context = editingActivity;
        this.arrayList = arrayList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void background(int i) {
        this.bg = i;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    public Object getItem(int i) {
        return this.arrayList.get(i);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        if (view == null) {
            itemView = this.inflater.inflate(R.layout.snapcollage1, null);
        } else {
            itemView = view;
        }
        // The views are looked up on every call and kept in shared fields, which only ever hold
        // the most recently bound cell's views.
        imageitem = (ImageView) itemView.findViewById(R.id.imageitem);
        fl_Main = (LinearLayout) itemView.findViewById(R.id.fl_Main);
        tv_pos = (TextView) itemView.findViewById(R.id.tv_pos);
        Glide.with(context).load(this.arrayList.get(i)).into(imageitem);
        System.gc();
        // The index is written into tv_pos, but the view is hidden straight after.
        tv_pos.setText("" + i);
        tv_pos.setVisibility(View.GONE);
        if (this.bg == i) {
            fl_Main.setBackgroundResource(R.drawable.rectangle_border1);
        } else {
            // Resource 0 clears the background, which is needed because a reused cell may still
            // carry the border from another index.
            fl_Main.setBackgroundResource(0);
        }
        return itemView;
    }
}
