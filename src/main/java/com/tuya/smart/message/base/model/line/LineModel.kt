/*
 * Backs the LINE notification settings as a model. Each request method calls
 * LinePushDeviceManagerBusiness asynchronously and hands the outcome to BaseModel's resultSuccess
 * or resultError, tagged with a WHAT code from the companion. On failure it also passes the
 * response's error code and message. Callers therefore learn results through those codes, not
 * through return values. getLineNotifyItems and getUserRegion are the exceptions: they return
 * their values directly and make no network call.
 */
package com.tuya.smart.message.base.model.line

import android.content.Context
import android.text.Html
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.message.R
import com.tuya.smart.message.base.bean.line.LinePushDeviceBean
import com.tuya.smart.message.base.business.LinePushDeviceManagerBusiness
import com.tuya.smart.message.utils.MessageContants
import com.syteno.stencil.bean.MenuBean

class LineModel(context: Context, handler: SafeHandler) : BaseModel(context, handler), ILineModel {

    companion object {
        /**
         * 6 shl 12 is 24576, and the codes below are offsets 1 to 7, so this model uses 24576 to
         * 24583. LinePushedDeviceModel reuses the checked-device names, but its values start at 1
         * shl 15 (32768), so the two never collide.
         */
        val WHAT_GET_SWITCH_STATUS_SUCCESS = 6 shl 12
        val WHAT_GET_SWITCH_STATUS_FAILURE = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 1
        val WHAT_SET_SWITCH_STATUS_SUCCESS = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 2
        val WHAT_SET_SWITCH_STATUS_FAILURE = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 3
        val WHAT_GET_UUID_SUCCESS = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 4
        val WHAT_GET_UUID_FAILURE = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 5

        val WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 6
        val WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED = Companion.WHAT_GET_SWITCH_STATUS_SUCCESS + 7

        /**
         * These tags let the receiver of getLineNotifyItems tell the switch row from the
         * device-count row without relying on list position.
         */
        val LINE_CHECK_STATUS_TAG = "LINE_CHECK_STATUS_TAG"
        val LINE_COUNT_TAG = "LINE_COUNT_TAG"
    }

    /**
     * Built on the first request and shared by every request method afterwards.
     */
    private val mBusiness: LinePushDeviceManagerBusiness by lazy {
        LinePushDeviceManagerBusiness()
    }

    override fun onDestroy() {
    }

    override fun getSwitchStatus() {
        // The server's Boolean is forwarded unchanged and may be null.
        mBusiness.getPushSwitchStatusByType(MessageContants.LINE_PUSH_TYPE, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, url: String?) {
                resultError(WHAT_GET_SWITCH_STATUS_FAILURE, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, url: String?) {
                resultSuccess(WHAT_GET_SWITCH_STATUS_SUCCESS, result)
            }

        })
    }

    override fun closeLinePushStatus() {
        // Reports through the set-status codes and forwards the server's Boolean result as is.
        mBusiness.setPushSwitchByType(MessageContants.LINE_PUSH_TYPE, true, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, url: String?) {
                resultError(WHAT_SET_SWITCH_STATUS_FAILURE, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, url: String?) {
                resultSuccess(WHAT_SET_SWITCH_STATUS_SUCCESS, result)
            }

        })
    }

    /**
     * Builds a new list on every call, in a fixed order: the switch row first, then the
     * device-count row. Text and colour come from the application resources via MicroContext, not
     * from the constructor's context. It never returns null despite the nullable type.
     */
    override fun getLineNotifyItems(): List<MenuBean>? {
        val items: MutableList<MenuBean> = mutableListOf()
        val checkBean = MenuBean()
        checkBean.tag = LINE_CHECK_STATUS_TAG
        checkBean.title = MicroContext.getApplication().getString(R.string.ty_open_line_notify)
        checkBean.switchMode = 2
        items.add(checkBean)

        val deviceCountBean = MenuBean()
        deviceCountBean.tag = LINE_COUNT_TAG
        deviceCountBean.switchMode = 0
        deviceCountBean.title = MicroContext.getApplication().getString(R.string.ty_line_notify_devices)
        deviceCountBean.titleColor = MicroContext.getApplication().resources.getColor(R.color.ty_theme_color_b6_n3)
        deviceCountBean.subTitle = Html.fromHtml("")
        items.add(deviceCountBean)
        return items
    }

    /**
     * Returns null when no user is signed in or the user has no domain.
     */
    override fun getUserRegion(): String? {
        return TuyaHomeSdk.getUserInstance().user?.let {
            val domain = it.domain
            domain?.regionCode
        }
    }

    override fun getEncryptUUid(nativeUrl: String, appId: Int) {
        // With no signed-in user, no request is made and no WHAT_GET_UUID code is posted, so a
        // caller waiting for one gets no reply.
        TuyaHomeSdk.getUserInstance().user?.let { user ->
            mBusiness.getLineUUid(user.uid, nativeUrl, appId, object : Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, result: String?, url: String?) {
                    resultError(WHAT_GET_UUID_FAILURE, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, result: String?, url: String?) {
                    resultSuccess(WHAT_GET_UUID_SUCCESS, result)
                }

            })
        }
    }

    override fun getPushedDeviceCount() {
        mBusiness.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, url: String?) {
                // A null list and an empty list both post 0; a list of 3 devices posts 3.
                if (result.isNullOrEmpty()) resultSuccess(WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS, 0)
                else resultSuccess(WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS, result?.size)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: java.util.ArrayList<LinePushDeviceBean>?, url: String?) {
                resultError(WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

        })
    }
}
