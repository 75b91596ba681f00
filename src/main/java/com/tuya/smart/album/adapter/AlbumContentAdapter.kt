/*
 * Shows a list of media items one per page, binding photos to a zoomable image view and videos to
 * a video view. The adapter keeps its own copy of the list. updateData replaces that copy and
 * removeItem shrinks it, and each change redraws everything and then tells the listener. View
 * holders keep only a weak reference to the adapter and call back into it to toggle an immersion
 * flag. That flag reaches the listener only when its value actually changes. Callers drive page
 * scroll, activity restart and seek bar events by notifying an item with one of the PAYLOAD
 * constants, which the payload overload of onBindViewHolder routes to the matching holder.
 */
package com.tuya.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.album.R
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.view.AlbumVideoView
import com.tuya.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.tuya.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

class AlbumContentAdapter(private val mContext: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Owned copy: updateData copies the given elements in, so later changes to the caller's list
     * do not show here until updateData is called again.
     */
    private val mMediaList: MutableList<MediaBean> = ArrayList()
    /**
     * Starts false and changes only through switchImmersionMode, which ignores requests that
     * repeat the current value.
     */
    private var isImmersed = false
    /**
     * A full redraw with no per-item diff, so any change rebinds every page before the listener
     * hears of it.
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        if (onAlbumContentAdapterListener != null) {
            onAlbumContentAdapterListener!!.onNotifyDataSetChanged()
        }
    }

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        this.onAlbumContentAdapterListener = listener
    }

    /**
     * Every use checks for null first. Without a listener the adapter still binds pages, but
     * immersion changes and video progress go nowhere.
     */
    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    interface OnAlbumContentAdapterListener {
        /**
         * Read only when a PAYLOAD_SEEK_PROGRESS_CHANGED payload is bound, and then pushed into
         * that page's video view.
         */
        val seekBarProgress: Int
        /**
         * The video holder forwards progress only when this returns true for its own bean, so
         * unselected pages do not report.
         */
        fun isSelected(mediaBean: MediaBean): Boolean
        fun onVideoProgressChanged(progress: Int, max: Int)

        /**
         * 切换沉浸模式时回调
         *
         * @param isImmersed 当前是否为沉浸模式
         * @param isAnimate  切换动画
         */
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)
        fun onNotifyDataSetChanged()
    }

    /**
     * Bounds-checked lookup: with 3 items, positions 0 to 2 return beans, while -1 or 3 return
     * null.
     */
    fun getItemBean(position: Int): MediaBean? {
        val size = mMediaList.size
        return if (position < 0 || size <= position) {
            null
        } else mMediaList[position]
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * Matches by MediaBean equality and returns -1 when the bean is not in the list.
     */
    fun getItemIndex(mediaBean: MediaBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    /**
     * Unlike getItemBean, this indexes directly and relies on RecyclerView passing a position
     * within range.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = mMediaList[position]
        return if (bean.isVideo) {
            TYPE_VIDEO
        } else {
            TYPE_PHOTO
        }
    }

    /**
     * Both holder types implement IMediaViewHolder, so the check only skips holders this adapter
     * did not create.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            val bean = mMediaList[position]
            holder.onBindViewHolder(bean)
        }
    }

    /**
     * Any view type other than TYPE_VIDEO gets the photo layout. Holders receive a weak reference,
     * so they do not keep the adapter alive.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        holder = if (viewType == TYPE_VIDEO) {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.camera_album_recycle_item_video, parent, false)
            VideoViewHolder(view, WeakReference(this))
        } else {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.camera_album_recycle_item_photo, parent, false)
            PhotoViewHolder(view, WeakReference(this))
        }
        return holder
    }

    interface IMediaViewHolder {
        var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
        fun onBindViewHolder(bean: MediaBean)
        fun onViewPagerScrolled()
    }

    /**
     * Removes the first equal bean. If none is found, the list is unchanged, but the redraw and
     * listener call still happen.
     */
    fun removeItem(mediaBean: MediaBean) {
        mMediaList.remove(mediaBean)
        notifyDataChanged()
    }

    /**
     * A null list is ignored and the current items stay. An empty list clears every page.
     */
    fun updateData(mediaList: List<MediaBean>?) {
        if (mediaList == null) {
            return
        }
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataChanged()
    }

    class PhotoViewHolder(itemView: View,
                          override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : ViewHolder(itemView), IMediaViewHolder {
        /**
         * Each bind builds a fresh image request and zoom controller, so a recycled page starts
         * unzoomed on its new image, with zoom capped at 3 times.
         */
        override fun onBindViewHolder(bean: MediaBean) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(bean.mediaUri).build()
            val draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build()
            val zoomableController = AnimatedZoomableControllerSupport.newInstance()!!
            zoomableController.maxScaleFactor = 3.0f
            val zoomableView = itemView
                .findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)
            zoomableView.zoomableController = zoomableController
            // This looks up the same view id again, so draweeView and zoomableView are the same
            // view.
            val draweeView = zoomableView
                .findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)
            draweeView.controller = draweeController
            // Keeps touches with the image while it is zoomed, instead of letting a parent
            // intercept them.
            zoomableView.setAllowTouchInterceptionWhileZoomed(false)
            val doubleTapGestureListener = DoubleTapGestureListener(zoomableView)
            // Double taps go to the zoom helper, and a confirmed single tap toggles immersion.
            // Both paths return true even when the adapter is gone.
            zoomableView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    return doubleTapGestureListener.onDoubleTapEvent(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    if (mAlbumContentAdapter == null) {
                        return true
                    }
                    val adapter = mAlbumContentAdapter!!.get() ?: return true
                    adapter.switchImmersionMode()
                    return true
                }
            })
        }

        override fun onViewPagerScrolled() {}
    }

    class VideoViewHolder(itemView: View,
                          override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : ViewHolder(itemView), IMediaViewHolder {
        override fun onBindViewHolder(bean: MediaBean) {
            val albumVideo = itemView.findViewById<AlbumVideoView>(R.id.view_album_video)
            albumVideo.setData(bean)
            // Toggles immersion and then reads the new state back, so the video view's controls
            // follow with animation.
            albumVideo.setOnClickListener {
                if (mAlbumContentAdapter == null) {
                    return@setOnClickListener
                }
                val adapter = mAlbumContentAdapter!!.get() ?: return@setOnClickListener
                adapter.switchImmersionMode()
                val isImmersed = adapter.isImmersed
                albumVideo.onImmersionModeChanged(isImmersed, true)
            }
            albumVideo.setOnAlbumVideoViewListener(object :
                AlbumVideoView.OnAlbumVideoViewListener {
                // Any play state change, whether playing or paused, forces immersion on without
                // animation and tells the video view the same. The video view is updated even when
                // the adapter has been collected.
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    if (mAlbumContentAdapter != null) {
                        val adapter = mAlbumContentAdapter!!.get()
                        adapter?.switchImmersionMode(true, false)
                    }
                    val isImmersed = true
                    albumVideo.onImmersionModeChanged(isImmersed, false)
                }

                // Progress is forwarded only when the adapter is still alive, a listener is set,
                // and the listener reports this page's bean as selected.
                override fun onProgressChanged(progress: Int, max: Int) {
                    if (mAlbumContentAdapter != null) {
                        val adapter = mAlbumContentAdapter!!.get()
                        if (adapter?.onAlbumContentAdapterListener != null) {
                            val listener = adapter.onAlbumContentAdapterListener
                            if (listener != null) {
                                if (listener.isSelected(bean)) {
                                    mAlbumContentAdapter?.get()?.onAlbumContentAdapterListener
                                        ?.onVideoProgressChanged(progress, max)
                                }
                            }
                        }
                    }
                }

                override fun onStartVideoWhenStopTrackingTouch() {
                    // Resume playback a short while after the seek bar is released
                    albumVideo.postDelayed(
                        { albumVideo.startVideo() },
                        2000L
                    )
                }
            })
        }

        /**
         * Reached through PAYLOAD_PAGE_SCROLLED and stops playback on this page.
         */
        override fun onViewPagerScrolled() {
            val albumVideo = itemView.findViewById<AlbumVideoView>(R.id.view_album_video)
            albumVideo.stopVideo()
        }

        /**
         * This method and the three below are reached only through payload binds. Each one looks
         * up the video view again on every call.
         */
        fun onProgressChanged(value: Int) {
            val albumVideo = itemView.findViewById<AlbumVideoView>(R.id.view_album_video)
            albumVideo.onProgressChanged(value)
        }

        fun onStartTrackingTouch() {
            val albumVideo = itemView.findViewById<AlbumVideoView>(R.id.view_album_video)
            albumVideo.onStartTrackingTouch()
        }

        fun onStopTrackingTouch() {
            val albumVideo = itemView.findViewById<AlbumVideoView>(R.id.view_album_video)
            albumVideo.onStopTrackingTouch()
        }

        fun onActivityRestart() {
            val albumVideo = itemView.findViewById<AlbumVideoView>(R.id.view_album_video)
            albumVideo.onActivityRestart()
        }
    }

    /**
     * Flips the current state with animation. Taps on photos and clicks on videos use this.
     */
    private fun switchImmersionMode() {
        switchImmersionMode(!isImmersed, true)
    }

    /**
     * Returns early when nothing changes, so the listener hears each change once. For example, two
     * calls with (true, false) while the flag is false notify only once.
     */
    fun switchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        if (this.isImmersed == isImmersed) {
            return
        }
        this.isImmersed = isImmersed
        if (onAlbumContentAdapterListener != null) {
            onAlbumContentAdapterListener!!.onSwitchImmersionMode(isImmersed, isAnimate)
        }
    }

    /**
     * Only the first payload is read, and any later ones in the same bind are ignored. Payloads
     * are compared by equality with the Int constants. An unknown payload does nothing and does
     * not fall back to a full bind, while an empty payload list does a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload == PAYLOAD_PAGE_SCROLLED) {
                if (holder is IMediaViewHolder) {
                    holder.onViewPagerScrolled()
                }
            } else if (payload == PAYLOAD_PAGE_RESTART) {
                if (holder is VideoViewHolder) {
                    holder.onActivityRestart()
                }
            } else if (payload == PAYLOAD_SEEK_PROGRESS_CHANGED) {
                if (holder is VideoViewHolder) {
                    // Without a listener there is no seek bar value to read, so the page is left
                    // unchanged.
                    if (onAlbumContentAdapterListener == null) {
                        return
                    }
                    val progress = onAlbumContentAdapterListener!!.seekBarProgress
                    holder.onProgressChanged(progress)
                }
            } else if (payload == PAYLOAD_SEEK_START) {
                if (holder is VideoViewHolder) {
                    holder.onStartTrackingTouch()
                }
            } else if (payload == PAYLOAD_SEEK_STOP) {
                if (holder is VideoViewHolder) {
                    holder.onStopTrackingTouch()
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The TYPE values are private view types. The PAYLOAD values are public so callers can pass
     * them as the payload of an item change notification.
     */
    companion object {
        private const val TYPE_PHOTO = 1
        private const val TYPE_VIDEO = 2
        const val PAYLOAD_PAGE_SCROLLED = 100
        const val PAYLOAD_PAGE_RESTART = 101
        const val PAYLOAD_SEEK_PROGRESS_CHANGED = 102
        const val PAYLOAD_SEEK_START = 103
        const val PAYLOAD_SEEK_STOP = 104
    }
}
