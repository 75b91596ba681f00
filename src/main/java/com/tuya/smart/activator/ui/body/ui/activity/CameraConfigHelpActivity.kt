/*
 * Shows a fixed help layout with this title and a back arrow in the toolbar, and has no logic
 * beyond the plain BasePresenter type.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * How to let a camera scan the QR code on the phone.
 */
class CameraConfigHelpActivity : HBaseActivity<BasePresenter>() {

    override fun getLayoutResId(): Int = R.layout.activator_activity_camera_help

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_activator_camera_help)
        setDisplayHomeAsUpEnabled()
    }
}
