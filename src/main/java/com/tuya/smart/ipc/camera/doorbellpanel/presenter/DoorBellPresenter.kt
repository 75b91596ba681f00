/*
 * Presenter that links a doorbell view to its model; the model gets this presenter's handler, so
 * its picture results come back as Messages to handleMessage, which passes the path or error code
 * on to the view. getDeviceBean caches the device bean, which the type checks read.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorBellModel
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellModel
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView
import com.tuya.smart.sdk.bean.DeviceBean

class DoorBellPresenter(context: Context?, val devId: String?, val mView: IDoorBellView) : BasePresenter(context) {
    /**
     * mHandler is inherited; the model posts its results through it, which is how they reach
     * handleMessage.
     */
    private val mModel: IDoorBellModel = DoorBellModel(context, mHandler, devId)

    /**
     * Stays null until getDeviceBean's callback runs, so isToco, isCommonCameraBlack and isRN all
     * return false before then.
     */
    private var mDeviceBean: DeviceBean? = null

    fun isToco(): Boolean {
        return mDeviceBean?.uiName == "TOSEECamera"
    }

    fun isCommonCameraBlack(): Boolean {
        return mDeviceBean?.uiName == "commonCamera2"
    }

    fun isRN(): Boolean {
        return mDeviceBean?.productBean?.uiInfo?.type == "RN"
    }

    fun sendCall(mode: DoorBellFeedbackMode?) {
        mModel.sendDoorBellCall(mode)
    }


    override fun handleMessage(msg: Message): Boolean {
        // 1001: picture loaded, 1002: picture failed to load
        when (msg.what) {
            IDoorBellModel.MSG_DOORBELL_PICTURE_SUC -> loadPicture(msg)
            IDoorBellModel.MSG_DOORBELL_PICTURE_FAILURE -> loadFailurePicture(msg)
        }
        return super.handleMessage(msg)
    }

    private fun loadPicture(msg: Message) {
        // The casts are unchecked: a message with this code must carry a Result whose obj is a
        // String path, or a ClassCastException is thrown.
        var localPath: String = (msg.obj as Result).obj as String
        mView.loadPicture(localPath)
    }

    private fun  loadFailurePicture(msg: Message) {
        var  errorCode = (msg.obj as Result).errorCode
        mView.errorPictureStatue(errorCode,2)
    }
    override fun onDestroy() {
        (mModel as BaseModel).onDestroy()
        super.onDestroy()
    }

    fun getDeviceBean(callback: (DeviceBean?, Boolean) -> Unit) {
        mView.showLoading()
        // The bean is cached before the view is updated and the caller is called back, so the
        // callback can already rely on isRN and the other checks.
        mModel.initDeviceBean { deviceBean, isShare ->
            mDeviceBean = deviceBean
            mView.hideLoading()
            callback(deviceBean, isShare)
        }
    }
}
