/*
 * Wraps an observer so it follows a LifecycleOwner: it adds itself to the owner's lifecycle when
 * built and tracks resume and pause. With onlyResume set it forwards values only between onResume
 * and onPause. On destroy it leaves the lifecycle and asks AbsHomeCommonLogicService to drop it
 * for blockName.
 */
package com.tuya.smart.homepage.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper

internal class LifecycleAwareObserver<T>(
    private val blockName: String,
    private val observer: Observer<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val onlyResume: Boolean
) : Observer<T>, SimpleLifecycleWrapper() {

    /**
     * Starts false, so with onlyResume set, values arriving before the first onResume are dropped,
     * not buffered.
     */
    private var resumed = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onChanged(t: T) {
        if (!onlyResume) {
            observer.onChanged(t)
        } else if (onlyResume && resumed) {
            observer.onChanged(t)
        }
    }

    /**
     * Equality and hashCode follow the wrapped observer, so removeDataObserver(blockName, this)
     * matches a stored wrapper of the same observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LifecycleAwareObserver<*>) {
            return other.observer == this.observer
        }
        if (other is Observer<*>) {
            return other == this.observer
        }
        return false
    }

    override fun hashCode(): Int {
        return observer.hashCode()
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }


    override fun onDestroy(owner: LifecycleOwner) {
        log("LifecycleAwareObserver", "owner destroy => try remove self")
        lifecycleOwner.lifecycle.removeObserver(this)
        // 如果发现已经销毁，从所有订阅此block的回调里移除
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name
        )?.removeDataObserver(blockName, this)
    }
}
