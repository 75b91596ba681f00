/*
 * Loads a device's cloud disk service status when built and turns the model's replies into
 * navigation or view updates. The presenter's mHandler is handed to the model, so both replies
 * come back through handleMessage, keyed by msg.what, with arg1 of 0 meaning success. The two goto
 * methods ask the model for a cloud storage URL, and the reply opens a hybrid page. The status
 * reply becomes a label resource, a service name and an expiry date for the view. onDestroy
 * releases the model before the base class.
 */
package com.tuya.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.camera.utils.DateUtils
import com.tuya.smart.ipc.camera.clouddisk.model.CameraCloudDiskManagerModel
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.tuya.smart.ipc.camera.ui.R

class CameraCloudDiskManagerPresenter(context: Context?, devId: String, private var mView: ICameraCloudDiskManagerView) : BasePresenter(context) {

    private var mModel: ICameraCloudDiskManagerModel? = null
    /**
     * The non-null assertion makes a null context throw here, while the presenter is being built.
     */
    private var mContext: Context = context!!

    init {
        mModel = CameraCloudDiskManagerModel(context, mHandler, devId)
        // Status is requested at once, so its reply (30002) can arrive before any goto call is
        // made.
        mModel!!.getCloudDiskServiceStatus()
    }

    fun gotoCloudStorage() {
        mModel!!.getCloudStorageUrl("")
    }

    fun gotoCloudStorageOrder() {
        // The same request as gotoCloudStorage, except that "order" is passed to the model instead
        // of an empty string.
        mModel!!.getCloudStorageUrl("order")
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // cloud storage url result
            30001 -> {
                if (msg.arg1 == 0) {
                    UrlRouterUtils.gotoCloudHybridActivity(msg.obj as String)
                } else {
                    ToastUtil.showToast(mContext, R.string.ty_add_wifi_id)
                }
            }

            // cloud disk service status result
            30002 -> {
                if (msg.arg1 == 0) {
                    val data = msg.obj as JSONObject
                    val serviceStatus = data.getString("ServedStatus")
                    val serviceExpiredTime = data.getLong("ServedEnd")
                    val servedName = data.getString("ServedName")

                    // This is the default label: a status other than the three matched below keeps
                    // it, and a reply with arg1 not 0 updates nothing.
                    var statusString = R.string.ipc_ai_fr_renewal
                    val expiredDateString = DateUtils.parseDateToString(serviceExpiredTime, "yyyy/MM/dd")
                    if ("activated" == serviceStatus) {
                        statusString = R.string.ipc_ai_fr_renewal
                    } else if ("nonactivated" == serviceStatus) {
                        statusString = R.string.ipc_ai_fr_service_expried
                    } else if ("non-existent" == serviceStatus) {
                        statusString = R.string.ipc_ai_fr_service_inactive
                    }
                    mView.showCloudDiskService(statusString, servedName, expiredDateString)
                }
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel!!.onDestroy()
        super.onDestroy()
    }
}
