/*
 * Singleton helper that gives scene screens the current home (called a relation here), its rooms
 * and devices, the logged-in user and admin rights, using platform services and plugins it looks
 * up lazily. The current relation id comes from the scene family provider first, then the relation
 * service, and is 0 when neither has one; each home query builds a new home instance for that id.
 * One shared MutableStateFlow holds the (id, name) pair. The first call to getRelationPair or
 * getRelationId seeds that flow and registers an observer that keeps it up to date, and
 * unregisterRelationShift removes the observer and resets isFirst so the next reader registers
 * again. getDeviceHelpUrl turns a callback-based config request into a suspend call.
 */
package com.tuya.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.relation.api.AbsRelationService
import com.tuya.smart.commonbiz.relation.api.bean.RelationBean
import com.tuya.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.familylist.api.AbsFamilyListService
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.scene.business.R
import com.tuya.smart.scene.ext.api.SceneExtProviderManager
import com.tuya.smart.scene.model.constant.DeviceChooseType
import com.tuya.smart.scene.model.constant.DeviceChooseType.DEVICE_CHOOSE_ACTION
import com.tuya.smart.scene.model.constant.DeviceType.COMMON_DEVICE
import com.tuya.smart.scene.model.constant.DeviceType.GROUP_DEVICE
import com.tuya.smart.scene.model.device.DeviceChooseItem
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

object RelationUtil {

    /**
     * Each service or plugin below is looked up once, on first access. A null result makes the
     * callers fall back to defaults such as 0, 0.0, false, null or an empty collection.
     */
    private val relationService: AbsRelationService? by lazy {
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
    }
    private val familyListService: AbsFamilyListService? by lazy {
        MicroContext.findServiceByInterface<AbsFamilyListService>(AbsFamilyListService::class.java.name)
    }
    private val familyBusinessService: AbsFamilyBusinessService? by lazy {
        MicroContext.findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
    }
    val toolBarFamilyService: AbsFamilyService? by lazy {
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    }
    private val userAggregationPlugin: ITuyaUserAggregationPlugin? by lazy {
        PluginManager.service(ITuyaUserAggregationPlugin::class.java)
    }
    private val userPlugin: ITuyaUserPlugin? by lazy { PluginManager.service(ITuyaUserPlugin::class.java) }
    private val homePlugin: ITuyaHomePlugin? by lazy { PluginManager.service(ITuyaHomePlugin::class.java) }
    /**
     * Kept so that unregisterRelationShift passes the same observer instance that was registered.
     */
    private var relationChangeCallback: OnRelationChangeObserver? = null
    /**
     * Guards one-time seeding and registration. The two flow getters and unregisterRelationShift
     * change it under the object's lock.
     */
    var isFirst = true
    /**
     * Starts as (-1, ""), which differs from the (0, "") pushed when no relation exists, until a
     * getter seeds it with the real id and name.
     */
    var flow = MutableStateFlow<Pair<Long, String?>>(Pair(-1L, ""))


    /**
     * Returns "" when there is no user instance, the config is null or its help field is null. A
     * service error is rethrown as an Exception carrying the error message.
     */
    suspend fun getDeviceHelpUrl(): String {
        suspend fun getUserCommonConfigBean(): CommonConfigBean? {
            return suspendCoroutine { cont ->
                val userInstance = userPlugin?.userInstance
                if (userInstance == null) {
                    cont.resume(null)
                    return@suspendCoroutine
                }
                userInstance.getCommonServices(object : ICommonConfigCallback {
                    override fun onSuccess(result: CommonConfigBean?) {
                        cont.resume(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                })
            }
        }
        return getUserCommonConfigBean()?.ty_scene_device_help ?: ""
    }


    /**
     * The JVM name keeps this getter from clashing with the getRelationId() function below, which
     * also takes no arguments but returns Flow<Long>.
     */
    @get:JvmName("getRelationId_2")
    val relationId: Long
        get() {
            // Uses the provider's home id when it is non-null. Otherwise it uses the relation
            // service gid, and 0 when that service is missing.
            return SceneExtProviderManager.getInstance().sceneFamilyProvider?.getCurrentHomeId()
                ?: (relationService?.currentGid ?: 0)
        }

    val relationName: String?
        get() = relationService?.currentName

    /**
     * A new home instance is created for the current relationId on every call, so each result
     * reflects the id at call time.
     */
    fun getHomeBean(): HomeBean? {
        return homePlugin?.newHomeInstance(relationId)?.homeBean
    }

    fun getHomeLat(): Double {
        return homePlugin?.newHomeInstance(relationId)?.homeBean?.lat ?: 0.0
    }

    fun getHomeLon(): Double {
        return homePlugin?.newHomeInstance(relationId)?.homeBean?.lon ?: 0.0
    }

    fun getHomeName(): String? {
        return homePlugin?.newHomeInstance(relationId)?.homeBean?.name
    }

    /**
     * Builds one entry per room: devices newest first by time, then groups newest first, with
     * group ids turned into strings. For example, devices with times 5 and 9 and a group with time
     * 7 give [device 9, device 5, group 7]. If two rooms produce equal RoomData keys, associate
     * keeps the later one.
     */
    fun getHomeDeviceGroupRooms(): Map<RoomData, List<DeviceChooseItem>> {
        val homeList = toolBarFamilyService?.currentHomeRoomList
        return homeList?.associate { it ->
            val deviceList = it.deviceList.sortedByDescending { it.time }
            val devices = deviceList.map {
                DeviceChooseItem(
                    DEVICE_CHOOSE_ACTION,
                    it.name,
                    it.devId,
                    it.iconUrl,
                    COMMON_DEVICE,
                )
            }
            val groupList = it.groupList.sortedByDescending { it.time }
            val groups = groupList.map {
                DeviceChooseItem(
                    DEVICE_CHOOSE_ACTION,
                    it.name,
                    it.id.toString(),
                    it.iconUrl,
                    GROUP_DEVICE,
                )
            }
            val result = mutableListOf<DeviceChooseItem>()
            result.addAll(devices)
            result.addAll(groups)
            RoomData(it.roomId, it.name) to result
        } ?: emptyMap()
    }



    /**
     * Same room mapping as above but lists devices only, tagged with the caller's choose type
     * instead of DEVICE_CHOOSE_ACTION.
     */
    fun getHomeDeviceRooms(deviceChooseType:DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> {
        val homeList = toolBarFamilyService?.currentHomeRoomList
        return homeList?.associate { it ->
            val deviceList = it.deviceList.sortedByDescending { it.time }
            val devices = deviceList.map {
                DeviceChooseItem(
                    deviceChooseType,
                    it.name,
                    it.devId,
                    it.iconUrl,
                    COMMON_DEVICE,
                )
            }
            RoomData(it.roomId, it.name) to devices
        } ?: emptyMap()
    }


    fun getUser(): User? {
        return userPlugin?.userInstance?.user
    }

    fun getUserHeadPic(): String? {
        return userPlugin?.userInstance?.user?.headPic
    }

    fun getUserMobile(): String? {
        return userAggregationPlugin?.userCoreManager?.user?.mobile
    }


    /**
     * check user permission is admin
     */
    fun hasAdminPermission(context: Context): Boolean {
        // Shows the "member can't operate" dialog when there is no relation or the user isn't
        // admin. The returned value is a fresh isAdmin() call, not the condition tested here.
        if (relationId == 0L || !isAdmin()) {
            UIUtil.showTintDialog(
                context,
                context.getString(R.string.ty_contact_manager),
                context.getString(R.string.ty_member_not_operate),
                R.string.got_it,
            )
        }
        return isAdmin()
    }

    /**
     * Id 0 means no relation, so it returns false without building a home instance.
     */
    fun isAdmin(): Boolean {
        if (relationId == 0L) return false
        val home = homePlugin?.newHomeInstance(relationId)
        return home?.homeBean?.isAdmin ?: false
    }

    /**
     * home info is completed returned true
     */
    fun isHomeInfoCompleted(homeBean: HomeBean?): Boolean {
        // A null home always counts as incomplete.
        if (homeBean == null) {
            return false
        }
        // When a default-family logic exists, its verdict decides. It is fetched twice, and the
        // second result is the one used.
        if (familyBusinessService?.obtainDefaultFamilyLogic(MicroContext.getApplication()) != null) {
            val defaultHomeLogic =
                familyBusinessService?.obtainDefaultFamilyLogic(MicroContext.getApplication())
            return defaultHomeLogic?.isHomeInfoCompleted(homeBean) ?: false
        }
        val defaultHomeName =
            MicroContext.getApplication().resources.getString(R.string.ty_home_default_home_name)
        // Without that logic, a home still named the localized default name and having no rooms
        // counts as incomplete. For example, the default name with 0 rooms gives false, and the
        // same name with 1 room gives true.
        if (defaultHomeName == homeBean.name && (homeBean.rooms == null || homeBean.rooms!!.isEmpty())) {
            return false
        }
        return true
    }

    fun isLogin(): Boolean {
        return userAggregationPlugin?.userCoreManager?.isLogin ?: false
    }

    /**
     * Returns an empty list when the device is unknown or the current home can't resolve its
     * rooms.
     */
    fun queryRoomNameByDevice(deviceId: String): List<String> {
        val deviceBean = DeviceUtil.getDevice(deviceId)
        val roomNameList = mutableListOf<String>()
        if (deviceBean != null) {
            val home = homePlugin?.newHomeInstance(relationId)
            val roomList = home?.queryRoomInfoByDevice(listOf(deviceBean))
            if (roomList != null) {
                for (item in roomList) {
                    roomNameList.add(item.name)
                }
            }
        }

        return roomNameList
    }


    fun registerRelationShift() {
        // Name changes pair the new name with the id read at that moment. Shifts use the gid they
        // receive, and "no relation" pushes (0, ""). Removal and available-list updates leave the
        // flow unchanged.
        relationChangeCallback = object : OnRelationChangeObserver {
            override fun onCurrentRelationNameChanged(name: String?) {
                flow.value = Pair(relationId, name ?: "")
            }

            override fun onCurrentRelationRemoved(gid: Long, name: String?, byCurrentUser: Boolean) {

            }

            override fun onRelationShift(gid: Long, name: String?) {
                flow.value = Pair(gid, name ?: "")
            }

            override fun onNotifyAvailableRelationsChanged(
                relationList: MutableList<RelationBean>?,
                current: RelationBean?,
            ) {

            }

            override fun onNotifyNoneRelation(whenRemoved: Boolean) {
                flow.value = Pair(0L, "")

            }

        }
        // When the relation service is missing, the observer is still stored but never registered.
        relationService?.registerRelationShiftObserver(relationChangeCallback)
    }

    fun showFamilyList(context: Activity, anchorView: View) {
        familyListService?.show(context, anchorView)
    }


    /**
     * Synchronized with the two getters so the reset of isFirst can't interleave with a
     * registration.
     */
    @Synchronized
    fun unregisterRelationShift() {
        relationService?.unregisterRelationShiftObserver(relationChangeCallback)
        // the next reader of the relation flows registers the observer anew (a scene tab made again)
        isFirst = true
    }

    @Synchronized
    fun getRelationPair(): Flow<Pair<Long, String?>> {
        // Only the first reader since start or since the last unregister seeds the flow and
        // registers. Later calls return the same flow without registering again.
        if (isFirst) {
            isFirst = false
            flow.value = Pair(relationId, relationName)
            registerRelationShift()
        }
        return flow
    }

    @Synchronized
    fun getRelationId(): Flow<Long> {
        // Shares isFirst with getRelationPair, so whichever getter runs first performs the single
        // registration for both.
        if (isFirst) {
            isFirst = false
            flow.value = Pair(relationId, relationName)
            registerRelationShift()
        }
        // Exposes only the id half of each (id, name) pair held in the shared flow.
        return flow.map { it.first }
    }

}
