/*
 * An abstract BasePresenter adding only the two hooks, startConfig and stopConfig, which each
 * subclass must implement.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * A presenter of a pairing screen: it starts pairing when the screen comes to the front and stops
 * it when the screen leaves.
 */
abstract class BaseActivatorPresenter : BasePresenter() {

    abstract fun startConfig()

    abstract fun stopConfig()
}
