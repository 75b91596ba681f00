/*
 * Uses MessageVideoFrames in two ways. extractFrames writes the video's pictures to disk, and they
 * reach the view as evenly timed beans. convertToVideo writes an mp4 that is then saved to the
 * gallery or shared through a FileProvider. convertTask holds the one conversion allowed at a
 * time: it is cleared when the conversion ends or fails, and cancelled in onDestroy, which also
 * drops the view.
 */
package com.tuya.smart.ipc.messagecenter.presenter

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.tuya.smart.album.utils.AlbumUtils
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.standin.MessageVideoFrames
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.tuya.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.tuya.smart.message.base.business.PersonalBusiness
import com.tuya.smart.sdk.bean.message.MessageType
import java.io.File

/**
 * A camera message's video (an encrypted Motion-JPEG stream, "<url>@<key>"): its pictures for the
 * page, saving the video or a picture to the phone's gallery, sharing them, and deleting the
 * message (an alarm message of the message centre).
 */
class CameraMJEPGPresenter(
    private val context: Context,
    devId: String,
    private var view: CameraMJEPGContract.View?
) {

    private var convertTask: MessageVideoFrames.Task? = null

    /** the app's shared picture folder (its FileProvider hands out files from there) */
    private fun folder(name: String): File = File(context.getExternalFilesDir("image"), "message/$name")

    fun startConvertIFrameToImageForVideoMessage(url: String, key: String) {
        if (url.isEmpty()) return
        // Named by the URL's hash, so the same message reuses one folder; a negative hash gives a
        // name that starts with a minus sign.
        MessageVideoFrames.extractFrames(url, key, folder(url.hashCode().toString()),
            object : MessageVideoFrames.FramesCallback {
                override fun onFrames(paths: List<String>) {
                    // Picture i is stamped i × FRAME_INTERVAL_MS, so the first is at 0 and the
                    // gaps are equal; the carousel paces itself by these gaps.
                    val items = paths.mapIndexed { i, path ->
                        MJPEGInfoItemBean(path, i.toLong() * MessageVideoFrames.FRAME_INTERVAL_MS)
                    }
                    view?.updateImages(items)
                    view?.turnOnCarousel()
                }

                override fun onError(code: Int) {
                    // The error code is dropped; the user sees a generic failure toast only while
                    // the page is alive.
                    if (view != null) ToastUtil.showToast(context, R.string.fail)
                }
            })
    }

    /** converts the video into a file, then hands it on */
    private fun convert(url: String, key: String, done: (String) -> Unit) {
        // A second request while a conversion runs returns silently and shows no dialog; an empty
        // URL does the same.
        if (url.isEmpty() || convertTask != null) return
        view?.showDownloadDialog()
        // Named by the current time in milliseconds, so each conversion writes a new file instead
        // of overwriting an old one.
        val out = File(folder("video"), "${System.currentTimeMillis()}.mp4")
        convertTask = MessageVideoFrames.convertToVideo(url, key, out, object : MessageVideoFrames.ConvertCallback {
            override fun onProgress(percent: Int) {
                view?.showDownloadProgress(percent)
            }

            override fun onFinished(path: String) {
                // Cleared before done runs, so the callback is free to start another conversion.
                convertTask = null
                view?.hideDownloadDialog()
                done(path)
            }

            override fun onError(code: Int) {
                convertTask = null
                view?.hideDownloadDialog()
                // A cancelled conversion closes the dialog without a failure toast.
                if (code != MessageVideoFrames.ERR_CANCELLED && view != null) {
                    ToastUtil.showToast(context, R.string.ipc_cloud_download_failed)
                }
            }
        })
    }

    fun downloadVideo(url: String, key: String) {
        convert(url, key) { path -> saved(AlbumUtils.saveToAlbum(context, path, "video/mp4", true), R.string.ipc_video_saved_tips_android) }
    }

    fun downloadImageItem(item: MJPEGInfoItemBean) {
        saved(AlbumUtils.saveToAlbum(context, item.path, "image/jpeg", false), R.string.ipc_screenshot_saved_tips_android)
    }

    private fun saved(ok: Boolean, tip: Int) {
        // Shows the given success text, or the generic failure text when saveToAlbum returned
        // false.
        ToastUtil.showToast(context, if (ok) tip else R.string.fail)
    }

    fun cancelDownload() {
        convertTask?.cancel()
    }

    fun shareVideo(url: String, key: String) {
        convert(url, key) { path -> share(path, "video/mp4") }
    }

    fun shareImageItem(item: MJPEGInfoItemBean) {
        share(item.path, "image/jpeg")
    }

    private fun share(path: String, type: String) {
        // The authority is the package name plus .fileprovider; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setType(type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.ipc_album_share)))
    }

    fun deleteMessage(msgId: String) {
        PersonalBusiness().deleteMessageList(MessageType.MSG_REPORT.type, msgId, null,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                    if (view != null) ToastUtil.showToast(context, R.string.fail)
                }

                override fun onSuccess(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                    // The page closes on any success reply; the returned Boolean is not inspected.
                    view?.finishActivity()
                }
            })
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
        convertTask?.cancel()
        // After this, the view calls in the callbacks above no longer touch the screen.
        view = null
    }
}
