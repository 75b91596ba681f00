/*
 * Tablet version of the multi-camera activity that hands layout, orientation and screen-size
 * decisions to a CameraPanelStyleDelegator. Screen size comes from the superclass in pad landscape
 * and from the delegator otherwise. An orientation switch updates the delegator, resizes the
 * window to match, then shows or hides the status bar. The presenter also serves as the
 * FakeConfigurator.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import com.tuya.smart.camera.base.pad.CameraPanelStyleDelegator
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.tuya.smart.camera.uiview.utils.DensityUtil
import com.syteno.stencil.base.activity.PadStyleAdapter
import com.syteno.stencil.utils.PadUtil

class CameraMultiPageActivityHD : CameraMultiPageActivity(), FakeConfiguratorGetter {

    /**
     * Created lazily on first access, so it is not built while the activity object is being
     * constructed.
     */
    private val delegator by lazy { CameraPanelStyleDelegator(this, this) }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // Throws if mPresenter is still null, so this must only be called once the presenter
        // exists.
        return mPresenter!!
    }


    protected override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        // Called only for its side effects; the layout params returned are the superclass's.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }


    override fun getSafeAreaSize(context: Context?): IntArray {
        if (delegator.isPadLandscape) {
            // A null result from either utility becomes a size of 0 by 0.
            return DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            return PadUtil.getSafeAreaSize(context) ?: intArrayOf(0, 0)
        }
    }

    override fun getScreenHeight(): Int {
        // In pad landscape this is the activity's own height; otherwise it is the height the
        // delegator reports.
        return if (isPadLandscape()) super.getScreenHeight() else delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape()) super.getScreenWidth() else delegator.screenWidth
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegator is set up before the superclass's onCreate, so any delegator value read
        // during that call is already initialised.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // Runs after the delegator switch because getScreenWidth and getScreenHeight read
        // isPadLandscape from the delegator, so the window is sized for the new orientation.
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    private fun resetWindowSize() {
        // Does nothing if the activity has no window.
        val window: Window = window ?: return

        val attributes = window.attributes

        attributes.width = getScreenWidth()
        attributes.height = getScreenHeight()

        // The attributes are assigned back because the window only applies the changed width and
        // height through this setter.
        window.attributes = attributes
    }

    private fun showStatusBar(show: Boolean) {
        // Any exception while changing the flags is printed, and the orientation switch continues.
        try {
            if (show) {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
