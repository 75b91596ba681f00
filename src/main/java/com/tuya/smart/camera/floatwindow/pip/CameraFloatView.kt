/*
 * A floating camera view for one device: it inflates its layout, builds a presenter for that
 * device and sends taps either to the panel service or to a close listener. On attach it resumes
 * the presenter, passes it the monitor from the embedded FloatCameraView, and then resumes that
 * view. On detach it pauses both. Releasing the presenter needs a separate onDestroy call. A
 * connection error only reveals an error label.
 */
package com.tuya.smart.camera.floatwindow.pip

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.camera.floatwindow.R
import com.tuya.smart.camera.floatwindow.utils.FloatWindowManager
import com.tuya.smart.camera.floatwindow.view.FloatCameraView
import com.tuya.smart.panelcaller.api.AbsPanelCallerService

class CameraFloatView : ConstraintLayout, CameraFloatContract.View {

    private var devId: String = ""
    private var mPresenter: CameraFloatPresenter? = null
    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    /**
     * Inflation must come before initView, because the findViewById lookups there need the
     * inflated children.
     */
    constructor(context: Context, devId: String) : super(context) {
        this.devId = devId
        LayoutInflater.from(context).inflate(R.layout.camera_float_layout, this, true)
        initData()
        initPresenter()
        initView()
    }

    private fun initData() {
        mAbsPanelCallerService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsPanelCallerService::class.java.name)
    }

    private fun initPresenter() {
        mPresenter = CameraFloatPresenter(context, this, devId)
    }

    private fun initView() {
        findViewById<View>(R.id.view_float_camera).setOnClickListener {
            val act: Activity? = FloatWindowManager.getActivityContext()
            if (act != null) {
                // If no activity is available, or the service lookup returned null, the tap does
                // nothing.
                mAbsPanelCallerService?.goPanel(act, mPresenter?.deviceBean)
            }
        }

        findViewById<View>(R.id.view_float_close).setOnClickListener(CloseClickListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPresenter?.onResume()
        // The presenter receives the monitor before the view's own onResume runs.
        mPresenter?.generateMonitor(findViewById<FloatCameraView>(R.id.tcv_float_camera).monitor)
        findViewById<FloatCameraView>(R.id.tcv_float_camera).onResume()
    }

    override fun onConnectError() {
        findViewById<TextView>(R.id.tv_float_loading_error).visibility = VISIBLE
    }

    /**
     * Detaching only pauses the presenter, so its onDestroy runs only through this explicit call.
     */
    fun onDestroy(){
        mPresenter?.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter?.onPause()
        findViewById<FloatCameraView>(R.id.tcv_float_camera)?.onPause()
    }
}
