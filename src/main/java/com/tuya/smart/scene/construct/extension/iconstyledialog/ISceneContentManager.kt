/*
 * Base for the dialog's content area: it wraps a supplied view or inflates one, returns it while
 * recording the dialog, and exposes getData for holders such as a footer.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import java.lang.ref.WeakReference

/**
 * Scene IconStyleDialog content manager
 *
 */

abstract class ISceneContentManager(activity: Context?, resId: Int, view: View?)  {

    var activityWeakReference: WeakReference<Context>? = null

    var mContentView: View? = null

    var mDialog: Dialog? = null

    init {
        this.activityWeakReference = WeakReference(activity);
        // A supplied view wins; resId is inflated only when view is null, and then the context
        // must be non-null.
        this.mContentView = view ?: LayoutInflater.from(activityWeakReference!!.get()).inflate(resId, null)
    }


    fun getContentView(dialog: Dialog?): View? {
        this.mDialog = dialog
        return mContentView
    }



    /**
     * Destroy Manager , clear memory.
     * 释放内存
     */
    fun onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference!!.clear()
            activityWeakReference = null
        }
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun getData(): Any? {
        return null
    }
}
