/*
 * When run under "home_refresh", it executes a single reused HomeRefreshRunnable, built with this
 * block, on the main thread. It runs directly if the caller is already on the main looper, and
 * otherwise posts the runnable to a main-looper handler.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class HomeRefreshBlock(lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlock<Int>(lifecycleOwner, "home_refresh") {

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val runner by lazy {
        HomeRefreshRunnable(this)
    }

    override fun run(bundle: Bundle?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runner.run()
        } else {
            handler.post(runner)
        }
    }

}
