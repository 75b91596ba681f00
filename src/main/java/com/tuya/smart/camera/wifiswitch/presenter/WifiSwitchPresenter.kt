/*
 * Loads a device's wifi list into the view. The constructor makes a transaction id from the device
 * id and the current time, then asks the model for the list. The model's reply comes back through
 * handleMessage, where WifiSwitchUtils parses it and the view receives the result.
 */
package com.tuya.smart.camera.wifiswitch.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.model.WifiSwitchModel
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView
import java.util.Date

class WifiSwitchPresenter(context:Context,private val mView: IWifiSwitchView,val devId:String):BasePresenter(context) {

    private var tId:String=""
    private val mModel:WifiSwitchModel = WifiSwitchModel(context,mHandler,devId)
    /**
     * Initializers run in declaration order, so mModel is already set when this block runs; moving
     * the block above mModel would call getWifiList on an unset model.
     */
    init {
        tId = WifiSwitchUtils.generateTId(devId, Date().time)
        getWifiList()
    }

    fun getWifiList(){
        mModel.getWifiList(tId)
    }

    override fun handleMessage(msg: Message): Boolean {
        // 101 carries the response to the wifi list request
        if (msg.what == 101) {
            val list = WifiSwitchUtils.parseLoadGetListJson((msg.obj as Result).obj as JSONObject)
            if (null != list) {
                mView.updateList(list)
                // A new id is made only after a list parses, so the next getWifiList call sends a
                // different tId.
                tId = WifiSwitchUtils.generateTId(devId, Date().time)
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        super.onDestroy()
    }

}
