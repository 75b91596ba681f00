package com.tuya.smart.scene.business.service

/**
 *  场景设备的动作
 */
enum class SceneEventAction(val action: String) {
    //添加场景
    SCENE_EVENT_TYPE_ADD("add"),
    //删除场景
    SCENE_EVENT_TYPE_DELETE("delete"),
    //更新场景
    SCENE_EVENT_TYPE_UPDATE("edit")
}
