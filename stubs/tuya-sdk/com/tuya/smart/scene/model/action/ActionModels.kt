// Stand-in for the smart-home cloud SDK's scene library (not served): the notice (push, phone,
// SMS) models of its action service.
package com.tuya.smart.scene.model.action

import java.io.Serializable

data class ServiceInfo(var serviceType: String? = null, var name: String? = null, var url: String? = null, var status: Int = 0) : Serializable

data class VoiceServiceInfo(var packageStatus: Int = 0, var packageDesc: String? = null, var remainingTimes: Int = 0, var url: String? = null) : Serializable

data class SMSServiceInfo(var packageStatus: Int = 0, var packageDesc: String? = null, var remainingTimes: Int = 0, var url: String? = null) : Serializable

data class ServiceLeftTime(var remainingTimes: Int = 0, var packageStatus: Int = 0, var packageDesc: String? = null) : Serializable

data class PushItemData(val pushType: String, val title: String, val subtitle: String? = null, val checked: Boolean = false) : Serializable
