/*
 * Loads and saves a timed recording-mode setting for one device through
 * CameraRecordModeTimingSettingModel. getData hands the caller's callback straight to the model.
 * save shows loading and publishes the data through the model. On either outcome it hides loading
 * and shows a toast, and it calls success only when publishing succeeds.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.content.Context
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract
import com.tuya.smart.ipc.panelmore.model.CameraRecordModeTimingSettingModel

class CameraRecordModeTimingSettingPresenter(private val mContext : Context, devId : String, private val mView: CameraRecordModeTimingSettingContract.View) : BasePanelMorePresenter(mContext) {
    private var mModel : CameraRecordModeTimingSettingModel? = null

    init {
        mModel = CameraRecordModeTimingSettingModel(mContext, devId, mHandler)
    }

    fun getData(callback : (String)->Unit) {
        mModel?.getData(callback)
    }

    fun save(data : String, success : ()->Unit) {
        mView.showLoading()
        mModel?.save(data,object : IPublishDpsCallback{
            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                mView.hideLoading()
                ToastUtil.show(mContext.getString(R.string.fail))
            }

            override fun onPublishDpsSuccess() {
                mView.hideLoading()
                ToastUtil.show(mContext.getString(R.string.success))
                // Called last, after loading is hidden and the success toast is shown; it is never
                // called on failure.
                success.invoke()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }
}
