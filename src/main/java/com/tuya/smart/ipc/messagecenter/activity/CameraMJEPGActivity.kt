/*
 * Shows a video message as a carousel of frames taken from the video, with a horizontal thumbnail
 * strip, and offers download, share and, for some messages, delete. initData reads the intent,
 * taking the media url from an extra or from a hex-encoded fallback, and splits it into video url
 * and key. On the first onStart the presenter is asked to turn the video's I-frames into images,
 * and it hands them back through updateImages to both the carousel and the adapter. The adapter's
 * selected item decides whether download and share act on the whole video or on one frame. Pause
 * and resume stop and restart carousel playback.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.uiview.view.CloudProgressView
import com.tuya.smart.camera.utils.L
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.tuya.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.tuya.smart.ipc.messagecenter.presenter.CameraMJEPGPresenter
import com.tuya.smart.ipc.messagecenter.view.CameraCarouselView
import java.text.SimpleDateFormat
import java.util.Locale

class CameraMJEPGActivity : BaseCameraActivity(), CameraMJEPGContract.View {

    private var mPresenter: CameraMJEPGPresenter? = null
    private var itemAdapter: CameraMJEPGItemAdapter? = null

    private var mProgressView: CloudProgressView? = null
    /**
     * Stays empty unless the media url contains '@', in which case initData fills it together with
     * encryptK.
     */
    private var videoUrl: String = ""
    private var encryptK: String = ""
    /**
     * Lets onStart start frame conversion only once, though onStart runs again each time the
     * screen returns to the foreground.
     */
    private var isFirstLoad : Boolean = true
    /**
     * Set only when onPause stopped a playing carousel, so onResume restarts playback just in that
     * case.
     */
    private var isResumePlaying : Boolean = false

    companion object {
        const val TAG = "CameraMJEPGActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initData and initView look up views, so the layout must be set first.
        setContentView(R.layout.camera_activity_mjepg)
        initData()
        initView()
        initPresenter()
    }

    private fun initData() {
        val tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
        tvSubTitle.text = intent.getStringExtra("message_media_title")

        // The extra holds seconds and SimpleDateFormat takes milliseconds, so 90 becomes 90000;
        // the time shows in the device's default time zone, and a missing or zero value leaves the
        // title unchanged.
        val timeStamp = intent.getLongExtra("message_media_date", 0)
        if (timeStamp > 0) {
            val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(timeStamp * 1000)
            val albumTitle = findViewById<TextView>(R.id.album_title)
            albumTitle.text = time
        }

        var mediaUrl = intent.getStringExtra("message_media_url")
        L.d(TAG, "media url:\n $mediaUrl")

        // Fallback: decode the url from the "hexUrl" extra; if decoding gives null, mediaUrl stays
        // empty and no split happens.
        if (TextUtils.isEmpty(mediaUrl)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (bytes != null) {
                    mediaUrl = String(bytes)
                }
            }
        }
        // The media url has the form "<videoUrl>@<encryptKey>"
        if (mediaUrl != null) {
            // Splitting at the last '@' lets the url part itself contain '@': "a@b@k" gives
            // videoUrl "a@b" and key "k".
            if (mediaUrl.contains("@")) {
                videoUrl = mediaUrl.substring(0, mediaUrl.lastIndexOf('@'))
                encryptK = mediaUrl.substring(mediaUrl.lastIndexOf('@') + 1)
            }
        }
    }

    private fun initView() {

        // Only the raw extra is checked here, so when the url came through the hex fallback alone
        // the action bar is still hidden.
        val mediaUrl = intent.getStringExtra("message_media_url")
        if(TextUtils.isEmpty(mediaUrl)){
            val operateView = findViewById<LinearLayout>(R.id.album_opera)
            operateView.visibility = View.INVISIBLE
        }

        findViewById<ImageView>(R.id.album_back).setOnClickListener { onBackPressed() }
        // Tapping the main card puts the carousel back on the adapter's current item, restarts
        // playback, shows the overlay again and clears the selection, so download and share go
        // back to the whole video.
        findViewById<CardView>(R.id.cv_content).setOnClickListener {
            findViewById<CameraCarouselView>(R.id.ccv_content_image).selectItem(itemAdapter?.selectedItem)
            findViewById<CameraCarouselView>(R.id.ccv_content_image).startPlay()
            findViewById<View>(R.id.ccv_content_selected).animate().setDuration(200).alpha(1f).start()
            itemAdapter?.selectItem(null)
        }
        findViewById<CameraCarouselView>(R.id.ccv_content_image).setOnSelectedItemCallback { mjepgInfoItemBean ->
            findViewById<TextView>(R.id.tv_image_item_date).text = mjepgInfoItemBean.timestampString
        }

        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_images).layoutManager = manager

        itemAdapter = CameraMJEPGItemAdapter(this)
        findViewById<RecyclerView>(R.id.rv_images).adapter = itemAdapter
        // Picking a thumbnail moves the carousel to that frame and fades out the overlay.
        itemAdapter?.setOnItemClickListener(object : CameraMJEPGItemAdapter.OnItemClickListener {
            override fun onClick(item: MJPEGInfoItemBean) {
                findViewById<CameraCarouselView>(R.id.ccv_content_image).selectItem(item)
                findViewById<View>(R.id.ccv_content_selected).animate().setDuration(200).alpha(0f).start()
            }
        })

        // When this extra is true, delete is not offered and its separator is removed too.
        if (intent.getBooleanExtra("message_obj", false)) {
            findViewById<ConstraintLayout>(R.id.album_delete).visibility = View.GONE
            findViewById<View>(R.id.view_separator_1).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.album_delete).visibility = View.VISIBLE
            findViewById<View>(R.id.view_separator_1).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.album_delete).setOnClickListener {
                // Without a message id the delete tap does nothing.
                val msgId: String? = intent.getStringExtra("message_media_id")
                if (msgId != null) {
                    mPresenter?.deleteMessage(msgId)
                }
            }
        }
        // No selected frame means the whole video is downloaded with its key; otherwise only the
        // chosen frame is.
        findViewById<ConstraintLayout>(R.id.album_download).setOnClickListener {
            val selectedItem = itemAdapter?.selectedItem
            if (selectedItem == null) {
                mPresenter?.downloadVideo(videoUrl, encryptK)
            } else {
                mPresenter?.downloadImageItem(selectedItem)
            }
        }
        findViewById<ConstraintLayout>(R.id.album_share).setOnClickListener {
            val selectedItem = itemAdapter?.selectedItem
            if (selectedItem == null) {
                mPresenter?.shareVideo(videoUrl, encryptK)
            } else {
                mPresenter?.shareImageItem(selectedItem)
            }
        }

    }

    private fun initPresenter() {
        mPresenter = CameraMJEPGPresenter(this, "", this)
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before the call, so later onStart calls never request conversion
        // again.
        if (isFirstLoad) {
            isFirstLoad = false
            mPresenter?.startConvertIFrameToImageForVideoMessage(videoUrl, encryptK)
        }
    }

    override fun onPause() {
        super.onPause()

        mPresenter?.onPause()
        // Playback is stopped while the screen is hidden, and the flag records that it should
        // restart.
        if (findViewById<CameraCarouselView>(R.id.ccv_content_image).isPlaying) {
            findViewById<CameraCarouselView>(R.id.ccv_content_image).stopPlay()
            isResumePlaying = true
        }
    }

    override fun onResume() {
        super.onResume()

        mPresenter?.onResume()
        if (isResumePlaying) {
            isResumePlaying = false
            findViewById<CameraCarouselView>(R.id.ccv_content_image).startPlay()
        }
    }

    override fun finishActivity() {
        // The message id is returned under "id" with RESULT_CANCELED before the screen finishes.
        val msgId: String? = intent.getStringExtra("message_media_id")
        val intent = Intent()
        intent.putExtra("id", msgId)
        setResult(Activity.RESULT_CANCELED, intent)
        super.finishActivity()
    }

    override fun updateImages(items: List<MJPEGInfoItemBean>) {
        // The carousel and the thumbnail strip get the same list, so a thumbnail item can be
        // passed straight to the carousel.
        findViewById<CameraCarouselView>(R.id.ccv_content_image).updateList(items)
        itemAdapter?.updateList(items)
    }

    override fun showDownloadProgress(progress: Int) {
        // This has no effect unless showDownloadDialog has created the dialog.
        mProgressView?.setProgressTxt(progress, "")
    }

    override fun showDownloadDialog() {
        // An existing dialog is reused and reconfigured, not created again.
        if (mProgressView == null) {
            mProgressView = CloudProgressView(this)
        }
        mProgressView?.isShowCancel(true)
        mProgressView?.hideProgressText(true)
        mProgressView?.setCancelTxt(getString(R.string.action_cancel))
        mProgressView?.setOnCancelListener { mPresenter?.cancelDownload() }
        // Cancelling stops the download through the presenter and also destroys the dialog view.
        mProgressView?.setOnCancelListener {
            mPresenter?.cancelDownload()
            mProgressView?.onDestroy()
        }
        mProgressView?.showDialog()
    }

    override fun hideDownloadDialog() {
        if (mProgressView != null) {
            // Setting the field to null makes the next showDownloadDialog build a new dialog.
            mProgressView!!.onDestroy()
            mProgressView = null
        }
    }

    override fun turnOnCarousel() {
        findViewById<CameraCarouselView>(R.id.ccv_content_image).startPlay()
    }

    override fun checkDevId() {
    }

    override fun onDestroy() {
        super.onDestroy()

        // Carousel playback is stopped and the presenter released when the screen is destroyed.
        findViewById<CameraCarouselView>(R.id.ccv_content_image).stopPlay()
        mPresenter?.onDestroy()
    }

    override fun getPageName(): String {
        return "CameraMJEPGActivity"
    }
}
