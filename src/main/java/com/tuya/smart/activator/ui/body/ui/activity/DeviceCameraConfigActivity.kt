/*
 * Picks one of two paths from the token extra. With a token, it builds a
 * CameraQRCodeFragmentPresenter that makes the code from Wi-Fi and token. Without one, it hides
 * the code area and shows ApnInfoInputFragment, whose text comes back through goNextFragment.
 * goNextFragment pulls the token from that text, makes a presenter with no Wi-Fi, and draws the
 * code itself. The help link and the heard button both go through qrPresenter, so they do nothing
 * until one of the paths has made it.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.WriterException
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.CameraQRCodeFragmentPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView
import com.tuya.smart.activator.ui.body.ui.fragment.ApnInfoInputFragment
import com.tuya.smart.activator.ui.kit.utils.QrCodeUtils
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.utils.DensityUtil

/**
 * Camera pairing by QR code: the phone shows a code with the Wi-Fi and the pairing token (or,
 * for a cellular camera, its APN settings entered first), the camera scans it, and the user goes
 * on to pairing once the camera has heard it.
 */
class DeviceCameraConfigActivity : HBaseActivity<BasePresenter>(), ICameraView {

    /**
     * Null until one of the token paths creates it; onDestroy passes onDestroy on to it.
     */
    private var qrPresenter: CameraQRCodeFragmentPresenter? = null

    override fun getLayoutResId(): Int = R.layout.activator_activity_camera_config

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_activator_camera_qrcode)
    }

    override fun initWidget() {
        super.initWidget()
        val ssid = intent.getStringExtra(EXTRA_SSID)
        val token = intent.getStringExtra(EXTRA_TOKEN)
        findViewById<TextView>(R.id.tv_camera_help).setOnClickListener { qrPresenter?.gotoHelpActivity(this) }
        findViewById<Button>(R.id.btn_camera_heard).setOnClickListener { qrPresenter?.startActivator() }
        if (token == null) {
            // a camera without Wi-Fi: its APN first
            showQRCodePart(false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_camera_container, ApnInfoInputFragment())
                .commit()
        } else {
            showQRCodePart(true)
            qrPresenter = CameraQRCodeFragmentPresenter(this, this, ssid, intent.getStringExtra(EXTRA_PASS), token)
            qrPresenter?.createQRCode()
        }
    }

    private fun showQRCodePart(show: Boolean) {
        // The code area and the fragment container are always shown opposite each other.
        val visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_camera_qrcode).visibility = visibility
        findViewById<View>(R.id.fl_camera_container).visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * The APN settings and token the camera is to scan ("u", "a", "p", "t" fields, no braces).
     */
    fun goNextFragment(apnQrCode: String) {
        // Takes the first "t" value in the text; for example, a part reading "t":"abc" gives abc.
        // With no match the token is null.
        val token = Regex("\"t\":\"([^\"]*)\"").find(apnQrCode)?.groupValues?.get(1)
        qrPresenter = CameraQRCodeFragmentPresenter(this, this, null, null, token)
        showQRCodePart(true)
        try {
            // Side is the screen width less 50 dp; for example, 1080 px wide at density 3 gives
            // 1080 - 150 = 930 px.
            val size = DensityUtil.getScreenDispalyWidth(this) - DensityUtil.dip2px(this, 50f)
            // Braces are added around the fields here; in this path the code is drawn directly,
            // not through the presenter's createQRCode.
            showQRCode(QrCodeUtils.createQRCode("{$apnQrCode}", size))
        } catch (e: WriterException) {
            // On an encoding failure the image view is left unchanged.
            e.printStackTrace()
        }
    }

    override fun showQRCode(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.iv_camera_qrcode).setImageBitmap(bitmap)
    }

    override fun onDestroy() {
        qrPresenter?.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SSID = "ssid"
        private const val EXTRA_PASS = "password"
        private const val EXTRA_TOKEN = "token"

        /** token null: a camera without Wi-Fi, whose APN is asked for first */
        @JvmStatic
        fun actionStart(context: Context, ssid: String?, pass: String?, token: String?) {
            val intent = Intent(context, DeviceCameraConfigActivity::class.java)
                .putExtra(EXTRA_SSID, ssid)
                .putExtra(EXTRA_PASS, pass)
                .putExtra(EXTRA_TOKEN, token)
            // A non-Activity context needs a new task to start an activity.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
