// Stand-in for androidx.recyclerview's RecyclerView (not served from Maven Central): a LinearLayout
// that creates and binds one holder per item, again on each notifyDataSetChanged(). It neither
// recycles nor scrolls: a layout puts it in a ScrollView or HorizontalScrollView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        // Binds synchronously and recreates every holder; androidx only requests a layout and
        // reuses holders.
        bindAll();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Only the orientation is taken; in androidx the layout manager measures and places the
        // children.
        this.layoutManager = layoutManager;
        setOrientation(layoutManager.orientation);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        removeAllViews();
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        for (int i = 0; items != null && i < items.getItemCount(); i++) {
            ViewHolder holder = items.onCreateViewHolder(this, items.getItemViewType(i));
            items.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Holders are never recycled here, so this changes nothing. */
        public final void setIsRecyclable(boolean recyclable) {
        }
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
    }
}
