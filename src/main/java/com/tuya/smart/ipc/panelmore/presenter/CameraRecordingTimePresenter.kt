/*
 * Presents the recording-time settings list for one device. init builds the model on mHandler,
 * registers it and renders its list. Switch and click events go to the model without a loading
 * state, while progress changes show loading and publish through a callback. Messages 1001 and
 * 1002 posted to mHandler both re-render the list from the model, and 1002 also shows a failure
 * toast.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.model.CameraRecordingTimeModel
import com.tuya.smart.utils.ToastUtil

class CameraRecordingTimePresenter(val context: Context?, view: IBaseListView?, devId : String?) : BasePanelMorePresenter(context) {
    private var mView : IBaseListView? = null
    private var mModel : CameraRecordingTimeModel? = null
    init {
        mModel = CameraRecordingTimeModel(context,devId,mHandler)
        setmModel(mModel)
        // Assigned after the model is registered; init renders through the constructor's view
        // directly, and later calls go through this field.
        mView = view
        view?.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        msg.run {
            when(what){
                // operation succeeded
                1001->{
                    mView?.updateSettingList(mModel?.listShowData)
                }
                // operation failed
                1002->{
                    mView?.updateSettingList(mModel?.listShowData)
                    ToastUtil.shortToast(context, R.string.fail)
                }
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    fun onSwitch(id: String?, isOpen: Boolean) {
        mModel?.onOperateSwitchItem(id,isOpen)
    }

    fun onClick(id: String?) {
        mModel?.onOperateClickItem(id)
    }

    fun onProgressChanged(id: String?, progress: Int) {
        mView?.showLoading()
        mModel?.onProgressChanged(id,progress,object : IPublishDpsCallback{
            override fun onPublishDpsFail(code: String?, error: String?) {
                mView?.hideLoading()
                // Re-rendering from the model's data on failure makes the list show the stored
                // value again instead of the one that failed to publish.
                mView?.updateSettingList(mModel?.listShowData)
            }

            override fun onPublishDpsSuccess() {
                mView?.hideLoading()
            }
        })
    }

}
