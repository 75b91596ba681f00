/*
 * A listener can be set or cleared with null; startService and stopService each take a Context.
 */
package com.tuya.smart.messagepush.service

import android.content.Context
import com.tuya.smart.messagepush.listener.ResultListener

/**
 * Something of the phone's a bracelet is told of (calls, messages, notifications); it reports to
 * its listener while started.
 */
interface IService {
    fun setResultListener(listener: ResultListener?)

    fun startService(context: Context)

    fun stopService(context: Context)
}
