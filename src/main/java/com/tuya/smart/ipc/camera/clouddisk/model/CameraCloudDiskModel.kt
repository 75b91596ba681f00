/*
 * Gives a camera's cloud disk page its data from CloudDiskBusiness as handler messages. The link
 * is 30001, the status 30002, the capacity 30003, the cameras on the plan 30004 and a camera's
 * switch 30005. Each message has 0 for success with the result or 1 for failure. json(what) builds
 * the listener used by the calls whose JSON reply is passed on unchanged. With a null handler
 * nothing is delivered, and onDestroy passes on to the business.
 */
package com.tuya.smart.ipc.camera.clouddisk.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syteno.stencil.utils.MessageUtil
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/** A camera's cloud disk plan, from the cloud. */
class CameraCloudDiskModel(ctx: Context?, handler: SafeHandler?, private val devId: String) :
    BaseModel(ctx, handler), ICameraCloudDiskModel {

    private val business = CloudDiskBusiness()

    /**
     * One listener per call, so each request's answer carries its own message code.
     */
    private fun json(what: Int) = object : Business.ResultListener<JSONObject> {
        override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
            mHandler?.sendMessage(MessageUtil.getMessage(what, 0, result))
        }

        override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
            mHandler?.sendMessage(MessageUtil.getMessage(what, 1))
        }
    }

    override fun getCloudStorageUrl() {
        // Here the link is always asked for with an empty type, unlike
        // CameraCloudDiskManagerModel, whose callers choose it.
        business.getStorageUrl(devId, "", object : Business.ResultListener<String> {
            override fun onSuccess(response: BusinessResponse?, result: String?, apiName: String?) {
                mHandler?.sendMessage(MessageUtil.getMessage(30001, 0, result))
            }

            override fun onFailure(response: BusinessResponse?, result: String?, apiName: String?) {
                mHandler?.sendMessage(MessageUtil.getMessage(30001, 1))
            }
        })
    }

    /** 30002 carries the state itself: "activated", "nonactivated" or "non-existent" */
    override fun getCloudDiskServiceStatus() {
        business.getServiceStatus(devId, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // A null reply or a missing field is sent as "" rather than null.
                mHandler?.sendMessage(MessageUtil.getMessage(30002, 0, result?.getString("ServedStatus") ?: ""))
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                mHandler?.sendMessage(MessageUtil.getMessage(30002, 1))
            }
        })
    }

    override fun getCloudDiskCapacity() {
        business.getCapacity(devId, json(30003))
    }

    override fun getCloudDiskProperty() {
        business.getProperty(devId, json(30004))
    }

    override fun setCloudDiskProperty(bean: DiskSubIdPropertyBean, open: Boolean) {
        business.setProperty(devId, bean.devId, open, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // The reply is turned into a string and read back as a DiskSubIdPropertyBean, so
                // its keys fill devId, name and open.
                val changed = JSON.parseObject(JSON.toJSONString(result), DiskSubIdPropertyBean::class.java)
                mHandler?.sendMessage(MessageUtil.getMessage(30005, 0, changed))
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // On failure the caller's own bean goes back unchanged, so the page still knows
                // which camera the switch was for.
                mHandler?.sendMessage(MessageUtil.getMessage(30005, 1, bean))
            }
        })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
