/*
 * Presents the privacy-zone settings list for one device. The model is declared lazy over
 * mHandler, but init reads it right away, so it is built during construction and its list is
 * rendered immediately. Click, switch and check events show loading and pass the id, which may be
 * null, straight to the model's onOperate. The model answers through mHandler, and handleMessage
 * refreshes the list, shows a result toast or opens the zone-setting screen for devId. onResume
 * re-renders without a null check.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity
import com.tuya.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.tuya.smart.ipc.panelmore.model.CameraPrivacyZoneModel
import com.tuya.smart.utils.ToastUtil

class CameraPrivacyZonePresenter(val mContext : Context, val mView: IBaseListView, val devId : String) : BasePanelMorePresenter(mContext){
        private val mModel : CameraPrivacyZoneContract.Model by lazy {
            CameraPrivacyZoneModel(mContext, mHandler, devId)
        }

    init {
        setmModel(mModel)
        mView.updateSettingList(mModel.listShowData)
    }

    override fun onResume() {
        super.onResume()
        mView.updateSettingList(mModel.listShowData)
    }

    fun onClick(id: String?) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Runs before the switch, so every message ends the loading state whatever its code.
        mView.hideLoading()
        when (msg.what) {
            // panel data returned
            1678 -> mView.updateSettingList(mModel.listShowData)
            // operation succeeded
            1679 -> {
                ToastUtil.shortToast (mContext,R.string.success )
                mView.hideLoading()
            }
            // operation failed
            1680 -> {
                mView.hideLoading()
                ToastUtil.shortToast(mContext, R.string.fail )
            }
            // open privacy zone setting
            1688 -> mView.gotoActivity(CameraPrivacyZoneSettingActivity.getCameraPrivacyZoneSettingActivityIntent(devId, mContext))
            else->return super.handleMessage(msg)
        }
        return super.handleMessage(msg)
    }
}
