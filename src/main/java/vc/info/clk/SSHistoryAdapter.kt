/*
 * Binds each entry of the ScreenShotModel's uploadScreenShots list to a row from raw_history,
 * loading the entry's trimmed screenShotUrl into the row's ImageView with Glide. The adapter reads
 * the list on every count and bind, and all rows use one view type.
 */
package vc.info.clk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyrovan.crazysnapeffect.R

class SSHistoryAdapter(internal var context: Context, private val screenshot: ScreenShotModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        private val ITEM_VIEW_TYPE = 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.raw_history, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder

        // position indexes uploadScreenShots directly, so it must lie between 0 and getItemCount()
        // - 1.
        val item = this.screenshot.uploadScreenShots!![position]
        Glide.with(context).load(item.screenShotUrl!!.trim()).into(holder.image_history)
    }


    override fun getItemCount(): Int {
        return this.screenshot.uploadScreenShots!!.size
    }

    /**
     * Every row shares view type 0, so any recycled holder fits any position.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_VIEW_TYPE
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image_history: ImageView = view.findViewById(R.id.image_history)

    }
}
