/*
 * Base for a dialog footer. The constructor inflates the layout once. getContentView returns it
 * and records the dialog, and handleData links the content manager whose getData subclasses can
 * read.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import java.lang.ref.WeakReference

/**
 * Scene IconStyleDialog footer manager
 *
 */

abstract class IFooterManager(context: Context?, resId: Int, listener: SceneBooleanConfirmAndCancelListener) {

    var activityWeakReference: WeakReference<Context>? = null

    var mContentView: View

    var mListener: SceneBooleanConfirmAndCancelListener

    var mDialog: Dialog? = null

    var mContentManager: ISceneContentManager? = null

    init {
        activityWeakReference = WeakReference(context);
        // The layout is inflated once, with no parent, from the constructor's context, so that
        // context must be non-null.
        mContentView = LayoutInflater.from(activityWeakReference!!.get()).inflate(resId, null);
        mListener = listener
    }


    /**
     * mDialog stays null until this runs, so footer actions that use the dialog need it called
     * first.
     */
    fun getContentView(dialog: Dialog?): View {
        mDialog = dialog
        return mContentView
    }

    /**
     * Keeps the content manager whose data the footer works with.
     */
    fun handleData(iSceneContentManager: ISceneContentManager?) {
        this.mContentManager = iSceneContentManager
    }

    /**
     * Destroy Manager , clear memory.
     * 释放内存
     */
    fun onDestroy() {
        // The null check makes repeated calls harmless; the view, listener and dialog stay
        // referenced.
        if (activityWeakReference != null) {
            activityWeakReference!!.clear()
            activityWeakReference = null
        }
    }
}
