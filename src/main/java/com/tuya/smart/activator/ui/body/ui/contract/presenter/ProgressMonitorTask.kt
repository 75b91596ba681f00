/*
 * Each run takes one unit off the presenter's time and posts the percent used to the view on the
 * main thread; once time is zero it does nothing.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.os.Handler
import android.os.Looper

/**
 * Runs once a second while pairing: counts the presenter's time down and shows how much of it
 * has passed.
 */
class ProgressMonitorTask(private val presenter: DeviceActivatorPresenter) : Runnable {

    private val main = Handler(Looper.getMainLooper())

    override fun run() {
        if (presenter.time <= 0) {
            return
        }
        presenter.time--
        val progress = ((DeviceActivatorPresenter.TIMEOUT - presenter.time) * 100 / DeviceActivatorPresenter.TIMEOUT).toInt()
        main.post { presenter.mView.updateProgress(progress) }
    }
}
