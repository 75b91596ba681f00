/*
 * Delegates each Observer callback to the wrapped observer, with no filtering or state of its own.
 */
package com.tuya.smart.homepage.observer

import androidx.lifecycle.Observer

/**
 * 包装一个 observer，并把每次变化转发给它
 */

internal class DataObserver<T>(private val observer: Observer<T>) : Observer<T> {
    override fun onChanged(t: T) {
        observer.onChanged(t)
    }
}
