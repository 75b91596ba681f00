/*
 * Shared building blocks for menu sources. setBaseData must run first: it stores the id, the home
 * name, the position and the OTA status and works out isAdmin, and the builders read all of these
 * later. A subclass's getMenuList fills a list by calling the builders it wants, giving each an
 * order. It finishes with handleDataList, which drops nulls, sorts by order and passes the result
 * to callbackData. Each builder adds either one item or nothing, depending on the device's online
 * state, schema, share flag, meta flags or the admin flag.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panel.R
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * The items of the "more" menu, each added when the device (or group) has what it is about.
 * Features the cloud keeps no data for show when the device's meta says it supports them
 * (e.g. meta "thirdControl" true).
 */
abstract class BasePanelMoreSource(ctx: Context) : IPanelMoreSource {

    protected val mContext: Context = ctx
    protected var mDevId: String = ""
    protected var mPanelName: String? = null
    protected var mPanelPosition: String? = null
    /**
     * getOTA shows its "new" subtitle only when this is 1.
     */
    protected var mOtaStatus: Int = 0

    /** whether the user administers the home of the device */
    protected var isAdmin: Boolean = false

    override fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int) {
        mDevId = devId
        mPanelName = panelName
        mPanelPosition = panelPosition
        mOtaStatus = otaStatus
        // The owner id is taken from the device, or for a group from its first member device, and
        // is used as the home id. It is parsed as a Long, so a missing or non-numeric value gives
        // null. Example: a group whose first device has ownerId "123" resolves to home 123.
        val homeId = (getDeviceInfo(devId) ?: getGroupInfo(devId)?.deviceBeans?.firstOrNull())?.ownerId?.toLongOrNull()
        // True only when a home id was found and that home's bean exists and reports admin. A null
        // homeBean or a null isAdmin counts as not admin.
        isAdmin = homeId != null && TuyaHomeSdk.newHomeInstance(homeId).homeBean?.isAdmin == true
    }

    /** hands the finished menu to the caller */
    protected abstract fun callbackData(data: List<IUIItemBean>)

    /**
     * A null result here is what sends callers to the group path.
     */
    protected fun getDeviceInfo(devId: String): DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    /**
     * Group ids are numeric, so an id that does not parse as a Long skips the lookup. Example:
     * "abc" gives null, while "42" looks up group 42.
     */
    protected fun getGroupInfo(id: String): GroupBean? =
        id.toLongOrNull()?.let { TuyaHomeSdk.getDataInstance().getGroupBean(it) }

    /** the menu in order */
    protected fun handleDataList(list: List<IMenuBean?>) {
        // Nulls are dropped before sorting. sortedBy is stable, so items with equal order keep the
        // order in which the builders added them.
        callbackData(list.filterNotNull().sortedBy { it.order })
    }

    private fun text(id: Int): String = mContext.getString(id)

    /**
     * A feature counts only when the meta map holds the Boolean true for its key. A missing key,
     * false, or the string "true" all count as unsupported.
     */
    private fun supports(device: DeviceBean, feature: String): Boolean = device.meta[feature] == true

    /**
     * Creates the item with its localized title, appends it, and returns that same instance.
     * Callers can then set its subtitle, switch state or extras while it is already in the list.
     */
    private fun add(list: ArrayList<IMenuBean?>, tag: String, title: Int, order: Float): IMenuBean =
        IMenuBean(tag, text(title), order).also { list.add(it) }

    protected fun getBaseInfo(list: ArrayList<IMenuBean?>, iconUrl: String?, name: String?) {
        // The title is the raw name passed in, not a string resource.
        list.add(IMenuBean(PanelMoreConfigTag.TAG_HEADER, name, -1f).apply { this.iconUrl = iconUrl })
    }

    protected fun getDevInfo(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        add(list, PanelMoreConfigTag.TAG_DEV_INFO, R.string.panel_more_dev_info, order)
    }

    protected fun getNetworkCheck(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (device.isCloudOnline) {
            add(list, PanelMoreConfigTag.TAG_NETWORK_CHECK, R.string.panel_more_network_check, order)
        }
    }

    protected fun getAccessoriesManager(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "accessories")) {
            add(list, PanelMoreConfigTag.TAG_ACCESSORIES_MANAGER, R.string.panel_more_accessories, order)
        }
    }

    protected fun getSceneSupport(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        // A device with no schema entries gets no scene item.
        if (device.schemaMap.isNotEmpty()) {
            add(list, PanelMoreConfigTag.TAG_SCENE_AUTO, R.string.panel_more_scene, order)
        }
    }

    protected fun getIotCardSupport(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "iotCard")) {
            add(list, PanelMoreConfigTag.TAG_CELLULAR_MANAGE, R.string.panel_more_cellular, order)
        }
    }

    protected fun getSupportThirdControlList(list: ArrayList<IMenuBean?>, devId: String, order: Float) {
        // Takes an id rather than a device. It adds nothing when the id names no device.
        val device = getDeviceInfo(devId) ?: return
        if (supports(device, "thirdControl")) {
            add(list, PanelMoreConfigTag.TAG_THIRD_CONTROL, R.string.panel_more_third_control, order)
        }
    }

    protected fun getSupportRecommendGoods(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "recommendProducts")) {
            add(list, PanelMoreConfigTag.TAG_RECOMMEND_PRODUCTS, R.string.panel_more_recommend, order)
        }
    }

    /** moving sub-devices to another gateway is an administrator's job */
    protected fun isSupportMigration(list: ArrayList<IMenuBean?>, order: Float) {
        // Reads mDevId from setBaseData rather than a passed device. Both the admin flag and the
        // meta "gateway" flag must hold.
        val device = getDeviceInfo(mDevId) ?: return
        if (isAdmin && supports(device, "gateway")) {
            add(list, PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE, R.string.panel_more_migrate, order)
        }
    }

    protected fun isSupportEvaluate(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "evaluation")) {
            add(list, PanelMoreConfigTag.TAG_DEVICE_EVALUATION, R.string.panel_more_evaluation, order)
        }
    }

    protected fun isSupportDeviceInfo(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        // Shown when either the IP or the MAC is non-empty. The subtitle is the IP when it is
        // non-null, else the MAC.
        if (!device.ip.isNullOrEmpty() || !device.mac.isNullOrEmpty()) {
            add(list, PanelMoreConfigTag.TAG_DEVICE_NET_INFO, R.string.panel_more_net_info, order).subTitle =
                device.ip ?: device.mac
        }
    }

    protected fun getDevFrom(list: ArrayList<IMenuBean?>, panelName: String?, isShare: Boolean, order: Float) {
        add(list, PanelMoreConfigTag.TAG_DEV_FROM,
            if (isShare) R.string.panel_more_from_shared else R.string.panel_more_from_home, order).subTitle = panelName
    }

    protected fun getOfflineSupport(list: ArrayList<IMenuBean?>, devId: String, order: Float) {
        // Added whenever the device exists. The switch mirrors the meta "offlineRemind" flag, and
        // as in supports(), only a Boolean true turns it on.
        val device = getDeviceInfo(devId) ?: return
        add(list, PanelMoreConfigTag.TAG_OFFLINE_REMIND, R.string.panel_more_offline_remind, order).switchOn =
            device.meta["offlineRemind"] == true
    }

    protected fun getSectionOther(list: ArrayList<IMenuBean?>, order: Float) {
        add(list, PanelMoreConfigTag.TAG_OTHER_SECTION, R.string.panel_more_other, order)
    }

    protected fun getDevLink(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "devLink")) {
            add(list, PanelMoreConfigTag.TAG_DEV_LINK, R.string.panel_more_dev_link, order)
        }
    }

    protected fun getDevSync(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "syncControl")) {
            add(list, PanelMoreConfigTag.TAG_SYNC_CONTROL, R.string.panel_more_sync_control, order)
        }
    }

    protected fun getDevShare(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        // Needs an admin and a device that is not itself shared. A null isShare counts as not
        // shared, because only true blocks the item.
        if (isAdmin && device.isShare != true) {
            add(list, PanelMoreConfigTag.TAG_SHARE, R.string.panel_more_share, order)
        }
    }

    protected fun getMultiControl(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "multiControl")) {
            add(list, PanelMoreConfigTag.TAG_MULTI_CONTROL, R.string.panel_more_multi_control, order)
        }
    }

    protected fun addToDeskTop(list: ArrayList<IMenuBean?>, devId: String, order: Float) {
        // Carries the device id under "devId" for whatever handles the tap.
        add(list, PanelMoreConfigTag.TAG_ADD_TO_DESKTOP, R.string.panel_more_add_to_desktop, order).extras =
            mapOf("devId" to devId)
    }

    protected fun getOTA(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        // Hidden when isShare is true. Otherwise, status 1 gives the new-firmware subtitle and
        // status 0 leaves the subtitle null.
        if (device.isShare != true) {
            add(list, PanelMoreConfigTag.TAG_OTA, R.string.panel_more_ota, order).subTitle =
                if (mOtaStatus == 1) text(R.string.panel_more_ota_new) else null
        }
    }

    protected fun getCreateGroup(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        // Needs a device that is not shared and has a non-empty product id.
        if (device.isShare != true && !device.productId.isNullOrEmpty()) {
            add(list, PanelMoreConfigTag.TAG_GROUP_CREATE, R.string.panel_more_create_group, order)
        }
    }

    protected fun getLocationAccess(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "locationAccess")) {
            add(list, PanelMoreConfigTag.TAG_LOCATION_ACCESS, R.string.panel_more_location_access, order)
        }
    }

    protected fun getFeedBack(list: ArrayList<IMenuBean?>, order: Float) {
        add(list, PanelMoreConfigTag.TAG_FEEDBACK, R.string.panel_more_feedback, order)
    }

    protected fun getEmptyArea(list: ArrayList<IMenuBean?>, height: Int, order: Float) {
        // Built directly instead of through add(), because a spacer has no title string.
        list.add(IMenuBean(PanelMoreConfigTag.TAG_EMPTY, null, order).apply { this.height = height })
    }

    protected fun getRemoveItem(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        add(list, PanelMoreConfigTag.TAG_REMOVE, R.string.panel_more_remove_device, order)
    }

    /**
     * Both overloads use TAG_REMOVE; only the title text tells the device variant from the group
     * variant.
     */
    protected fun getRemoveItem(list: ArrayList<IMenuBean?>, group: GroupBean, order: Float) {
        add(list, PanelMoreConfigTag.TAG_REMOVE, R.string.panel_more_remove_group, order)
    }

    protected fun getControlShow(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "showControl")) {
            add(list, PanelMoreConfigTag.TAG_SHOW_CONTROL, R.string.panel_more_show_control, order)
        }
    }

    protected fun getSupportConnectCloudActivation(list: ArrayList<IMenuBean?>, device: DeviceBean, order: Float) {
        if (supports(device, "cloudActivation")) {
            add(list, PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION, R.string.panel_more_cloud_activation, order)
        }
    }

    /** a configured web page */
    protected fun gotoWeb(list: ArrayList<IMenuBean?>, config: PanelMoreConfigBean) {
        // The configured type becomes the tag, or "web" when it is absent. The title is used as
        // given, not as a resource.
        list.add(IMenuBean(config.type ?: "web", config.title, config.order).apply { url = config.url })
    }

    protected fun getGroupDeviceManage(list: ArrayList<IMenuBean?>, group: GroupBean, order: Float) {
        // The subtitle is the member count as text; for example, three member devices give "3".
        add(list, PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV, R.string.panel_more_group_devices, order).subTitle =
            group.deviceBeans.size.toString()
    }

    protected fun getGroupSceneAuto(list: ArrayList<IMenuBean?>, order: Float) {
        // Unlike getSceneSupport, this checks nothing, so every group gets the scene item.
        add(list, PanelMoreConfigTag.TAG_SCENE_AUTO, R.string.panel_more_scene, order)
    }

    protected fun getGroupShare(list: ArrayList<IMenuBean?>, group: GroupBean, order: Float) {
        // The same rule as getDevShare, applied to the group's share flag.
        if (isAdmin && !group.isShare) {
            add(list, PanelMoreConfigTag.TAG_SHARE, R.string.panel_more_share, order)
        }
    }
}
