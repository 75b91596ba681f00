/*
 * Shows a flat list of media items and time section headers in a RecyclerView, rendering
 * thumbnails through Fresco. Callers replace the whole list through updateFiles, and each row's
 * view type comes from its bean's itemType. A state field switches between a plain viewing mode
 * and selecting modes. transformStatus steps through those modes, and clicks in a selecting mode
 * flip a bean's isSelect flag before the click reaches the caller's listener.
 */
package com.tuya.smart.album.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.album.R
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MediaTimeBean
import com.tuya.smart.album.extend.visibleOrInvisible

class AlbumAdapter(private val mContext: Context, private val mOnItemClickListener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds both MediaTimeBean headers and MediaBean items in display order, and backs every
     * position-based method below.
     */
    private val mMediaList: MutableList<IMediaBean> = ArrayList()
    /**
     * The entries are copied into this adapter's own list, so the caller's list can change later
     * without affecting it, but the bean objects themselves are shared.
     */
    fun updateFiles(mediaList: List<IMediaBean>) {
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * Always holds one of the STATUS_* constants, and any value other than STATUS_SHOW counts as
     * selecting.
     */
    private var state = STATUS_SHOW

    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

    /**
     * Recomputed from the window metrics on every access and given in dp, so 1080 px at density 3
     * gives 360.
     */
    private val screenWidth: Int
        private get() {
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.getDefaultDisplay().getMetrics(dm)
            val screenWidth = (dm.widthPixels / dm.density).toInt() // 屏幕宽（dp）
            return screenWidth
        }

    private fun onBindMediaHolder(mediaViewHolder: MediaViewHolder, mediaBean: MediaBean) {
        mediaViewHolder.tvTime.visibleOrInvisible(mediaBean.isVideo)
        mediaViewHolder.tvTime.text = mediaBean.durationString
        var request: ImageRequest? = null
        val builder = ImageRequestBuilder.newBuilderWithSource(mediaBean.mediaUri)
        // Images are decoded at a third of that width and videos at half, so a width of 360
        // requests 120x120 for a photo and 180x180 for a video.
        if (mediaBean.isImage) {
            builder.setResizeOptions(ResizeOptions(screenWidth / 3, screenWidth / 3))
            request = builder.build()
        } else {
            builder.setResizeOptions(ResizeOptions(screenWidth / 2, screenWidth / 2))
            request = builder.build()
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .build()

        mediaViewHolder.ivItem.apply {
            this.controller = controller
            tag = mediaBean
            // In a selecting state, flips the selection before notifying, so the rebind draws the new
            // check icon and the listener sees the updated bean through the view's tag.
            setOnClickListener {
                if (state != STATUS_SHOW) {
                    mediaBean.isSelect = !mediaBean.isSelect
                    // This adapter doesn't override the payload variant of onBindViewHolder, so
                    // the item is rebound in full through onBindMediaHolder.
                    notifyItemChanged(mediaViewHolder.adapterPosition, SELECT_TRANSFORMED)
                }
                mOnItemClickListener?.onClick(it)
            }
            // A long click goes straight to the listener and never toggles selection.
            setOnLongClickListener(mOnItemClickListener)
        }.also {
            mediaViewHolder.ivChoose.setImageResource(if (mediaBean.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line)
        }
        // GONE in viewing mode, so the check icon takes no space there.
        mediaViewHolder.ivChoose.visibility = if (state == STATUS_SHOW) View.GONE else View.VISIBLE
    }

    private fun onBindTimeHolder(timeViewHolder: TimeViewHolder, timeBean: MediaTimeBean) {
        timeViewHolder.tvTime.text = timeBean.title
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end give -1, which onCreateViewHolder would treat as a media item
        // because it is not 0.
        return if (position < itemCount) {
            val iMediaBean = mMediaList[position]
            iMediaBean.itemType
        } else -1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val iMediaBean = mMediaList[position]
        // A holder and bean of mismatched kinds bind nothing, and the row keeps whatever it showed
        // before.
        if (viewHolder is TimeViewHolder && iMediaBean is MediaTimeBean) {
            onBindTimeHolder(viewHolder, iMediaBean)
        } else if (viewHolder is MediaViewHolder && iMediaBean is MediaBean) {
            onBindMediaHolder(viewHolder, iMediaBean)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // view type 0 is a time section header, everything else is a media item
        if (viewType == 0) {
            val itemViewTime = LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_section, viewGroup, false)
            viewHolder = TimeViewHolder(itemViewTime)
        } else {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_item, viewGroup, false)
            viewHolder = MediaViewHolder(itemView)
        }
        return viewHolder
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById(R.id.time_title)
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItem: SimpleDraweeView = itemView.findViewById(R.id.photo_thumbnail_item)
        var tvTime: TextView = itemView.findViewById(R.id.total_time)
        var ivChoose: ImageView = itemView.findViewById(R.id.item_choose)

    }

    /**
     * Returns a new list on each call that keeps only MediaBean entries in display order, and
     * shares the same bean objects.
     */
    fun getAllMediaBean(): ArrayList<MediaBean> {
        return ArrayList<MediaBean>().apply {
            for (it in mMediaList) {
                if (it is MediaBean) {
                    add(it)
                }
            }

        }
    }

    /**
     * Cycles SHOW to SELECT without touching any flags, SELECT or SELECT_NONE to SELECT_ALL
     * marking every item, and SELECT_ALL to SELECT_NONE clearing them. The new state is returned
     * so the caller can update its own controls.
     */
    fun transformStatus(): Int {
        when (state) {
            STATUS_SHOW -> state = STATUS_SELECT
            STATUS_SELECT, STATUS_SELECT_NONE -> {
                state = STATUS_SELECT_ALL
                for (it in mMediaList) {
                    if (it is MediaBean) {
                        it.isSelect = true
                    }
                }
            }
            STATUS_SELECT_ALL -> {
                state = STATUS_SELECT_NONE
                for (it in mMediaList) {
                    if (it is MediaBean) {
                        it.isSelect = false
                    }
                }
            }
        }
        notifyDataSetChanged()
        return state
    }

    /**
     * Changes the mode without notifying, so visible rows keep their old look until something
     * rebinds them.
     */
    fun setStatus(status: Int) {
        this.state = status
    }

    /**
     * Returns to viewing mode but leaves each bean's isSelect flag as it was.
     */
    fun cancel() {
        state = STATUS_SHOW
        notifyDataSetChanged()
    }

    /**
     * Also returns true when the list holds no MediaBean at all.
     */
    fun checkSelectAll(): Boolean {
        mMediaList.forEach {
            if (it is MediaBean && !it.isSelect) return false
        }
        return true
    }

    /**
     * Clears flags without notifying, so callers must trigger a refresh to update the check icons.
     */
    fun selectNone() {
        mMediaList.forEach {
            if (it is MediaBean) {
                it.isSelect = false
            }
        }
    }


    companion object {
        /**
         * Passed as the payload when a single item's selection flips on click.
         */
        private const val SELECT_TRANSFORMED = 200
        const val STATUS_SELECT = 100
        const val STATUS_SHOW = 101
        const val STATUS_SELECT_ALL = 102
        const val STATUS_SELECT_NONE = 103

        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
    }

}
