/*
 * String constants that identify menu item kinds. BasePanelMoreSource stamps every item it builds
 * with one of them as its tag. The same string names the item type in configuration entries.
 * TAG_SCENE_AUTO and TAG_SHARE are used by both the device builders and the group builders.
 * TAG_REMOVE is shared by the device and group removal items, which differ only in their titles.
 */
package com.tuya.smart.panel.usecase.panelmore.constant

/**
 * The item types of the "more" menu, as assets/configList.json names them.
 */
object PanelMoreConfigTag {
    /**
     * The header row is built with order -1, so it sorts ahead of items given order 0 and up.
     */
    const val TAG_HEADER = "header"
    const val TAG_DEV_INFO = "devInfo"
    const val TAG_NETWORK_CHECK = "networkCheck"
    const val TAG_ACCESSORIES_MANAGER = "accessoriesManager"
    const val TAG_SCENE_AUTO = "sceneAuto"
    const val TAG_CELLULAR_MANAGE = "cellularManage"
    const val TAG_THIRD_CONTROL = "thirdControl"
    const val TAG_RECOMMEND_PRODUCTS = "recommendProducts"
    const val TAG_SUB_DEVICE_MIGRATE = "subDeviceMigrate"
    const val TAG_DEVICE_EVALUATION = "deviceEvaluation"
    const val TAG_DEVICE_NET_INFO = "deviceNetInfo"
    const val TAG_DEV_FROM = "devFrom"
    const val TAG_OFFLINE_REMIND = "offlineRemind"
    const val TAG_OTHER_SECTION = "otherSection"
    const val TAG_DEV_LINK = "devLink"
    const val TAG_SYNC_CONTROL = "syncControl"
    const val TAG_SHARE = "share"
    const val TAG_MULTI_CONTROL = "multiControl"
    const val TAG_ADD_TO_DESKTOP = "addToDesktop"
    const val TAG_OTA = "ota"
    const val TAG_GROUP_CREATE = "groupCreate"
    const val TAG_LOCATION_ACCESS = "locationAccess"
    const val TAG_FEEDBACK = "feedback"
    /**
     * Marks a spacer row; it carries a height instead of a title.
     */
    const val TAG_EMPTY = "empty"
    const val TAG_REMOVE = "remove"
    const val TAG_SHOW_CONTROL = "showControl"
    const val TAG_CONNECT_CLOUD_ACTIVATION = "connectCloudActivation"
    const val TAG_MODIFY_GROUP_DEV = "modifyGroupDev"
}
