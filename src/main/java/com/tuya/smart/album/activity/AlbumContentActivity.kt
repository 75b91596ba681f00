/*
 * Shows a list of media items full screen in a ViewPager2. The list comes from the static
 * mMediaList in the companion object, and the viewer opens at the position given in the intent.
 * The adapter draws each page, and the activity passes page-scroll, seek-bar and restart events to
 * the current page as notifyItemChanged payloads. Video progress comes back through
 * onVideoProgressChanged. Each page change runs onCurrentMediaChanged, which refreshes the date
 * header and the video controls. The share, delete and download buttons all act on
 * mCurrentMediaBean, and a delete goes through the presenter and comes back in
 * onDeleteMediaFinish.
 */
package com.tuya.smart.album.activity

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.viewpager2.widget.ViewPager2

import com.tuya.smart.album.R
import com.tuya.smart.album.adapter.AlbumContentAdapter
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.contract.AlbumContentContract
import com.tuya.smart.album.extend.parseDuration
import com.tuya.smart.album.extend.visibleOrGone
import com.tuya.smart.album.presenter.AlbumContentPresenter
import com.tuya.smart.album.utils.AlbumUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.uispecs.component.SeekBar
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.base.activity.BaseActivity
import com.syteno.stencil.utils.ActivityUtils

import java.text.SimpleDateFormat
import java.util.Locale

class AlbumContentActivity : BaseActivity(), AlbumContentContract.View,
    AlbumContentAdapter.OnAlbumContentAdapterListener {
    private var mPresenter: AlbumContentPresenter? = null
    private var mAlbumContentAdapter: AlbumContentAdapter? = null
    /**
     * Index of the selected page, kept equal to the pager by onPageSelected; seek and restart
     * payloads are sent to this item.
     */
    private var mCurrentPosition = 0
    /**
     * Item the toolbar buttons act on; isSelected compares adapter items against it with ==, which
     * calls equals.
     */
    private var mCurrentMediaBean: MediaBean? = null
    /**
     * Kept so that a new immersion switch can cancel a fade that is still running before starting
     * its own.
     */
    private var mImmersionAnimator: ValueAnimator? = null
    /**
     * Kept so that onNotifyDataSetChanged can run onPageSelected again by hand.
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var isSupportDownload = false

    /**
     * initData must run before initView, because initView reads mCurrentPosition and mMediaList
     * when it builds the adapter and pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_content)
        isSupportDownload = intent.getBooleanExtra(AlbumActivity.EXTRA_SUPPORT_DOWNLOAD, false)
        initData()
        initToolbar()
        initView()
        initPresenter()
    }

    override fun getPageName(): String = TAG

    private fun initData() {
        // The default of -1 means the caller gave no position, and the viewer backs out.
        mCurrentPosition = intent.getIntExtra(ACTIVITY_EXTRA_POSITION, -1);
        if (mCurrentPosition == -1 || mMediaList == null) {
            ActivityUtils.back(this)
            return
        }
        mCurrentMediaBean = mMediaList?.get(mCurrentPosition)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    private fun initPresenter() {
        mPresenter = AlbumContentPresenter(this, this)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.album_share).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    shareMedia(mCurrentMediaBean)
                }
            })
        }
        findViewById<ImageView>(R.id.album_delete).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    deleteCurrentMedia()
                }
            })
        }
        findViewById<ImageView>(R.id.album_download).apply {
            // Hidden unless the caller set EXTRA_SUPPORT_DOWNLOAD to true.
            visibleOrGone(isSupportDownload)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bean = mCurrentMediaBean ?: return
                    // Stays false for content URIs or a file that no longer exists, so those cases
                    // show the fail toast.
                    var saved = false
                    // Only media backed by a local file can be copied into the system album
                    if (bean.isFileUri) {
                        val file = bean.mediaUri?.toFile()
                        if (file != null && file.exists()) {
                            saved = AlbumUtils.saveToAlbum(
                                this@AlbumContentActivity,
                                file.absolutePath,
                                bean.mimeType,
                                false
                            )
                        }
                    }
                    ToastUtil.shortToast(this@AlbumContentActivity, getString(if (saved) R.string.success else R.string.fail))
                }

            })
        }
        // The adapter is filled with the whole static list, so page indices match the list indices
        // in the intent.
        mAlbumContentAdapter = AlbumContentAdapter(this).apply {
            updateData(mMediaList)
        }
        mAlbumContentAdapter?.setOnAlbumContentAdapterListener(this)
        findViewById<ViewPager2>(R.id.album_viewpager2).apply {
            adapter = mAlbumContentAdapter
            // Jumps to the start page without a smooth-scroll animation; the callback is
            // registered afterwards, so it does not fire for this first page.
            setCurrentItem(mCurrentPosition, false)
            onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // lastState starts at 0, the value of SCROLL_STATE_IDLE; currentPosition follows
                // the page that was selected before a drag begins.
                private var lastState = 0
                private var currentPosition = mCurrentPosition
                override fun onPageScrollStateChanged(state: Int) {
                    // Only the change from idle to dragging or settling notifies, so the page
                    // being left gets one PAYLOAD_PAGE_SCROLLED per gesture and not one per state
                    // change.
                    if (lastState == ViewPager2.SCROLL_STATE_IDLE && state != ViewPager2.SCROLL_STATE_IDLE) {
                        //播放状态切换为滑动状态
                        mAlbumContentAdapter?.notifyItemChanged(
                            currentPosition,
                            AlbumContentAdapter.PAYLOAD_PAGE_SCROLLED
                        )
                    }
                    lastState = state
                }

                // Updates both position copies and the current bean, then refreshes the header and
                // controls for the new item.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    mCurrentPosition = position
                    mCurrentMediaBean = mAlbumContentAdapter?.getItemBean(position)
                    onCurrentMediaChanged()
                }
            }
            registerOnPageChangeCallback(onPageChangeCallback as ViewPager2.OnPageChangeCallback)
        }
        val onProgressChangeListener: SeekBar.OnProgressChangeListener = object : SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only changes made by the user are sent to the page as seeks; the time label
                // below is updated for every change.
                if (fromUser) {
                    mAlbumContentAdapter?.notifyItemChanged(
                        mCurrentPosition,
                        AlbumContentAdapter.PAYLOAD_SEEK_PROGRESS_CHANGED
                    )
                }
                findViewById<TextView>(R.id.mg_current_time).apply {
                    text = progress.toLong().parseDuration()
                }
            }

            // The current page is told when a drag on the bar begins and when it ends, using
            // separate payloads.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mAlbumContentAdapter?.notifyItemChanged(
                    mCurrentPosition,
                    AlbumContentAdapter.PAYLOAD_SEEK_START
                )
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mAlbumContentAdapter?.notifyItemChanged(
                    mCurrentPosition,
                    AlbumContentAdapter.PAYLOAD_SEEK_STOP
                )
            }
        }
        findViewById<SeekBar>(R.id.mg_video_seek_bar).apply {
            setIndicatorPopupEnabled(false)
            setScrubberColor(Color.WHITE)
            setTrackColor(Color.WHITE)
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE, Color.WHITE)
            setOnProgressChangeListener(onProgressChangeListener)
        }
        // Fills the header and controls for the first page, because the page callback does not
        // fire for it.
        onCurrentMediaChanged()
    }

    private fun onCurrentMediaChanged() {
        // The 12/24 system setting reads "24" for 24-hour time; any other value, null included,
        // picks the 12-hour pattern with an AM/PM marker.
        val is24Hour = "24" == Settings.System.getString(contentResolver, Settings.System.TIME_12_24)
        val format = if (is24Hour) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd a hh:mm"
        try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            // If createTime is null, format throws, and the catch below only logs the error, so
            // the title keeps its old text.
            val t = sdf.format(mCurrentMediaBean?.createTime)
            // The first 11 characters are "yyyy-MM-dd" plus the space after it; the rest, "HH:mm"
            // or "a hh:mm", goes to the subtitle.
            findViewById<TextView>(R.id.album_title).text = t.substring(0, 11)
            findViewById<TextView>(R.id.album_subtitle).text = t.substring(11)
        } catch (e: Exception) {
            L.e(TAG, "Date format error:${mCurrentMediaBean?.createTime}")
        }
        val mediaBean = mCurrentMediaBean
        // INVISIBLE rather than GONE keeps the space of the video controls on image pages.
        val type = if (mediaBean != null && mediaBean.isVideo) View.VISIBLE else View.INVISIBLE
        findViewById<SeekBar>(R.id.mg_video_seek_bar).visibility = type
        findViewById<TextView>(R.id.mg_total_time).visibility = type
        findViewById<TextView>(R.id.mg_current_time).visibility = type
        // Each new item starts with the bar at 0, and the total time comes from the bean's
        // duration.
        findViewById<SeekBar>(R.id.mg_video_seek_bar).progress = 0
        findViewById<TextView>(R.id.mg_total_time).text =
            mCurrentMediaBean?.duration.parseDuration()
    }


    /**
     * Exposes the current seek-bar position through the view contract.
     */
    override val seekBarProgress: Int get() {
        return findViewById<SeekBar>(R.id.mg_video_seek_bar).progress
    }

    /**
     * Mirrors playback progress into the bar; progress is set before max on each call.
     */
    override fun onVideoProgressChanged(progress: Int, max: Int) {
        findViewById<SeekBar>(R.id.mg_video_seek_bar).apply {
            this.progress = progress
            setMax(max)
        }

    }

    private fun shareMedia(media: MediaBean?) {
        if (media == null || media.mediaUri == null) return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                intent.putExtra(
                    Intent.EXTRA_STREAM, if (ContentResolver.SCHEME_FILE == media.mediaUri!!.scheme)
                        FileProvider.getUriForFile(
                            applicationContext,
                            "$packageName.provider",
                            media.mediaUri!!.toFile()
                        )
                    else media.mediaUri
                )
                intent.type = mCurrentMediaBean?.mimeType
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, media.mediaUri)
            intent.type = media.mimeType
            startActivity(intent)
        }
    }

    /**
     * isImmersed fades the toolbar and controls to alpha 0, and false brings them back to 1. The
     * animation starts from the share button's current alpha, so a fade that was cancelled halfway
     * goes on from that value over 300 ms.
     */
    override fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        mImmersionAnimator?.cancel()
        val float = if (isImmersed) 0.0f else 1.0f
        if (isAnimate) {
            mImmersionAnimator = ValueAnimator.ofFloat(
                findViewById<ImageView>(R.id.album_share).alpha,
                float
            ).apply {
                duration = 300
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    findViewById<ImageView>(R.id.album_download).alpha = alpha
                    findViewById<ImageView>(R.id.album_share).alpha = alpha
                    findViewById<ImageView>(R.id.album_delete).alpha = alpha
                    findViewById<ConstraintLayout>(R.id.cl_tool_bar).alpha = alpha
                    findViewById<SeekBar>(R.id.mg_video_seek_bar).alpha = alpha
                    findViewById<TextView>(R.id.mg_total_time).alpha = alpha
                    findViewById<TextView>(R.id.mg_current_time).alpha = alpha
                }
            }
            mImmersionAnimator?.start()
        } else {
            findViewById<ImageView>(R.id.album_download).alpha = float
            findViewById<ImageView>(R.id.album_share).alpha = float
            findViewById<ImageView>(R.id.album_delete).alpha = float
            findViewById<ConstraintLayout>(R.id.cl_tool_bar).alpha = float
            findViewById<SeekBar>(R.id.mg_video_seek_bar).alpha = float
            findViewById<TextView>(R.id.mg_total_time).alpha = float
            findViewById<TextView>(R.id.mg_current_time).alpha = float
        }
    }

    /**
     * Asks for confirmation first. On confirm the presenter deletes the current bean, and the
     * result comes back through onDeleteMediaFinish.
     */
    private fun deleteCurrentMedia() {
        val manager = FooterConfirmAndCancelManager(this,
            getString(R.string.ty_cancel),
            getString(R.string.ty_delete),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(value: Any): Boolean {
                    mPresenter?.deleteFile(mCurrentMediaBean)
                    return true
                }

                override fun onCancel(value: Any) = true
            })
        manager.setConfirmAndCancelColor(
            ContextCompat.getColor(this, R.color.orange_58),
            ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
        )
        FamilyDialog.Builder.create()
            .TitleBuild(TitleManager(this, getString(R.string.ipc_album_delete_hint), true))
            .FooterBuild(manager)
            .CancelBuild(true).build().show(this)
    }

    /**
     * With 5 pages, deleting index 2 (2 < 4) removes only that page, while deleting index 4 (4 < 4
     * is false) closes the viewer. With a single page, index 0 < 0 is false, so the viewer always
     * closes.
     */
    override fun onDeleteMediaFinish(mediaBean: MediaBean) {
        val adapter = mAlbumContentAdapter ?: return
        // Deleting the last page closes the viewer
        if (adapter.getItemIndex(mediaBean) < adapter.itemCount - 1)
            mAlbumContentAdapter?.removeItem(mediaBean)
        else {
            // Tells the caller through the result code that something was deleted.
            setResult(AlbumActivity.RESULT_DELETE)
            ActivityUtils.back(this@AlbumContentActivity)
        }
    }

    /**
     * Once the adapter data changes, a different item may sit at the current index. Running
     * onPageSelected again updates mCurrentMediaBean and the header to match it.
     */
    override fun onNotifyDataSetChanged() {
        onPageChangeCallback?.onPageSelected(findViewById<ViewPager2>(R.id.album_viewpager2).currentItem)
    }

    override fun initSystemBarColor() = CommonUtil.initSystemBarColor(this, Color.BLACK, true, false)

    override fun isUseCustomTheme() = true

    override fun isAdaptTheme() = false

    override fun isSelected(mediaBean: MediaBean): Boolean {
        return mCurrentMediaBean == mediaBean
    }

    /**
     * Tells the current page, with PAYLOAD_PAGE_RESTART, that the activity is visible again after
     * being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, AlbumContentAdapter.PAYLOAD_PAGE_RESTART)
    }

    /**
     * Clears the static list so it is not kept after the viewer closes; the next launch must set
     * it again before starting.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy();
        mMediaList = null
    }

    companion object {
        /**
         * Hands the media list in from the caller instead of through the intent; initData backs
         * out when it is null.
         */
        var mMediaList: List<MediaBean>? = null

        const val TAG = "AlbumContentActivity"

        /**
         * Intent key for the index of the page to open first; a missing value counts as -1.
         */
        const val ACTIVITY_EXTRA_POSITION = "position"
    }
}
