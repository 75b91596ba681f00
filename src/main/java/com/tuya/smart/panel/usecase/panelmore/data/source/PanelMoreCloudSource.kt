/*
 * Builds the "more" settings menu for a device or group panel from a bundled JSON asset. On
 * construction, the asset's config array is read into an ordered list. getMenuList then stores the
 * result callback and runs loadCloudConfig. That method treats the id as a group when getGroupInfo
 * returns a bean and as a device otherwise. It strips configs that do not apply, then walks the
 * rest in file order, turning each type tag into menu items through base-class helpers or, for
 * unknown tags, through a web entry or a pluggable menu service. The collected list goes to
 * handleDataList, and plugin items that arrive later are appended to that same list, which is then
 * handed to handleDataList again.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.service.IMenuItemCallback
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreMenuService
import com.tuya.smart.panel.usecase.panelmore.service.panelitemmanager.PanelItemManager
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

/**
 * Open so subclasses can override the list builders and readJsonConfig while keeping the same
 * asset-driven flow.
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {
    private val TAG = "PanelMoreCloudSource"

    /**
     * Asset file name opened through mContext.assets in readJsonConfig.
     */
    private val JSON_FILE = "configList.json"

    /**
     * Key of the config array inside the asset's top-level JSON object.
     */
    private val JSON_LOCATION = "deviceDetail"

    /**
     * Configs in asset order, each with order set to its index as a float. Both list builders read
     * this list, and the remove methods shrink it for good, so a later load sees the reduced list.
     * It is declared nullable, but it starts non-null and is never reassigned here, which the !!
     * accesses below rely on.
     */
    protected var mJsonConfigList: ArrayList<PanelMoreConfigBean>? = ArrayList()

    /**
     * Set by getMenuList; while it is null, callbackData has nowhere to deliver results and drops
     * them.
     */
    protected var callback: ITuyaResultCallback<List<IUIItemBean>>? = null

    /**
     * Runs after the base constructor, so mContext is available. It also runs after the property
     * initializers above it, which is why JSON_FILE, JSON_LOCATION and mJsonConfigList must stay
     * declared before this block. A subclass override of readJsonConfig runs here, before the
     * subclass's own fields are initialized.
     */
    init {
        readJsonConfig()
    }

    /**
     * Used for group panels. It drops the eight device-only tags. getCloudGroupList has no branch
     * for them, so without this step they would fall into its generic branch and be offered to the
     * plugin menu service as unknown types.
     */
    private fun removeDevConfig() {
        // The matches are collected first and removed afterwards, because removing while iterating
        // the same ArrayList would throw ConcurrentModificationException.
        val removeList = mJsonConfigList!!.filter {
            when (it?.type) {
                PanelMoreConfigTag.TAG_DEV_INFO,
                PanelMoreConfigTag.TAG_OFFLINE_REMIND,
                PanelMoreConfigTag.TAG_SYNC_CONTROL,
                PanelMoreConfigTag.TAG_MULTI_CONTROL,
                PanelMoreConfigTag.TAG_DEV_LINK,
                PanelMoreConfigTag.TAG_OTA,
                PanelMoreConfigTag.TAG_GROUP_CREATE,
                PanelMoreConfigTag.TAG_NETWORK_CHECK,->{
                    true
                }
                else -> false
            }
        }
        mJsonConfigList!!.removeAll(removeList)
    }

    /**
     * Used for device panels. It drops TAG_MODIFY_GROUP_DEV, which getCloudDevList does not handle
     * and would otherwise pass to the plugin service through its generic branch.
     */
    private fun removeGroupConfig() {
        val removeList = mJsonConfigList!!.filter {
            when (it?.type) {
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV -> {
                    true
                }
                else -> false
            }
        }
        mJsonConfigList!!.removeAll(removeList)
    }

    /**
     * Delivers finished UI items to the callback stored by getMenuList; a safe call, so nothing
     * happens when no callback was set.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    /**
     * Appends items to menuBeanList and returns that same instance. If getDeviceInfo finds no
     * device, it returns the list untouched. Configs are visited in asset order, and each helper
     * gets config.order so its item can be positioned. For example, an entry third in the file
     * passes order 2f.
     */
    open fun getCloudDevList(menuBeanList: ArrayList<IMenuBean?>): List<IMenuBean?> {
        val mDeviceBean = getDeviceInfo(mDevId) ?: return menuBeanList

        for (config in mJsonConfigList!!) {
            when (config.type) {
                PanelMoreConfigTag.TAG_HEADER -> {
                    //共享设备，隐藏头部基本信息
                    if (!mDeviceBean.isShare) {
                        // The header takes only the icon and name; unlike the other entries, it
                        // passes no order.
                        getBaseInfo(menuBeanList, mDeviceBean.iconUrl, mDeviceBean.name)
                    }
                }
                PanelMoreConfigTag.TAG_DEV_INFO -> {
                    getDevInfo(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_NETWORK_CHECK -> {
                    getNetworkCheck(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_ACCESSORIES_MANAGER -> {
                    getAccessoriesManager(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    // Scene and automation entries are offered only to non-shared devices.
                    if (!mDeviceBean.isShare) {
                        getSceneSupport(menuBeanList, mDeviceBean, config.order)
                    }
                }
                PanelMoreConfigTag.TAG_CELLULAR_MANAGE -> {
                    getIotCardSupport(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_THIRD_CONTROL -> {
                    getSupportThirdControlList(menuBeanList, mDevId, config.order)
                }
                PanelMoreConfigTag.TAG_RECOMMEND_PRODUCTS -> {
                    getSupportRecommendGoods(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE -> {
                    isSupportMigration(menuBeanList, config.order)
                }
                PanelMoreConfigTag.TAG_DEVICE_EVALUATION -> {
                    isSupportEvaluate(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_DEVICE_NET_INFO -> {
                    //共享设备不显示设备网络信息
                    if (!mDeviceBean.isShare) {
                        isSupportDeviceInfo(menuBeanList, mDeviceBean, config.order)
                    }
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    // The device-source entry depends on the home-manager feature flag, not on the
                    // device itself.
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        getDevFrom(menuBeanList, mPanelName, mDeviceBean.isShare, config.order)
                    }
                }
                PanelMoreConfigTag.TAG_OFFLINE_REMIND -> {
                    getOfflineSupport(menuBeanList, mDevId, config.order)
                }
                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, config.order)
                }
                PanelMoreConfigTag.TAG_DEV_LINK -> {
                    getDevLink(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_SYNC_CONTROL -> {
                    getDevSync(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getDevShare(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_MULTI_CONTROL -> {
                    getMultiControl(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_ADD_TO_DESKTOP -> {
                    addToDeskTop(menuBeanList, mDevId, config.order)
                }
                PanelMoreConfigTag.TAG_OTA -> {
                    getOTA(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_GROUP_CREATE -> {
                    getCreateGroup(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_LOCATION_ACCESS -> {
                    getLocationAccess(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_FEEDBACK -> {
                    getFeedBack(menuBeanList, config.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    // Spacer entries take their height from the asset config, alongside the order.
                    getEmptyArea(menuBeanList, config.height, config.order)
                }

                PanelMoreConfigTag.TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, mDeviceBean, config.order)
                }
                PanelMoreConfigTag.TAG_SHOW_CONTROL -> {
                    getControlShow(menuBeanList, mDeviceBean, config.order)
                }

                PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION -> {
                    getSupportConnectCloudActivation(menuBeanList, mDeviceBean, config.order)
                }

                else -> {
                    // An unknown tag with a url becomes a web entry, and the url takes precedence
                    // over the type. A config with neither a url nor a type adds nothing.
                    if (!TextUtils.isEmpty(config.url)) {
                        gotoWeb(menuBeanList, config)
                    } else if (!TextUtils.isEmpty(config.type)) {
                        // 泛化扩展
                        val service = MicroContext.findServiceByInterface<PanelMoreMenuService?>(
                            PanelMoreMenuService::class.java.name
                        )

                        // When a menu service is registered, both the sync and async inserts are
                        // called. The sync item, if any, is added now. The async callback keeps a
                        // reference to menuBeanList, appends its item whenever it arrives and
                        // re-runs handleDataList on the whole list, so the menu is republished
                        // with the late item.
                        if (service != null) {
                            val menuBean = service.insertDevMenuItem(
                                mContext,
                                config.type,
                                isAdmin,
                                mDeviceBean,
                                config.order
                            )

                            if (menuBean != null) {
                                menuBeanList.add(menuBean)
                            }

                            service.insertDevMenuItemAsync(
                                mContext,
                                config.type,
                                isAdmin,
                                mDeviceBean,
                                config.order,
                                object : IMenuItemCallback {
                                    override fun setMenuItem(menuBean: IMenuBean?) {
                                        if (menuBean != null) {
                                            menuBeanList.add(menuBean)
                                            handleDataList(menuBeanList)
                                        }
                                    }
                                })

                        } else {
                            // With no registered service, the PanelItemManager singleton's panel
                            // item is used the same way. If that is also null, the config is
                            // skipped without logging.
                            if (PanelItemManager.getInstance().panelItem != null) {
                                var menuBean = PanelItemManager.getInstance().getPanelItem()
                                    .insertDevMenuItem(
                                        mContext,
                                        config.type,
                                        isAdmin,
                                        mDeviceBean,
                                        config.order
                                    )
                                if (menuBean != null) {
                                    menuBeanList.add(menuBean)
                                }

                                PanelItemManager.getInstance().getPanelItem()
                                    .insertDevMenuItemAsync(
                                        mContext,
                                        config.type,
                                        isAdmin,
                                        mDeviceBean,
                                        config.order,
                                        object : IMenuItemCallback {
                                            override fun setMenuItem(menuBean: IMenuBean?) {
                                                if (menuBean != null) {
                                                    menuBeanList.add(menuBean)
                                                    handleDataList(menuBeanList)

                                                }
                                            }
                                        })
                            }

                        }
                    }
                }
            }
        }

        // Async plugin callbacks may still add to this same list after it is returned.
        return menuBeanList
    }

    /**
     * The group counterpart of getCloudDevList: it reads the same config list but maps only the
     * tags that make sense for a group, and sends everything else through the same url and plugin
     * fallback.
     */
    open fun getCloudGroupList(
        menuBeanList: ArrayList<IMenuBean?>,
        mGroupBean: GroupBean?
    ): List<IMenuBean?> {
        // A null group is logged and the input list is returned unchanged.
        if (mGroupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        for (config in mJsonConfigList!!) {

            when (config.type) {
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV -> {
                    getGroupDeviceManage(menuBeanList, mGroupBean, config.order)
                }
                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    // As for devices, scene and automation entries are skipped when the group is
                    // shared.
                    if (!mGroupBean.isShare) {
                        getGroupSceneAuto(menuBeanList, config.order)
                    }
                }
                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, config.order)
                }
                // Feedback adds nothing for groups, and having this branch keeps the tag out of
                // the generic plugin branch below.
                PanelMoreConfigTag.TAG_FEEDBACK -> {

                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getGroupShare(menuBeanList, mGroupBean, config.order)
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        getDevFrom(
                            menuBeanList,
                            mPanelName,
                            mGroupBean.isShare,
                            config.order
                        )
                    }
                }
                PanelMoreConfigTag.TAG_HEADER -> {
                    //共享设备，隐藏头部基本信息
                    if (!mGroupBean.isShare) {
                        // A shared group gets no header, matching the device rule.
                        getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
                    }
                }

                PanelMoreConfigTag.TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, mGroupBean, config.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, config.height, config.order)
                }
                else -> {
                    // The same fallback as the device path, but it calls the group insert methods
                    // with mGroupBean.
                    if (!TextUtils.isEmpty(config.url)) {
                        gotoWeb(menuBeanList, config)
                    } else if (!TextUtils.isEmpty(config.type)) {
                        val service = MicroContext.findServiceByInterface<PanelMoreMenuService?>(
                            PanelMoreMenuService::class.java.name);
                        if (service != null) {
                            val menuBean = service.insertGroupMenuItem(
                                mContext,
                                config.type,
                                isAdmin,
                                mGroupBean,
                                config.order
                            )
                            if (menuBean != null) {
                                menuBeanList.add(menuBean)
                            }

                            service.insertGroupMenuItemAsync(
                                mContext,
                                config.type,
                                isAdmin,
                                mGroupBean,
                                config.order, object : IMenuItemCallback {
                                    override fun setMenuItem(menuBean: IMenuBean?) {
                                        if (menuBean != null) {
                                            menuBeanList.add(menuBean)
                                            handleDataList(menuBeanList)
                                        }
                                    }
                                })

                        } else {
                            // This fallback uses safe calls on getPanelItem(), so a panel item
                            // that becomes null between the check and the call skips the insert
                            // instead of throwing.
                            if (PanelItemManager.getInstance().panelItem != null) {
                                var menuBean =
                                    PanelItemManager.getInstance().getPanelItem()?.insertGroupMenuItem(
                                        mContext,
                                        config.type,
                                        isAdmin,
                                        mGroupBean,
                                        config.order
                                    )

                                if (menuBean != null) {
                                    menuBeanList.add(menuBean)
                                }

                                PanelItemManager.getInstance().getPanelItem()
                                    ?.insertGroupMenuItemAsync(
                                        mContext,
                                        config.type,
                                        isAdmin,
                                        mGroupBean,
                                        config.order, object : IMenuItemCallback {
                                            override fun setMenuItem(menuBean: IMenuBean?) {
                                                if (menuBean != null) {
                                                    menuBeanList.add(menuBean)
                                                    handleDataList(menuBeanList)
                                                }
                                            }
                                        })
                            }
                        }
                    }
                }
            }
        }
        return menuBeanList
    }

    /**
     * The callback must be stored before loading, because handleDataList can deliver results
     * during loadCloudConfig.
     */
    override fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        this.callback = callback
        loadCloudConfig()
    }

    /**
     * Both lookups use mDevId, and a group match wins even if a device bean also exists. If
     * neither is found, the error is logged and handleDataList still runs with an empty list.
     */
    protected fun loadCloudConfig() {
        val menuBeanList = arrayListOf<IMenuBean?>()
        val groupBean = getGroupInfo(mDevId)
        val deviceBean = getDeviceInfo(mDevId)

        if (groupBean == null) {
            if (deviceBean != null) {
                // The pruning happens before building, so excluded tags never reach the generic
                // branch. A second load of the same kind finds them already gone.
                removeGroupConfig()
                getCloudDevList(menuBeanList)
            } else {
                L.e(TAG, "devicebean is null")
            }
        } else {
            removeDevConfig()
            getCloudGroupList(menuBeanList, groupBean)
        }
        // This publishes the synchronously built items; plugin items that arrive later trigger
        // another handleDataList from their callbacks.
        handleDataList(menuBeanList)
    }

    /**
     * Reads the whole asset as one string, parses the top-level object, then parses the array
     * under JSON_LOCATION into PanelMoreConfigBean objects. It overwrites any order read from the
     * file with the entry's position.
     */
    open fun readJsonConfig() {
        try {
            val inputStream = mContext.assets.open(JSON_FILE)
            val parser = JSONReader(InputStreamReader(inputStream, "utf-8"))
            //读取整个json文本
            val dataObject = parser.readString()

            var json = JSON.parseObject(dataObject)

            //把配置数组中的每一块解析为PanelMoreConfigBean对象
            val configJsonList =
                JSON.parseArray(json.getString(JSON_LOCATION), PanelMoreConfigBean::class.java)

            // The order is assigned in a float sequence, so three entries get 0f, 1f and 2f. Each
            // bean is added right after it is numbered.
            var order = 0f
            for (config in configJsonList) {
                config.order = order
                mJsonConfigList?.add(config)
                order += 1f
            }

        } catch (e: Exception) {
            // Any failure, such as a missing asset, malformed JSON or a missing array key, is
            // caught and logged. The list keeps only the entries added before the failure,
            // possibly none, and both builders then produce an empty or partial menu.
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }
    }
}
