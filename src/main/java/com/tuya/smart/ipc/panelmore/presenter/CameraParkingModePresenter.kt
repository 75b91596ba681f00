/*
 * Drives the settings list for a device's parking-mode options. The constructor builds a
 * CameraParkingModeModel on the shared mHandler, registers it with the base presenter and renders
 * its list at once. onClick, onSwitched and onChecked show a loading state and forward the item id
 * to the model's onOperate. The model replies by posting messages to mHandler. handleMessage turns
 * each message code into a list refresh, a screen navigation or a result toast, and onDestroy
 * releases the model after the base teardown.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.activity.CameraCVSensitiveActivity
import com.tuya.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity
import com.tuya.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity
import com.tuya.smart.ipc.panelmore.model.CameraParkingModeModel
import com.tuya.smart.utils.ToastUtil

class CameraParkingModePresenter(private val mContext: Context, private val mView: IBaseListView, devId: String?) : BasePanelMorePresenter(mContext) {
    private val mModel: CameraParkingModeModel

    init {
        // The model gets mHandler so its results come back through handleMessage here; setmModel
        // then hands the same model to the base presenter.
        mModel = CameraParkingModeModel(mContext, mHandler, devId)
        setmModel(mModel)
        mView.updateSettingList(mModel.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Runs before the code is examined, so every incoming message, including unlisted codes,
        // ends a pending loading state.
        mView.hideLoading()
        when (msg.what) {
            // parking sensitivity
            1688 -> mView.gotoActivity(CameraParkingSensitiveActivity.getCameraParkingSensitiveActivityIntent(mModel.devId, mContext))
            // occlusion sensitivity
            1689 -> mView.gotoActivity(CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent(mModel.devId, mContext))
            // page data updated
            1203 -> mView.updateSettingList(mModel.listShowData)
            // parking record mode
            1687 -> mView.gotoActivity(CameraParkingRecordModeActivity.getCameraParkingRecordModeActivityIntent(mModel.devId, mContext))
            // operation succeeded
            1115 -> {
                ToastUtil.shortToast(mContext, R.string.success)
                mView.hideLoading()
            }
            // operation failed
            1116 -> {
                mView.hideLoading()
                ToastUtil.shortToast(mContext, R.string.fail)
            }
            else -> {
            }
        }
        // Every code, handled or not, is also passed to the base presenter's handler, and that
        // result is returned.
        return super.handleMessage(msg)
    }

    override fun onResume() {
        super.onResume()
        // Re-renders from the model's current data whenever the screen comes back, and skips the
        // refresh while the model has no list.
        if (mModel.listShowData != null) {
            mView.updateSettingList(mModel.listShowData)
        }
    }

    fun onClick(id: String?) {
        mView.showLoading()
        // A null id still shows loading but sends nothing to the model.
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
        }
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
        }
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
