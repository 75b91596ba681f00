/*
 * Loads and saves the set of devices chosen for LINE push. getPushedDeviceList fetches the checked
 * devices, and saveFinalPushDeviceList submits the final device IDs. Both go through a lazily
 * created LinePushDeviceManagerBusiness and report through resultSuccess or resultError under this
 * class's WHAT codes.
 */
package com.tuya.smart.message.base.model.line

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.message.base.bean.line.LinePushDeviceBean
import com.tuya.smart.message.base.business.LinePushDeviceManagerBusiness

class LinePushedDeviceModel : BaseModel, ILinePushedDeviceModel {

    companion object {
        /**
         * 1 shl 15 is 32768, and the offsets 1 to 3 give 32769 to 32771.
         */
        val WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS = 1 shl 15
        val WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED = WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS + 1
        val WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS = WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS + 2
        val WHAT_MESSAGE_SAVE_CHECKED_DEVICE_FAILED = WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS + 3
    }

    private val mBusiness: LinePushDeviceManagerBusiness by lazy {
        LinePushDeviceManagerBusiness()
    }

    constructor(context: Context, handler: SafeHandler) : super(context, handler)

    override fun onDestroy() {
    }

    /**
     * 获取已选的推送设备列表
     */
    override fun getPushedDeviceList() {
        mBusiness.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, url: String?) {
                // Passes on the whole list, which may be null, whereas
                // LineModel.getPushedDeviceCount sends only a count.
                resultSuccess(WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS, result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, url: String?) {
                resultError(WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED, bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * 保存已选的推送设备列表
     */
    override fun saveFinalPushDeviceList(devIds: List<String>) {
        mBusiness.saveFinalPushDeviceList(devIds, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, url: String?) {
                // The server's Boolean is dropped and the success message carries null, so
                // receivers learn only that the save finished.
                resultSuccess(WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS, null)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, url: String?) {
                resultError(WHAT_MESSAGE_SAVE_CHECKED_DEVICE_FAILED, bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }
}
