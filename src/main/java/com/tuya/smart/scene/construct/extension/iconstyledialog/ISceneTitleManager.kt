/*
 * Base for the dialog's title area: it inflates the title layout once at construction and returns
 * that same view on every call, never recording a dialog.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import java.lang.ref.WeakReference

/**
 * Scene IconStyleDialog title manager
 *
 */

abstract class ISceneTitleManager(mContext: Context?, resId: Int) {

    private var activityWeakReference: WeakReference<Context>? = null
    /**
     * Protected so subclasses can reach and fill child views after inflation.
     */
    protected var mContentView: View

    init {
        activityWeakReference = WeakReference<Context>(mContext)
        mContentView = LayoutInflater.from(activityWeakReference!!.get()).inflate(resId, null)
    }


    fun getContentView(): View? {
        return mContentView
    }

    /**
     * Destroy Manager , clear memory.
     * 释放内存
     */
    fun onDestroy() {
        // Only the context reference is dropped; the inflated view remains held by this object.
        if (activityWeakReference != null) {
            activityWeakReference!!.clear()
            activityWeakReference = null
        }
    }


}
