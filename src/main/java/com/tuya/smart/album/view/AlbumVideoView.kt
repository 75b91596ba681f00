/*
 * Plays one media item in a layout made of a TextureView, a cover image and a fading play/pause
 * control. setData stores the item, loads the cover through Fresco and, if the TextureView's
 * surface already exists, builds a MediaPlayer bound to it and prepares it synchronously; the
 * surface callbacks otherwise build the player when the surface appears and release it when the
 * surface is destroyed. startVideo and stopVideo drive the player, the control and the cover
 * together, and while playback runs a timer reports progress to the registered listener. The
 * host's seek bar is expected to call onStartTrackingTouch, then onProgressChanged, then
 * onStopTrackingTouch, which pauses, seeks and resumes in that order.
 */
package com.tuya.smart.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.album.R
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.android.common.utils.L


import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * 相册video view
 */
class AlbumVideoView : ConstraintLayout, TextureView.SurfaceTextureListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * timer to send message to update video progress
     */
    private var mUpdateTimer: Timer? = null

    /**
     * Null until an item with a uri and a surface are both present; setData and the surface
     * callbacks replace or clear it.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Set only when a seek gesture interrupts playback, so onStopTrackingTouch knows to resume.
     */
    private var shouldRestorePlaying: Boolean = false
    /**
     * Holds the requested cover state, not the current alpha: it is already false while the
     * fade-out runs.
     */
    private var isVideoCoverVisible: Boolean = true
    /**
     * Kept so that a pause or an immersion change can cancel a fade that is still running.
     */
    private var mControllerViewAnimator: ViewPropertyAnimator? = null
    private var mMediaBean: MediaBean? = null
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    /**
     * Each access calls findViewById again; nothing is cached.
     */
    private val mg_controller: View get() = findViewById(R.id.mg_controller)
    private val mg_video_view: TextureView get() = findViewById(R.id.mg_video_view)
    private val mg_video_cover: com.facebook.drawee.view.SimpleDraweeView get() = findViewById(R.id.mg_video_cover)

    val isPlaying: Boolean
        get() = mMediaPlayer != null && mMediaPlayer!!.isPlaying

    /**
     * Every constructor inflates the layout before initVideoPlayer, because that method looks up
     * the inflated child views.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    /**
     * initialize video view related
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        resetVideoPlayerStatus()
        mg_controller.setOnClickListener(OnClickListener {
            // Any alpha below 1, including a fade still in progress, routes the tap to this view's
            // own click handling instead of toggling playback.
            if (mg_controller.alpha != 1f) {
                performClick()
            } else {
                if (isPlaying) {
                    stopVideo()
                } else {
                    startVideo()
                }
                // Reports the state after the toggle; with no player, startVideo cannot play, so
                // false is reported.
                if (onAlbumVideoViewListener != null) {
                    onAlbumVideoViewListener!!.onPlayStateChanged(isPlaying)
                }
            }
        })
        mg_video_view.surfaceTextureListener = this
    }

    private fun monitorProgress() {
        // A new Timer fires at once and then every 16 ms; the task posts to the UI thread, so the
        // player is read on the main thread.
        mUpdateTimer = Timer()
        mUpdateTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // report progress on the UI thread while playing, stop the timer otherwise
                post {
                    val player = mMediaPlayer
                    if (player != null && player.isPlaying) {
                        onAlbumVideoViewListener?.onProgressChanged(player.currentPosition, player.duration)
                    } else {
                        // Once the player is gone or paused, the timer cancels itself, so each
                        // startVideo needs a fresh one.
                        mUpdateTimer?.cancel()
                        mUpdateTimer = null
                    }
                }
            }
        }, 0, 16)
    }

    /**
     * reset player related status and UI setting
     */
    private fun resetVideoPlayerStatus() {
        setVideoCoverVisibility(true)
        if (mMediaPlayer != null)
            // Rewinds without changing the play state, so the next start begins from the first
            // frame.
            mMediaPlayer!!.seekTo(0)
    }

    /**
     * set player controller UI status
     *
     * @param isPause current play status to indicate to UI ,can be set by initial play status
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        // When playing, the control fades to alpha 0 over 400 ms; when paused, any fade is
        // cancelled and the control is made fully opaque, which lets the next tap toggle playback
        // again.
        if (!isPause) {
            mg_controller.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = mg_controller.animate().alpha(0f).setDuration(400)
            mControllerViewAnimator!!.start()
        } else {
            if (mControllerViewAnimator != null) {
                mControllerViewAnimator!!.cancel()
            }
            mg_controller.alpha = 1f
            mg_controller.setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    /**
     * Showing the cover is immediate; hiding it is a 400 ms fade.
     */
    private fun setVideoCoverVisibility(isVisible: Boolean) {
        isVideoCoverVisible = isVisible
        if (isVisible) {
            mg_video_cover.alpha = 1f
        } else {
            mg_video_cover.animate().alpha(0f).setDuration(400).start()
        }
    }

    fun onActivityRestart() {
        stopVideo()
        setPlayerControllerState(true)
        resetVideoPlayerStatus()
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    override fun onCompletion(mp: MediaPlayer?) {
        resetVideoPlayerStatus()
        setPlayerControllerState(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetVideoPlayerStatus()
    }

    /**
     * Has effect only when animation is requested during playback: immersed fades the control to
     * 0, otherwise to 1, over 300 ms.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val targetPlayIconAlpha: Float = if (isImmersed) 0f else 1f
        if (isAnimate && isPlaying) {
            if (mControllerViewAnimator != null) {
                mControllerViewAnimator!!.cancel()
            }
            mControllerViewAnimator = mg_controller.animate().alpha(targetPlayIconAlpha).setDuration(300)
            mControllerViewAnimator!!.start()
        }
    }

    /**
     * Reports position 0 against the full duration, so the host can set its seek bar range.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        if (mp != null && onAlbumVideoViewListener != null) {
            onAlbumVideoViewListener!!.onProgressChanged(0, mp.duration)
        }
    }

    /**
     * value is a position in milliseconds; the cover is hidden so the sought frame shows, and
     * without a player the seek does nothing.
     */
    fun onProgressChanged(value: Int) {
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        mMediaPlayer?.seekTo(value)
    }

    /**
     * Shows the control and pauses, remembering whether playback must resume when the drag ends.
     */
    fun onStartTrackingTouch() {
        setPlayerControllerState(true)
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        if (isPlaying) {
            shouldRestorePlaying = true
            mMediaPlayer!!.pause()
        }
    }

    fun onStopTrackingTouch() {
        // Resumes only if the drag began during playback; the start is delayed 100 ms, while the
        // listener is told at once.
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            postDelayed({ startVideo() }, 100)
            if (onAlbumVideoViewListener != null) {
                onAlbumVideoViewListener!!.onStartVideoWhenStopTrackingTouch()
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Builds a player only for an item with a uri; otherwise the surface stays unused.
        val surfaceObject = Surface(surface)
        try {
            if (mMediaBean != null && mMediaBean!!.mediaUri != null) {
                mMediaPlayer = MediaPlayer()
                mMediaPlayer!!.setDataSource(context, mMediaBean!!.mediaUri!!)
                mMediaPlayer!!.setSurface(surfaceObject)
                // prepare blocks the calling thread until the media is ready; the listeners are
                // attached only after it returns, and any failure is just printed.
                mMediaPlayer!!.prepare()
                mMediaPlayer!!.setOnBufferingUpdateListener(this)
                mMediaPlayer!!.setOnCompletionListener(this)
                mMediaPlayer!!.setOnPreparedListener(this)
                mMediaPlayer!!.setOnVideoSizeChangedListener(this)
                mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture; clearing the field makes
     * isPlaying false.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mMediaPlayer?.release()
        mMediaPlayer = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, videoWidth: Int, videoHeight: Int) {
        // Worked example: a 1920x1080 video gives 0.5625; in a 1080x2000 view (ratio 1.85) the
        // width fills at 1080 and the height becomes 607. A 1080x1920 video (1.78) in a 1080x1500
        // view (1.39) fills the height at 1500 and the width becomes 843.
        val videoRatio = videoHeight.toFloat() / videoWidth
        // Posted so that this view's current width and height are used.
        mg_video_view.post {
            if (mMediaBean == null) {
                return@post
            }
            val containerRatio = height.toFloat() / width

            // The cast expects the texture view's parent to be a FrameLayout; any other parent
            // makes it throw.
            val targetVideoViewLp = mg_video_view.layoutParams as FrameLayout.LayoutParams
            var videoViewTargetWidth: Int
            var videoViewTargetHeight: Int
            if (videoRatio > containerRatio) {
                videoViewTargetHeight = height
                videoViewTargetWidth = (videoWidth.toFloat() / videoHeight * videoViewTargetHeight).toInt()
            } else {
                videoViewTargetWidth = width
                videoViewTargetHeight = (videoViewTargetWidth * videoRatio).toInt()
            }
            targetVideoViewLp.width = videoViewTargetWidth
            targetVideoViewLp.height = videoViewTargetHeight
            mg_video_view.layoutParams = targetVideoViewLp

            // The cover gets the same size, so it lines up with the video frame.
            val targetCoverLp = mg_video_cover.layoutParams
            targetCoverLp.width = videoViewTargetWidth
            targetCoverLp.height = videoViewTargetHeight
            mg_video_cover.layoutParams = targetCoverLp
        }
    }

    /**
     * Pauses and rewinds the current player first; a null item or uri leaves that player in place.
     */
    fun setData(mediaBean: MediaBean?) {
        mMediaBean = mediaBean
        stopVideo()
        resetVideoPlayerStatus()
        mMediaBean?.mediaUri?.let {
            // If the surface already exists, the player is rebuilt at once, because no
            // availability callback will come for it.
            mMediaPlayer?.release()
            mMediaPlayer = null
            val texture = mg_video_view.surfaceTexture
            if (texture != null) {
                onSurfaceTextureAvailable(texture, mg_video_view.width, mg_video_view.height)
            }

            // The cover image is requested from the same uri as the video.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(it).build()
            val controller = Fresco.newDraweeControllerBuilder().apply {
                setImageRequest(imageRequest)
            }.build()
            mg_video_cover.controller = controller
        }

    }

    /**
     * start playing video
     */
    fun startVideo() {
        // The guard keeps a second progress timer from starting.
        if (isPlaying) {
            return
        }
        L.d(TAG, "startVideo")
        setVideoCoverVisibility(false)
        setPlayerControllerState(false)
        // Without a player nothing plays, and the timer cancels itself on its first tick.
        mMediaPlayer?.start()
        monitorProgress()
    }

    /**
     * stop playing video
     */
    fun stopVideo() {
        if (!isPlaying) {
            return
        }
        // The progress timer is not cancelled here; it stops itself on its next tick after the
        // pause.
        L.d(TAG, "stopVideo")
        setPlayerControllerState(true)
        if (isPlaying) {
            mMediaPlayer!!.pause()
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    /**
     * Positions and maximums are in milliseconds, as reported by MediaPlayer.
     */
    interface OnAlbumVideoViewListener {
        fun onProgressChanged(progress: Int, max: Int)

        fun onPlayStateChanged(isPlaying: Boolean)

        fun onStartVideoWhenStopTrackingTouch()
    }

    companion object {

        private const val TAG = "AlbumVideoView"
    }
}
