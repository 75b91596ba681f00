/*
 * Loads the user's cloud projects through the model and shows at most two of them as menu rows,
 * with an empty spacer row first. If a load returns nothing, the view closes the page instead.
 * Tapping a project row opens a confirm dialog, and confirming sends an unbind request with that
 * row's cappId. When the unbind succeeds, a message goes through mHandler, and handleMessage
 * reloads the list.
 */
package com.tuya.smart.safety.base.presenter

import android.app.Activity
import android.os.Message
import android.text.Html
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.bean.CloudProjectBean
import com.tuya.smart.safety.base.controller.ICloudProjectView
import com.tuya.smart.safety.base.model.CloudProjectModel
import com.tuya.smart.safety.base.model.ICloudProjectModel
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.utils.MessageUtil

/**
 * 云项目列表的加载与解绑。
 */
class CloudProjectPresenter(activity: Activity, iCloudProjectView: ICloudProjectView) : BasePresenter() {

    /**
     * Set to true when the latest load returned two or more projects; the unbind success callback
     * reads it.
     */
    var isShowView = false
    var mActivity: Activity = activity
    var mView: ICloudProjectView? = iCloudProjectView
    /**
     * The model gets the same mHandler that the unbind callback posts its messages to.
     */
    var model: ICloudProjectModel = CloudProjectModel(mActivity, mHandler)
    /**
     * These codes are the `what` values for unbind results, dispatched in handleMessage.
     */
    val MSG_UNBIND_CLOUD_PROJECT_SUCCESS = 0x82
    val MSG_UNBIND_CLOUD_PROJECT_ERROR = 0x83
    var listener: Business.ResultListener<ArrayList<CloudProjectBean>> = object : Business.ResultListener<ArrayList<CloudProjectBean>> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudProjectBean>?, apiName: String?) {

        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudProjectBean>?, apiName: String?) {
            // A null or empty result means there are no bound projects left, so the page closes
            // rather than showing an empty list.
            if (bizResult == null || bizResult.isEmpty()) {
                mView?.finishActivityToRefresh();//关闭当前页
            } else {
                mView?.updateList(changeToMenuBean(bizResult))
                // This is set after the rows are built, so it reflects the project count, not the
                // row count.
                isShowView = bizResult.size >= 2
            }
        }
    }



    /**
     * Builds rows from the first two projects only; 3 projects give [spacer, p0, p1], 1 project
     * gives [spacer, p0], and an empty input gives an empty list.
     */
    fun changeToMenuBean(cloudBeanList: List<CloudProjectBean>): List<MenuBean>? {
        var list = mutableListOf<MenuBean>()
        var size = cloudBeanList.size
        var i = 0
        while (i in 0 until size) {
            if (i >= 2) {
                break;
            }
            var bean = MenuBean()
            // The spacer is added once, before the first project, so it appears only when there is
            // at least one project.
            if (i == 0) {
                list.add(getEmptyBean())
            }
            bean.title = cloudBeanList[i].name
            // The uri field carries the cappId, which the unbind dialog later sends to the model.
            bean.uri = cloudBeanList[i].cappId
            bean.tag = CloudProjectModel.MENU_TAG_TYPE_CLOUD_PROJECT
            bean.subTitle = Html.fromHtml(MicroContext.getApplication().getString(R.string.ty_account_bind));
            list.add(bean)
            i++
        }
        return list
    }

    /**
     * Builds the spacer row; its tag makes onItemClick ignore it.
     */
    private fun getEmptyBean(): MenuBean {
        var bean = MenuBean();
        bean.tag = CloudProjectModel.MENU_TAG_TYPE_EMPTY
        bean.titleSize = 16
        return bean
    }

    fun getCloudProjectList() {
        model.getCloudProjectList(listener)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // After a successful unbind, the list is fetched again so the rows reflect the server
            // state.
            MSG_UNBIND_CLOUD_PROJECT_SUCCESS -> {
                getCloudProjectList()
                mHandler.postDelayed({ }, 2000)
            }

            MSG_UNBIND_CLOUD_PROJECT_ERROR -> {

            }
        }
        return super.handleMessage(msg)
    }

    fun onItemClick(activity: Activity, bean: MenuBean) {
        // Only rows tagged as cloud projects react to a tap.
        when (bean.tag) {
            CloudProjectModel.MENU_TAG_TYPE_CLOUD_PROJECT -> showDialogToSureUnbind(bean);
        }
    }


    private fun showDialogToSureUnbind(bean: MenuBean) {
        val titleManager = TitleAndTipManager(mActivity, mActivity.getString(R.string.ty_unbind_alert_title),
                mActivity.getString(R.string.ty_unbind_alert_message), true)

        val footerManager = FooterConfirmAndCancelManager(mActivity,
                mActivity.getString(R.string.ty_cancel),
                mActivity.getString(R.string.ty_unbind_confirm),
                object : BooleanConfirmAndCancelListener {
                    // Confirming unbinds the tapped project's cappId, taken from the row's uri.
                    override fun onConfirm(o: Any): Boolean {
                        unBindCloudProject(bean.uri)
                        return true
                    }

                    override fun onCancel(o: Any): Boolean {
                        return true
                    }
                })
        footerManager.setConfirmBold(false)
        footerManager.setCancelBold(true)

        FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(footerManager)
                .CancelBuild(false)
                .build().show(mActivity)
    }


    private val callback = object : Business.ResultListener<Boolean> {

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            // The failure message carries the server's error code and message under
            // MSG_UNBIND_CLOUD_PROJECT_ERROR.
            val message = MessageUtil.getCallFailMessage(MSG_UNBIND_CLOUD_PROJECT_ERROR, bizResponse?.errorCode, bizResponse?.errorMsg)
            mHandler.sendMessage(message)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            if (isShowView) {
                mHandler.postDelayed({ }, 500)
            }
            // Posting through mHandler runs the reload in handleMessage rather than directly in
            // this callback.
            val message = MessageUtil.getMessage(MSG_UNBIND_CLOUD_PROJECT_SUCCESS)
            mHandler.sendMessage(message)
        }
    }


    fun unBindCloudProject(cappid: String) {
        model.sendUnbind(callback, cappid)
    }
}
