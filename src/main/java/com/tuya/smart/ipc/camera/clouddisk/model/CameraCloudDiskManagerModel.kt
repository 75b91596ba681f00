/*
 * Fetches a camera's cloud storage link and service status through CloudDiskBusiness and passes
 * each answer to the handler: 30001 for the link and 30002 for the status. In each case the second
 * argument is 0 on success, with the result attached, and 1 on failure, with nothing attached.
 * With a null handler the answers are dropped. onDestroy passes straight on to the business.
 */
package com.tuya.smart.ipc.camera.clouddisk.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.syteno.stencil.utils.MessageUtil
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

/** A camera's cloud storage plan, from the cloud. */
class CameraCloudDiskManagerModel(ctx: Context?, handler: SafeHandler?, private val devId: String) :
    BaseModel(ctx, handler), ICameraCloudDiskManagerModel {

    private val business = CloudDiskBusiness()

    /**
     * type is posted unchanged as the request's "type" field.
     */
    override fun getCloudStorageUrl(type: String) {
        business.getStorageUrl(devId, type, object : Business.ResultListener<String> {
            override fun onSuccess(response: BusinessResponse?, result: String?, apiName: String?) {
                // The same code is used for success and failure; only 0 here and 1 in onFailure
                // let the handler tell them apart.
                mHandler?.sendMessage(MessageUtil.getMessage(30001, 0, result))
            }

            override fun onFailure(response: BusinessResponse?, result: String?, apiName: String?) {
                mHandler?.sendMessage(MessageUtil.getMessage(30001, 1))
            }
        })
    }

    override fun getCloudDiskServiceStatus() {
        business.getServiceStatus(devId, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // The whole status JSON is passed on, whereas CameraCloudDiskModel passes only its
                // ServedStatus field.
                mHandler?.sendMessage(MessageUtil.getMessage(30002, 0, result))
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                mHandler?.sendMessage(MessageUtil.getMessage(30002, 1))
            }
        })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
