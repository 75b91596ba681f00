/*
 * Builds share-channel pickers, either as a bottom dialog holding a horizontal RecyclerView or by
 * binding items into a caller's RecyclerView. Each entry point creates a new RecyclerViewManager,
 * initialises it with ShareWayDelegate instances and then pushes the item list. The dialog
 * variants wrap the list in FamilyDialogUtils.showBottomCustomDialog and return the dialog it
 * gives back. When no items are given, they default to ShareToolHelper.getShareTypeItems(false),
 * which is the normal, non-reinvite set.
 */
package com.tuya.smart.sharemanager.ui

import android.app.Dialog
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.sharemanager.bean.ShareItemBean
import com.tuya.smart.sharemanager.constant.ShareType
import com.tuya.smart.sharemanager.ui.adapter.ShareWayDelegate
import com.tuya.smart.sharemanager.ui.widget.DividerListItemDecoration
import com.tuya.smart.uispec.list.manager.RecyclerViewManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object ShareUIManager {
    /**
     * @param data 数据
     * @param listener 分享点击事件回调
     */
    @JvmOverloads
    fun getShareWayChooseDialog(
            context: Context,
            data: List<ShareItemBean> = ShareToolHelper.getShareTypeItems(false),
            listener: ShareItemClickListener
    ): Dialog? {
        // Declared before the delegate so the click listener can capture it. It is assigned only
        // after the dialog is built, and the listener reads it only when an item is clicked.
        var mShareChooseDialog: Dialog? = null
        val mShareWayRv = RecyclerView(context)
        mShareWayRv.addItemDecoration(DividerListItemDecoration(context, 10))
        val mRecyclerViewManager = RecyclerViewManager()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // 点击分享项时关闭弹窗并回调
        mRecyclerViewManager.init(mShareWayRv, listOf(ShareWayDelegate(context, object : ShareItemClickListener {
            // Dismisses the picker first, then passes the chosen type to the caller's listener.
            override fun onShareItemClick(type: ShareType) {
                mShareChooseDialog?.dismiss()
                listener.onShareItemClick(type)
            }
        })), linearLayoutManager)
        mRecyclerViewManager.updateDataNotify(data)

        // The trailing lambda dismisses the dialog through the captured variable, which holds the
        // dialog by the time the lambda runs.
        mShareChooseDialog = FamilyDialogUtils.showBottomCustomDialog(
                context,
                context.resources.getString(R.string.family_share_invite_title),
                context.resources.getString(R.string.cancel),
                true,
                false,
                mShareWayRv
        ) { mShareChooseDialog?.dismiss() }
        return mShareChooseDialog
    }

    /**
     * @param listener 分享点击事件回调
     */
    fun setRecyclerViewData(mShareWayRv: RecyclerView, listener: ShareItemClickListener) {
        // Uses the default non-reinvite items.
        setRecyclerViewData(mShareWayRv, ShareToolHelper.getShareTypeItems(false), listener)
    }

    /**
     * @param data 数据
     * @param listener 分享点击事件回调
     */
    fun setRecyclerViewData(mShareWayRv: RecyclerView, data: List<ShareItemBean>,
                                    listener: ShareItemClickListener){
        // Wraps the listener in a single ShareWayDelegate; clicks here only call the listener and
        // close nothing.
        setRecyclerViewData(mShareWayRv, data, listOf(ShareWayDelegate(mShareWayRv.context,listener)))
    }

    /**
     * @param data 数据
     * @param generateDelegate 配置想要特殊的显示方式
     */
    fun setRecyclerViewData(mShareWayRv: RecyclerView, data: List<ShareItemBean>,
                            generateDelegate: List<ShareWayDelegate>){
        val mRecyclerViewManager = RecyclerViewManager()
        // Reuses the layout manager already set on the RecyclerView instead of creating a
        // horizontal one.
        mRecyclerViewManager.init(mShareWayRv, generateDelegate, mShareWayRv.layoutManager)
        mRecyclerViewManager.updateDataNotify(data)
    }

    /**
     * @param data 数据
     * @param generateDelegate 配置想要特殊的显示方式
     */
    fun getShareWayChooseDialog(
            context: Context,
            data: List<ShareItemBean>,
            generateDelegate: ShareWayDelegate):Dialog? {
        var mShareChooseDialog: Dialog? = null
        val mShareWayRv = RecyclerView(context)
        mShareWayRv.addItemDecoration(DividerListItemDecoration(context, 10))
        val mRecyclerViewManager = RecyclerViewManager()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The caller's delegate handles clicks on its own, so nothing in this method dismisses the
        // dialog when an item is selected; only the lambda below dismisses it.
        mRecyclerViewManager.init(mShareWayRv, listOf(generateDelegate), linearLayoutManager)
        mRecyclerViewManager.updateDataNotify(data)
        mShareChooseDialog = FamilyDialogUtils.showBottomCustomDialog(
                context,
                context.resources.getString(R.string.family_share_invite_title),
                context.resources.getString(R.string.cancel),
                true, false,
                mShareWayRv
        ) { mShareChooseDialog?.dismiss() }
        return mShareChooseDialog
    }
}
