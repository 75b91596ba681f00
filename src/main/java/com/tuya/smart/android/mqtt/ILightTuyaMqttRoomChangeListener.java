/*
 * Callback contract for room changes: an implementer receives one MQ_69_RoomChange message for
 * each room create, delete, rename or reorder event.
 */
package com.tuya.smart.android.mqtt;

import com.tuya.smart.interior.device.confusebean.MQ_69_RoomChange;

public interface ILightTuyaMqttRoomChangeListener {
    /**
     * 创建空间房间
     */
    void onRoomCreateListener(MQ_69_RoomChange message);

    /**
     * 删除空间房间
     */
    void onRoomDeleteListener(MQ_69_RoomChange message);

    /**
     * 修改房间名称
     */
    void onRoomNameUpdateListener(MQ_69_RoomChange message);

    /**
     * 排序房间
     */
    void onRoomSortListener(MQ_69_RoomChange message);

}
