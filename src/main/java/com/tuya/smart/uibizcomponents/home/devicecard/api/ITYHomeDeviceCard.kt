/*
 * Declares the settable state of a home device card. This covers the icon (by resource id or URI,
 * with a placeholder), the device and room names with a room-visibility flag, group and
 * Bluetooth-offline flags, and the sensor status type, text and typeface. It also covers an
 * optional switch button and a function arrow, each with its own nullable click listener.
 */
package com.tuya.smart.uibizcomponents.home.devicecard.api

import android.graphics.Typeface
import android.view.View
import com.tuya.smart.uibizcomponents.home.devicecard.constants.TYHomeDeviceCardSensorStatusType

interface ITYHomeDeviceCard {
    /**
     * 是否为组
     */
    var isGroup: Boolean

    /**
     * 设备图标资源
     */
    var deviceIconResId: Int

    /**
     * 设备图标uri
     */
    var deviceIconUri: String?

    /**
     * 占位图
     */
    var placeholder: Int

    /**
     * 传感器状态类型
     */
    var sensorStatusType: TYHomeDeviceCardSensorStatusType

    /**
     * 传感器状态文本字体设置
     */
    var sensorStatusTypeface: Typeface?

    /**
     * 是否显示开关按钮
     */
    var showSwitchButton: Boolean

    /**
     * 开关是否打开
     */
    var isSwitchOn: Boolean

    /**
     * 开关点击事件监听
     */
    var onSwitchClickListener: View.OnClickListener?

    /**
     * 是否显示功能箭头按钮
     */
    var showFunctionArrow: Boolean

    /**
     * 功能箭头点击事件监听
     */
    var onFunctionArrowClickListener: View.OnClickListener?

    /**
     * 设备名称
     */
    var deviceName: CharSequence?

    /**
     * 房间名称
     */
    var roomName: CharSequence?

    /**
     * 是否显示房间名称
     */
    var isShowRoomName: Boolean

    /**
     * 是否蓝牙离线
     */
    var isBleOffline: Boolean

    /**
     * 传感器状态信息
     */
    var sensorStatusInfo: CharSequence?
}
