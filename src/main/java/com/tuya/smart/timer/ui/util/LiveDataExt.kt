package com.tuya.smart.timer.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The view models expose read-only LiveData and write it through this; each is made as a
 * MutableLiveData.
 */
fun <T> LiveData<T>.toMutable(): MutableLiveData<T> = this as MutableLiveData<T>
