/*
 * Builds and reads the JSON-style messages for a device's wifi switching. The parseUp functions
 * return request maps holding reqType, a data map with devId and any extra fields, and tId. The
 * parseLoad functions check respType inside the response's data object, then pull out a result
 * code, a list of WifiValueBean or a single bean. generateTId makes the transaction id that
 * requests carry, and getSignalLevel sorts a signal value into one of three levels.
 */
package com.tuya.smart.camera.wifiswitch.utils

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.camera.utils.L
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import java.math.BigInteger
import java.security.MessageDigest

class WifiSwitchUtils {
    companion object{

        private const val TAG = "WifiLinkingPresenter"

        /**
         * 向新的WiFi配网开始
         */
        fun parseUpConnectWifi(devId: String, ssid: String, pwd:String, tId:String, iv:String):HashMap<String, Any> {
            // Produces {reqType: wifiConnect, data: {devId, ssid, pwd, iv}, tId}, with each value
            // stored as given.
            val hashMap = HashMap<String, Any>()

            hashMap["reqType"] = "wifiConnect"

            val map = HashMap<String, Any>()

            map["devId"] = devId
            map["ssid"] = ssid
            map["pwd"] = pwd
            map["iv"] = iv

            hashMap["data"] = map

            hashMap["tId"] = tId

            return hashMap
        }



        /**
         * Returns the resCode of a wifiConnect response whose inner data names devId, and -1 for
         * any other response type or device.
         */
        fun parseLoadConnectWifi(jsonObject: JSONObject,devId: String): Int {
            val jsonData: JSONObject = jsonObject.get("data") as JSONObject
            L.d(TAG, jsonData.toString())
            var resCode = -1;
            // skip responses of other types or for other devices
            if (jsonData.get("respType") != "wifiConnect") {
                return resCode
            }
            if (jsonData.getJSONObject("data").get("devId") == devId) {
                resCode = jsonData.getJSONObject("data").get("resCode") as Int
            }
            return resCode
        }

        /**
         * 对应上行接口
         */
        fun parseUpGetListJson(devId: String, tId:String):HashMap<String, Any> {
            // Produces {reqType: wifiList, data: {devId}, tId}.
            val hashMap = HashMap<String, Any>()
            hashMap["reqType"] = "wifiList"

            val map = HashMap<String, Any>()
            map["devId"] = devId

            hashMap["data"] = map

            hashMap["tId"] = tId

            return hashMap
        }

        /**
         * 解析wifi列表响应
         */
        fun parseLoadGetListJson(jsonObject: JSONObject): MutableList<WifiValueBean>? {
            // Returns null when respType is not wifiList; otherwise the inner data's list array is
            // serialized again and parsed into one WifiValueBean per element.
            val jsonData: JSONObject = jsonObject.get("data") as JSONObject
            if (jsonData.get("respType") != "wifiList") {
                return null
            }
            val wifiObj =jsonData.getJSONObject("data")
            return JSON.parseArray(wifiObj.getJSONArray("list").toJSONString()
                , WifiValueBean::class.java)
        }
        /**
         * Maps 0–39 to 1, 40–80 to 2 and 81–100 to 3, and negative values or values above 100 also
         * give 1, so 85 gives 3 and 120 gives 1.
         */
        fun getSignalLevel(signal: Int): Int {
            return if (signal in 0..39) {
                1
            } else if (signal in 40..80) {
                2
            } else if (signal in 81..100) {
                3
            } else {
                1
            }
        }

        //获取某一个无线连接
        fun parseUpWifiInfo(devId: String, tId:String):HashMap<String, Any>  {
            // Produces {reqType: wifiInfo, data: {devId}, tId}.
            val hashMap = HashMap<String, Any>()
            hashMap["reqType"] = "wifiInfo"

            val map = HashMap<String, Any>()
            map["devId"] = devId
            hashMap["data"] = map

            hashMap["tId"] = tId
            return hashMap
        }

        /**
         * Returns null unless respType is wifiInfo; the inner data is turned into its string form
         * and parsed as a single WifiValueBean.
         */
        fun parseLoadWifiInfo(jsonObject: JSONObject): WifiValueBean? {
            val jsonData: JSONObject = jsonObject.get("data") as JSONObject

            if(jsonData.get("respType") != "wifiInfo") return null

            return JSON.parseObject(
                "${jsonData.get("data")}"
                , WifiValueBean::class.java)
        }

        /**
         * Hashes devId followed by the decimal time with MD5 and writes the digest as a positive
         * hex number. BigInteger drops leading zero digits, so the id can be shorter than 32
         * characters. A new time gives a new id for the same device.
         */
        @SuppressLint("TuyaEncryptAlgorithmUseage")
        fun generateTId(devId: String, time: Long): String {
            val sourceStr = "$devId$time"
            var result : String? = ""
            if(sourceStr.isNotEmpty()) {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(sourceStr.toByteArray())
                result = BigInteger(1, messageDigest.digest()).toString(16)
            }
            return result.toString()
        }

    }
}
