/*
 * Lays out fixed-size thumbnails whose background colour, seen through their padding, is the
 * selection frame. selectedItem is the only shared state: a tap or selectItem sets it and redraws
 * every row.
 */
package com.tuya.smart.ipc.messagecenter.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

/**
 * The row of a message video's pictures under it; a tap picks one (it is framed).
 */
class CameraMJEPGItemAdapter(private val context: Context) :
    RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(item: MJPEGInfoItemBean)
    }

    private var items: List<MJPEGInfoItemBean> = emptyList()
    private var listener: OnItemClickListener? = null

    /** the picture picked, null while the whole video is meant */
    var selectedItem: MJPEGInfoItemBean? = null
        private set

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun updateList(list: List<MJPEGInfoItemBean>) {
        // Copied, so later changes to the caller's list do not reach the adapter unless updateList
        // is called again.
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    fun selectItem(item: MJPEGInfoItemBean?) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = context.resources.displayMetrics.density
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val padding = (2 * density).toInt()
        image.setPadding(padding, padding, padding, padding)
        // Thumbnails are 80 by 45 dp with 2 dp padding: at density 2 that is 160 by 90 px with a 4
        // px frame.
        image.layoutParams = RecyclerView.LayoutParams((80 * density).toInt(), (45 * density).toInt())
        return ViewHolder(image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Decoded from the file on every bind; an unreadable file gives a null bitmap and an empty
        // cell.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(item.path))
        // The bean defines no equals, so only the same instance counts as selected, not a copy
        // with the same path.
        holder.image.setBackgroundColor(if (item == selectedItem) Color.parseColor("#FF9800") else Color.TRANSPARENT)
        holder.image.setOnClickListener {
            // Selection is updated before the listener hears of it, so the listener already sees
            // the new selectedItem.
            selectItem(item)
            listener?.onClick(item)
        }
    }

    override fun getItemCount(): Int = items.size
}
