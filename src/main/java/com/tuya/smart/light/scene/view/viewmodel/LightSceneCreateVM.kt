/*
 * Drives the create-or-edit flow for a lighting scene. It loads the home's rooms and lists each
 * room's groups and devices, then turns each per-light choice into an action bean on
 * mCurEditSceneBean. A choice can be a situation, a function setting, or switching the light off.
 * That scene bean is shared with LightSceneDataModelManager. setEditMode should run before
 * getRoomList, because in edit mode the room-list callback chains into getSceneDetail, which needs
 * the filled room list. Most edits are previewed on the real lights through executePreviewScene.
 * Results reach the view only through postValue on the LiveData fields, and server failures become
 * toast events.
 */
package com.tuya.smart.light.scene.view.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tuya.light.android.scene.bean.TuyaLightAreaBean
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean
import com.tuya.light.android.scene.bean.TuyaLightSceneBean
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.tuya.smart.light.base.mvvm.LightBaseViewModel
import com.tuya.smart.light.base.mvvm.SingleEvent
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomCheckBean
import com.tuya.smart.light.scene.data.constant.Constants
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager
import com.tuya.smart.light.scene.data.repository.LightSceneCreateRepositoryImpl
import com.tuya.smart.light.scene.data.utils.LightSceneUtil
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback
import com.tuya.smart.light.scene.domain.usecase.LightSceneCreateUseCase
import com.tuya.smart.light.scene.view.data.FunctionData
import com.tuya.smart.light.scene.view.data.LightSceneActionItem
import com.tuya.smart.light.scene.view.utils.LightFunctionUtil
import com.tuya.smart.light.scene.view.utils.LightMathUtil
import com.tuya.smart.scene.lighting.model.LightingPreviewModel
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class LightSceneCreateVM(application: Application) : LightBaseViewModel(application) {

    /**
     * 当前编辑操作的对应的实体下的功能列表
     */
    var mSelectActionItem: LightSceneActionItem? = null
    /**
     * Reset on each getRoomList success, then set true at the first room that has any device or
     * group, so at most that one room starts checked.
     */
    private var isDefaultChecked = false

    /**
     * 房间全量列表
     */
    private val roomCheckBeans: ArrayList<RoomCheckBean> = ArrayList()

    /**
     * 当前编辑或者新建场景的实体对象，房间下的功能操作都会修改这个场景对象
     */
    var mCurEditSceneBean: LightSmartSceneBean =
        LightSceneDataModelManager.getInstance().curEditLightSmartSceneBean

    /**
     * Empty means no room chosen yet. executeSceneArea and executeSelectActions then fall back to
     * the scene's parentRegionId, and saveScene only overwrites parentRegionId when this is
     * non-empty.
     */
    var mRoomId: String = ""
    /**
     * Set only by setEditMode; it decides whether getRoomList goes on to load scene details and
     * whether needShowBackDialog can return true.
     */
    private var isEditMode: Boolean = false

    /**
     * 当前选中的房间对应的全量情景列表
     */
    val mSituationBeans: ArrayList<TuyaLightSceneSituationBean> = ArrayList()

    /**
     * Rebuilt by getSceneDetail from the scene's room, with each item pre-filled from the scene's
     * saved actions, then posted through editDeviceData.
     */
    private val editDeviceList: ArrayList<LightSceneActionItem> =
        ArrayList()

    /**
     * Posts the same roomCheckBeans instance each time, not a copy.
     */
    val roomListData: MutableLiveData<List<RoomCheckBean>> = MutableLiveData()
    val editDeviceData: MutableLiveData<List<LightSceneActionItem>> = MutableLiveData()
    /**
     * Carries mSelectActionItem as it is when the callback runs; the situations themselves are
     * read from mSituationBeans.
     */
    val situationSuccessData: MutableLiveData<LightSceneActionItem> = MutableLiveData()
    /**
     * May post null, because the failure detail is passed through unchanged.
     */
    val situationErrorData: MutableLiveData<String> = MutableLiveData()
    /**
     * Posted by previewFunctions. A situation choice always posts true; a function choice posts
     * whether its properties pass the brightness or colour checks there.
     */
    val funcSaveData = MutableLiveData<Boolean>()
    /**
     * Posted true after the scene's action list is changed by saveTask, removeTask or
     * updateSelectedActions.
     */
    val actionSaveData = MutableLiveData<Boolean>()
    /**
     * Receives the parentRegionId of the scene returned by a successful save.
     */
    val sceneSaveData = MutableLiveData<String>()
    val bindData = MutableLiveData<Boolean>()
    /**
     * Receives the code of the scene that was deleted.
     */
    val deleteSucData = MutableLiveData<String>()
    /**
     * Only the whole-scene preview from executeSceneArea asks for this callback.
     */
    val previewSucData = MutableLiveData<Boolean>()

    /**
     * Every server request goes through this use case, and each callback reports back through the
     * LiveData fields.
     */
    private val createUseCase: LightSceneCreateUseCase = LightSceneCreateUseCase(
        LightSceneCreateRepositoryImpl()
    )

    /**
     * 是否修改了，需要提示保存
     */
    var hasModify = false

    /**
     * Returns the internal list itself, which each successful getRoomList clears and refills.
     */
    fun getRoomCheckBeans(): List<RoomCheckBean> {
        return roomCheckBeans
    }

    /**
     * 获取房间列表
     */
    fun getRoomList() {
        // Failures are ignored here, so the previous room list and LiveData values stay as they
        // were.
        createUseCase.getRoomList(object : ILightSceneCreateCallback<ArrayList<TuyaLightAreaBean>> {
            override fun onFailure(code: String, detail: String?) {
            }

            override fun onSuccess(result: ArrayList<TuyaLightAreaBean>?) {
                // Both are reset so that a repeated call recomputes the default check from
                // scratch.
                roomCheckBeans.clear()
                isDefaultChecked = false
                result?.apply {
                    for (roomBean in this) {
                        val checkBean = RoomCheckBean(roomBean)
                        // Example: rooms [A empty, B with two devices, C with one group] give A
                        // unchecked (flag still false), B checked (flag becomes true), and C
                        // unchecked because the flag is already set.
                        if (isDefaultChecked) {
                            checkBean.isChecked=false
                        } else {
                            // A room whose roomBean is null takes the current flag, which is false
                            // on this branch, so it stays unchecked.
                            if (checkBean.roomBean != null) {
                                val deviceBeans = checkBean.roomBean.deviceList
                                val groupBeans = checkBean.roomBean.groupList
                                if (!deviceBeans.isNullOrEmpty()) {
                                    isDefaultChecked = true
                                }
                                if (!groupBeans.isNullOrEmpty()) {
                                    isDefaultChecked = true
                                }
                            }
                            checkBean.isChecked=isDefaultChecked
                        }
                        roomCheckBeans.add(checkBean)
                    }
                }
                // A null result still posts, in that case an empty list.
                roomListData.postValue(roomCheckBeans)
                // Chained here because getSceneDetail matches the scene's room against
                // roomCheckBeans, which is only filled at this point.
                if (isEditMode) {
                    getSceneDetail(mCurEditSceneBean.code)
                }
            }

        })
    }

    /**
     * 如果是编辑场景，获取room所有的灯，设置灯的大概状态
     */
    fun getSceneDetail(code: String) {
        // Failures are ignored, so no edit list is posted.
        createUseCase.getSceneEditDetail(code, object : ILightSceneCreateCallback<LightSmartSceneBean> {
            override fun onFailure(code: String, detail: String?) {
            }

            override fun onSuccess(result: LightSmartSceneBean?) {
                result?.apply {
                    // The fetched scene replaces both the shared manager bean and the local
                    // reference, so later edits modify the fetched copy.
                    LightSceneDataModelManager.getInstance().curEditLightSmartSceneBean = result
                    mCurEditSceneBean = result
                    for (checkBean in getRoomCheckBeans()) {
                        val roomBean = checkBean.roomBean
                        // parentRegionId is a string, so it is compared with the string form of
                        // the numeric roomId; only the matching room contributes items.
                        if (TextUtils.equals(
                                result.parentRegionId,
                                roomBean.roomId.toString()
                            )
                        ) {
                            // Cleared only when a room matches. With no match, the previous
                            // contents are sorted and posted again.
                            editDeviceList.clear()
                            // Groups are added before devices. The sort below orders by
                            // displayOrder and is stable, so a group and a device with equal order
                            // keep group first.
                            for (groupBean in roomBean.groupList) {
                                // A group is looked up by its numeric id as a string and a device
                                // by devId, the same entityId forms the save methods write.
                                val item = getLightingActionItem(this, groupBean.id.toString())
                                item.displayOrder = groupBean.displayOrder
                                item.groupBean = groupBean
                                editDeviceList.add(item)
                            }
                            for (deviceBean in roomBean.deviceList) {
                                val item =
                                    getLightingActionItem(this, deviceBean.devId)
                                item.displayOrder = deviceBean.displayOrder
                                item.deviceBean = deviceBean
                                editDeviceList.add(item)
                            }
                        }
                    }
                    editDeviceList.sortWith(Comparator { item1, item2 ->
                        item1.displayOrder.compareTo(item2.displayOrder)
                    })
                    editDeviceData.postValue(editDeviceList)
                }
            }
        })
    }

    // 获取设备或群组灯的当前状态，（开关、场景、白光模式、色光模式）
    private fun getLightingActionItem(
        smartSceneBean: LightSmartSceneBean,
        devId: String
    ): LightSceneActionItem {
        // When no action matches devId, the item is returned empty (no situation or function
        // data), and the caller only adds the bean and the order.
        val item = LightSceneActionItem()
        // Each matching action overwrites the field its branch sets, so the last match of each
        // kind wins.
        for (taskBean in smartSceneBean.actions) {
            if (TextUtils.equals(devId, taskBean.entityId)) {
                // 场景
                val executorProperty: Map<String, Any> = taskBean.executorProperty
                val workMode = executorProperty["work_mode"]
                // work_mode "scene" is what saveSituationAction, previewFunctions and
                // updateSelectedActions write for situation choices; any other action is rebuilt
                // as function data.
                if (workMode != null && workMode == "scene") {
                    val situationDataBean = TuyaLightSceneSituationDataBean()
                    // These extraProperty keys are the ones the save paths write, so a saved
                    // situation can be shown again when editing.
                    val selectCellBackground =
                        taskBean.extraProperty["selectCellBackground"] as String?
                    var name = taskBean.extraProperty["sceneName"] as String?
                    val sceneId = taskBean.extraProperty["sceneId"] as Int?
                    for ((key, value) in executorProperty) {
                        // Takes the scene payload from whichever of these three dp codes is
                        // present; if several are present, the last one iterated wins.
                        if (key == "scene_data" ||
                            key == "dreamlight_scene_mode" ||
                            key == "scene_select"
                        ) {
                            situationDataBean.dpCode = key
                            situationDataBean.sceneData = value as String?
                        }
                    }
                    situationDataBean.selectCellBackground = selectCellBackground
                    // A null or empty name becomes "".
                    if (TextUtils.isEmpty(name)) {
                        name = ""
                    }
                    situationDataBean.name = name
                    // A missing sceneId becomes -1.
                    situationDataBean.situationId = sceneId?.toLong() ?: -1
                    item.situationDataBean = situationDataBean
                } else {
                    // The function data shares the action's maps; saveWhiteColorAction and
                    // previewFunctions copy them before adding keys.
                    val functionData = FunctionData()
                    functionData.name = taskBean.extraProperty["sceneName"] as String?
                    functionData.extraProperty = taskBean.extraProperty
                    functionData.executorProperty = taskBean.executorProperty
                    item.functionData = functionData
                }
            }
        }
        return item
    }

    /**
     * 获取房间下的群组和设备，按 displayOrder 排序
     */
    fun getLightingActions(selectRoomCheckBean: RoomCheckBean?): List<LightSceneActionItem> {
        // Unlike getSceneDetail, these items carry no situation or function data, only the light
        // bean and its order.
        val list = ArrayList<LightSceneActionItem>()
        // The argument must be non-null. If both lists are null, an empty list is returned.
        if (selectRoomCheckBean!!.roomBean.deviceList != null ||
            selectRoomCheckBean.roomBean.groupList != null
        ) {
            val deviceList = selectRoomCheckBean.roomBean.deviceList.orEmpty()
            for (groupBean in selectRoomCheckBean.roomBean.groupList.orEmpty()) {
                val item = LightSceneActionItem()
                item.displayOrder = groupBean.displayOrder
                item.groupBean = groupBean
                list.add(item)
            }
            for (deviceBean in deviceList) {
                val item = LightSceneActionItem()
                item.displayOrder = deviceBean.displayOrder
                item.deviceBean = deviceBean
                list.add(item)
            }
            list.sortWith(Comparator { item1, item2 ->
                item1.displayOrder.compareTo(item2.displayOrder)
            })
        }
        return list
    }

    /**
     * 获取所选设备或群组的情景列表
     */
    fun requestFunctionList(actionItem: LightSceneActionItem) {
        // Stored before the request so the callback and later save calls know which light is being
        // edited.
        mSelectActionItem = actionItem
        if (actionItem != null) {
            // For a group, the situation list of its first device is used. An empty group returns
            // with no request and nothing posted.
            if (actionItem.groupBean != null) {
                val listDevice = actionItem.groupBean.deviceBeans
                if (listDevice.isNullOrEmpty()) {
                    return
                }
                val devId = actionItem.groupBean.deviceBeans[0].devId
                requestSituationList(devId)
            } else {
                val devId = actionItem.deviceBean.devId
                requestSituationList(devId)
            }
        }
    }

    private fun requestSituationList(devId: String) {
        createUseCase.getSituationList(devId, object : ILightSceneCreateCallback<List<TuyaLightSceneSituationBean>> {
            override fun onFailure(code: String, detail: String?) {
                situationErrorData.postValue(detail)
            }

            override fun onSuccess(result: List<TuyaLightSceneSituationBean>?) {
                result?.let {
                    // Copies each situation's dpCode onto its entries so saveSituationAction can
                    // write the scene data under that key.
                    for (item in result) {
                        val dpCode = item.dpCode
                        for (situationDataBean in item.data) {
                            situationDataBean.dpCode = dpCode
                        }
                    }
                    // Replaced only on a non-null result; a null success leaves the old list and
                    // posts nothing.
                    mSituationBeans.clear()
                    mSituationBeans.addAll(result)
                    situationSuccessData.postValue(mSelectActionItem)
                }
            }
        })
    }

    /**
     * 删除场景
     */
    fun deleteScene() {
        // Deletes by the current scene's code; failures with a null detail are silent.
        createUseCase.deleteScene(mCurEditSceneBean.code, object : ILightSceneCreateCallback<Boolean> {
            override fun onFailure(code: String, detail: String?) {
                detail?.apply {
                    toastLiveData.postValue(SingleEvent(this))
                }
            }

            override fun onSuccess(result: Boolean?) {
                // Posts the code whatever the Boolean result is.
                deleteSucData.postValue(mCurEditSceneBean.code)
            }
        })
    }

    /**
     * 检查是否执行了绑定通知接口
     */
    fun checkBind() {
        createUseCase.checkBind(LightSceneUtil.getHomeId(), mCurEditSceneBean.code, object : ILightSceneCreateCallback<Boolean> {
            override fun onFailure(code: String, detail: String?) {
                detail?.let {
                    toastLiveData.postValue(SingleEvent(it))
                }
            }

            override fun onSuccess(result: Boolean?) {
                // A null result is treated as false.
                bindData.postValue(result ?: false)
            }
        })
    }

    /**
     * 预览整个场景的所有操作
     */
    fun executeSceneArea() {
        // Previews every action currently in the scene at once. This is the only preview that
        // requests previewSucData.
        val previewBean = LightingScenePreviewBean()
        // The fallback is written back into mRoomId, so later previews and saves use it too.
        if (TextUtils.isEmpty(mRoomId)) {
            mRoomId = mCurEditSceneBean.parentRegionId
        }
        previewBean.actions = mCurEditSceneBean.actions
        previewBean.parentRegionId = mRoomId
        previewBean.type = Constants.PREVIEW_AREA_TYPE
        executePreviewScene(previewBean, true)
    }

    /**
     * 保存场景基本信息
     */
    fun saveScene(sceneName: String) {
        // The name is set before the request, so it stays on the bean even if saving fails.
        mCurEditSceneBean.name = sceneName
        if (!TextUtils.isEmpty(mRoomId)) {
            mCurEditSceneBean.parentRegionId = mRoomId
        }
        createUseCase.saveLightScene(LightSceneUtil.getHomeId(), mCurEditSceneBean, object : ILightSceneCreateCallback<TuyaLightSceneBean> {
            override fun onFailure(code: String, detail: String?) {
                detail?.apply {
                    toastLiveData.postValue(SingleEvent(this))
                }
            }

            override fun onSuccess(result: TuyaLightSceneBean?) {
                // A null result posts nothing.
                result?.apply {
                    sceneSaveData.postValue(this.parentRegionId)
                }
            }
        })
    }

    /**
     * 更新编辑的情景icon
     */
    fun saveIcon(sceneIcon: String) {
        // Only changes the in-memory bean; it is sent with the next saveScene.
        mCurEditSceneBean.icon = sceneIcon
    }

    /**
     * 获取场景icon列表
     */
    fun getSceneIcons() {
        // The icon list is loaded by the manager; this view model posts nothing for it.
        LightSceneDataModelManager.getInstance().getLightingSceneIcons()
    }

    /**
     * 保存选定的单个情景操作
     */
    fun saveSituationAction(selectDataBean: TuyaLightSceneSituationDataBean) {
        // Without a selected light this does nothing.
        mSelectActionItem ?: return
        val task = TuyaLightSceneActionBean()
        var type = -1
        // For a group, entityId is the numeric group id as a string with executor "lightGroup";
        // for a device, it is devId with "lightDevice". The preview type follows the same choice.
        if (mSelectActionItem!!.groupBean != null) {
            // 群组
            task.entityId = mSelectActionItem!!.groupBean.id.toString()
            task.entityName = mSelectActionItem!!.groupBean.name
            task.actionExecutor = "lightGroup"
            type = Constants.PREVIEW_GROUP_TYPE
        } else {
            // 设备
            task.entityId = mSelectActionItem!!.deviceBean.devId
            task.entityName = mSelectActionItem!!.deviceBean.name
            task.actionExecutor = "lightDevice"
            type = Constants.PREVIEW_DEVICE_TYPE
        }
        // An item holds either a situation or function data; clearing the function data here, and
        // the situation in saveWhiteColorAction, keeps only the latest choice.
        mSelectActionItem!!.functionData = null
        mSelectActionItem!!.situationDataBean = selectDataBean
        val executeMap = HashMap<String, Any>()
        val extraMap = HashMap<String, Any>()
        // The switch key depends on the light, and setting it true turns the light on together
        // with work_mode "scene".
        val switchLedKey = LightFunctionUtil.getSwitchLedType(mSelectActionItem!!)
        executeMap[switchLedKey] = true
        executeMap["work_mode"] = "scene"
        // dpCode was filled in by requestSituationList; without it only the switch and the mode
        // are sent.
        if (selectDataBean.dpCode != null) {
            executeMap[selectDataBean.dpCode] = selectDataBean.sceneData
        }
        task.executorProperty = executeMap
        // These are the keys getLightingActionItem reads back to rebuild the situation when the
        // scene is edited again.
        extraMap["sceneId"] = selectDataBean.situationId
        extraMap["parentRegionId"] = mRoomId
        extraMap["selectCellBackground"] =
            selectDataBean.selectCellBackground
        extraMap["sceneName"] = selectDataBean.name
        task.extraProperty = extraMap
        val actions = ArrayList<TuyaLightSceneActionBean>()
        actions.add(task)
        val previewBean = LightingScenePreviewBean()
        previewBean.actions = actions
        previewBean.parentRegionId = mRoomId
        previewBean.type = type
        // The preview is sent first, and the save below does not depend on its outcome.
        executePreviewScene(previewBean)
        saveTask(task)
    }

    /**
     * 保存单个实体的操作，替换该实体原有的操作
     */
    private fun saveTask(task: TuyaLightSceneActionBean) {
        // Replaces any action with the same non-empty entityId; a task with an empty id is
        // appended without removing anything. Example: [A1, B1] plus task A2 gives [B1, A2].
        var actions = mCurEditSceneBean.actions
        if (actions == null) {
            actions = ArrayList()
        }
        // Iterates over a copy because removing from the list being iterated would throw
        // ConcurrentModificationException.
        val localActions = ArrayList(actions)
        for (bean in localActions) {
            if (TextUtils.equals(bean.entityId, task.entityId) &&
                !TextUtils.isEmpty(task.entityId)
            ) {
                actions.remove(bean)
            }
        }
        actions.add(task)
        // Reassigned so that a list newly created for a null actions field is stored on the scene.
        mCurEditSceneBean.actions = actions
        actionSaveData.postValue(true)
    }

    /**
     * Removes every action for this entity and posts actionSaveData even when nothing was removed
     * or actions is null.
     */
    fun removeTask(devId: String) {
        if (mCurEditSceneBean.actions != null) {
            val actions = ArrayList(mCurEditSceneBean.actions)
            for (taskBean in actions) {
                if (TextUtils.equals(taskBean.entityId, devId)) {
                    mCurEditSceneBean.actions.remove(taskBean)
                }
            }
        }
        actionSaveData.postValue(true)
    }

    /**
     * Clears the list in place and posts nothing.
     */
    fun removeAllTasks() {
        mCurEditSceneBean.actions?.apply {
            mCurEditSceneBean.actions.clear()
        }
    }

    /**
     * 是否需要显示返回提示框
     */
    fun needShowBackDialog(): Boolean {
        // hasModify is never set inside this class, so the dialog depends on whoever writes it.
        return isEditMode && hasModify
    }

    /**
     * Returns the selected light's device or group bean, or null when none is selected or the item
     * is of the other kind.
     */
    private fun getDeviceBean(): DeviceBean? {
        if (mSelectActionItem != null && mSelectActionItem!!.deviceBean != null) {
            return mSelectActionItem!!.deviceBean
        }
        return null
    }

    private fun getGroupBean(): GroupBean? {
        if (mSelectActionItem != null && mSelectActionItem!!.groupBean != null) {
            return mSelectActionItem!!.groupBean
        }
        return null
    }

    /**
     * Builds one task for the selected light from the model's situation or function data, saves it
     * if model.isNeedSave is set, and previews it. With neither data present, the task goes to
     * preview with no executor properties.
     */
    fun previewFunctions(model: LightingPreviewModel) {
        var variableName: String
        val task = TuyaLightSceneActionBean()
        val groupBean = getGroupBean()
        val deviceBean = getDeviceBean()
        var type = -1

        // 获取开关指令
        if (groupBean != null) {
            // The group's first device decides the switch key, so this expects a non-empty group.
            val firstDevice = groupBean.deviceBeans[0]
            variableName = LightFunctionUtil.getSwitchLedType(firstDevice!!)
            task.entityId = groupBean.id.toString()
            task.entityName = groupBean.name
            task.actionExecutor = "lightGroup"
            type = Constants.PREVIEW_GROUP_TYPE
        } else {
            if (deviceBean!= null) {
                variableName =  LightFunctionUtil.getSwitchLedType(deviceBean)
                task.entityId = deviceBean.devId
                task.entityName = deviceBean.name
                task.actionExecutor = "lightDevice"
                type = Constants.PREVIEW_DEVICE_TYPE
            }else{
                // Nothing selected means no preview and nothing posted.
                return
            }
        }
        var isExecutorSave = true
        if (model.dataBean != null) {
            // A situation choice is always reported as savable.
            funcSaveData.postValue(true)
            val dataBean = model.dataBean!!
            val executeMap = HashMap<String, Any>()
            val extraMap = HashMap<String, Any>()
            executeMap[variableName] = true
            executeMap["work_mode"] = "scene"
            if (dataBean.dpCode != null) {
                executeMap[dataBean.dpCode] = dataBean.sceneData
            }
            task.executorProperty = executeMap
            extraMap["sceneId"] = dataBean.situationId
            extraMap["parentRegionId"] = mRoomId
            extraMap["selectCellBackground"] =
                dataBean.selectCellBackground
            extraMap["sceneName"] = dataBean.name
            task.extraProperty = extraMap
        } else if (model.functionData != null) {
            val functionData = model.functionData!!
            // Defaults to an empty map, which yields isExecutorSave false below.
            var dps: MutableMap<String, Any> = HashMap()
            if (model.functionData?.executorProperty != null) {
                dps = functionData.executorProperty
            }
            // A mix_rgbcw value counts only if LightMathUtil accepts it as a colour or a white
            // setting; otherwise bright_value or colour_data must be present. Example:
            // {"switch_led": true} alone gives false.
            if (dps.containsKey("mix_rgbcw")) {
                val mixRgbcwStr = dps["mix_rgbcw"].toString()
                isExecutorSave =
                    (LightMathUtil.mixRgbcwToColorCheck(mixRgbcwStr) ||
                            LightMathUtil.mixRgbcwToWhiteCheck(mixRgbcwStr))
                funcSaveData.postValue(isExecutorSave)
            } else {
                isExecutorSave =
                    dps.containsKey("bright_value") ||
                            dps.containsKey("colour_data")
                funcSaveData.postValue(isExecutorSave)
            }
            // The maps are copied so that adding parentRegionId, and later saving, leave the
            // model's own maps unchanged.
            functionData.extraProperty = HashMap(functionData.extraProperty)
            functionData.executorProperty = HashMap(functionData.executorProperty)
            task.executorProperty = functionData.executorProperty
            task.extraProperty = functionData.extraProperty
            task.extraProperty.put(
                "parentRegionId",
                mRoomId
            )
        }
        // Whether to save depends on model.isNeedSave alone; isExecutorSave only goes to
        // funcSaveData.
        if (model.isNeedSave) {
            saveTask(task)
        }
        val actions = ArrayList<TuyaLightSceneActionBean>()
        actions.add(task)
        val previewBean = LightingScenePreviewBean()
        previewBean.actions = actions
        previewBean.parentRegionId = mRoomId
        previewBean.type = type
        executePreviewScene(previewBean)
    }

    /**
     * 设置编辑模式
     */
    fun setEditMode(edit: Boolean) {
        isEditMode = edit
        // Re-read from the manager so the view model uses the bean that is current when the mode
        // is set. In edit mode the room comes from the scene.
        mCurEditSceneBean = LightSceneDataModelManager.getInstance().curEditLightSmartSceneBean
        if (isEditMode) {
            mRoomId = mCurEditSceneBean.parentRegionId
        }
    }

    /**
     * 在多选情况下，更新选择的功能并保存，needPreview 为 true 时预览
     */
    fun updateSelectedActions(
        lightingActionItemList: List<LightSceneActionItem>?,
        needPreview: Boolean
    ) {
        // A null list saves, posts and previews nothing.
        lightingActionItemList?: return
        val actions = ArrayList<TuyaLightSceneActionBean>()
        for (item in lightingActionItemList) {
            var task = TuyaLightSceneActionBean()
            if (item.groupBean != null) {
                task.entityId = item.groupBean.id.toString()
                task.entityName = item.groupBean.name
                task.actionExecutor = "lightGroup"
            } else {
                task.entityId = item.deviceBean.devId
                task.entityName = item.deviceBean.name
                task.actionExecutor = "lightDevice"
            }
            // Items with neither function nor situation data produce no task, so their existing
            // actions in the scene stay.
            if (item.functionData != null) {
                val functionData = item.functionData
                // The item's own maps are used here without copying, so parentRegionId is also
                // added to the item's function data.
                task.executorProperty = functionData.executorProperty
                task.extraProperty = functionData.extraProperty
                task.extraProperty.put(
                    "parentRegionId",
                    mRoomId
                )
                actions.add(task)
            } else if (item.situationDataBean != null) {
                // Builds the same maps as saveSituationAction; despite the close names, the switch
                // is set true.
                val variableName = LightFunctionUtil.getSwitchLedType(item)
                val closeExecuteMap = HashMap<String, Any>()
                val closeExtraMap = HashMap<String, Any>()
                val situationDataBean = item.situationDataBean
                closeExecuteMap[variableName] = true
                closeExecuteMap["work_mode"] = "scene"
                if (situationDataBean.dpCode != null) {
                    closeExecuteMap[situationDataBean.dpCode] = situationDataBean.sceneData
                }
                task.executorProperty = closeExecuteMap
                closeExtraMap["sceneId"] = situationDataBean.situationId
                closeExtraMap["parentRegionId"] = mRoomId
                closeExtraMap["selectCellBackground"] =
                    situationDataBean.selectCellBackground
                closeExtraMap["sceneName"] = situationDataBean.name
                task.extraProperty = closeExtraMap
                actions.add(task)
            }
        }
        // Applies the same replace-by-entityId rule as saveTask for each new task, but without the
        // empty-id check. The inner actions shadows the outer list of new tasks.
        for (taskABean in actions) {
            var actions = mCurEditSceneBean.actions
            if (actions == null) {
                actions = ArrayList()
            }
            val localActions = ArrayList(actions)
            for (bean in localActions) {
                if (TextUtils.equals(bean.entityId, taskABean.entityId)) {
                    actions.remove(bean)
                }
            }
            actions.add(taskABean)
            mCurEditSceneBean.actions = actions
        }
        actionSaveData.postValue(true)
        // Previews only the tasks built here, not the whole scene.
        if (needPreview && actions.isNotEmpty()) {
            executeSelectActions(actions)
        }
    }

    /**
     * Falls back to the scene's room like executeSceneArea but uses the selected-actions preview
     * type.
     */
    private fun executeSelectActions(actions: ArrayList<TuyaLightSceneActionBean>) {
        val previewModel = LightingScenePreviewBean()
        if (TextUtils.isEmpty(mRoomId)) {
            mRoomId = mCurEditSceneBean.parentRegionId
        }
        previewModel.actions = actions
        previewModel.parentRegionId = mRoomId
        previewModel.type = Constants.PREVIEW_SELECTED_TYPE
        executePreviewScene(previewModel)
    }

    /**
     * 更新单个编辑到场景任务，并保存
     */
    fun updateSingleAction(actionItem: LightSceneActionItem) {
        // An item without function data means off: the light is switched off in preview and its
        // action is removed from the scene. Otherwise the function is saved and previewed.
        mSelectActionItem = actionItem
        if (actionItem.functionData == null) {
            // turnOffLight and saveWhiteColorAction read mSelectActionItem, so the assignment
            // above must come first.
            turnOffLight(actionItem)
            if (actionItem.groupBean != null) {
                val devId = actionItem.groupBean.id.toString()
                removeTask(devId)
            } else if (actionItem.deviceBean != null) {
                val devId = actionItem.deviceBean.devId
                removeTask(devId)
            }
        } else {
            val functionData = actionItem.functionData
            saveWhiteColorAction(functionData)
        }
    }

    /**
     * 保存选择的功能操作，并预览生效
     */
    private fun saveWhiteColorAction(functionData: FunctionData?) {
        // Needs mSelectActionItem to be set. A null functionData saves and previews nothing, yet
        // still clears the item's situation.
        val task = TuyaLightSceneActionBean()
        var type = -1
        if (mSelectActionItem!!.groupBean != null) {
            // 群组
            type = Constants.PREVIEW_GROUP_TYPE
            task.entityId = mSelectActionItem!!.groupBean.id.toString()
            task.entityName = mSelectActionItem!!.groupBean.name
            task.actionExecutor = "lightGroup"
        } else {
            // 设备
            type = Constants.PREVIEW_DEVICE_TYPE
            task.entityId = mSelectActionItem!!.deviceBean.devId
            task.entityName = mSelectActionItem!!.deviceBean.name
            task.actionExecutor = "lightDevice"
        }
        mSelectActionItem!!.situationDataBean = null
        val functionData1 = FunctionData()
        if (functionData != null) {
            functionData1.name = functionData.name
            // Copies the maps so the item and the task hold their own maps, separate from the
            // caller's function data.
            functionData1.extraProperty = HashMap(functionData.extraProperty)
            functionData1.executorProperty = HashMap(functionData.executorProperty)
            mSelectActionItem!!.functionData = functionData1
            task.executorProperty = functionData1.executorProperty
            task.extraProperty = functionData1.extraProperty
            task.extraProperty.put(
                "parentRegionId",
                mRoomId
            )
            val actions = ArrayList<TuyaLightSceneActionBean>()
            actions.add(task)
            val previewBean = LightingScenePreviewBean()
            previewBean.actions = actions
            previewBean.parentRegionId = mRoomId
            previewBean.type = type
            executePreviewScene(previewBean)
            saveTask(task)
        }
    }

    /**
     * 关闭该灯或者灯组灯
     * @param actionItem
     */
    private fun turnOffLight(actionItem: LightSceneActionItem) {
        // Only previews the light switched off; it does not change the scene's actions.
        val closeTask = TuyaLightSceneActionBean()
        var type = -1
        if (mSelectActionItem!!.groupBean != null) {
            // 群组
            type = Constants.PREVIEW_GROUP_TYPE
            closeTask.entityId = mSelectActionItem!!.groupBean.id.toString()
            closeTask.entityName = mSelectActionItem!!.groupBean.name
            closeTask.actionExecutor = "lightGroup"
        } else {
            // 设备
            type = Constants.PREVIEW_DEVICE_TYPE
            closeTask.entityId = mSelectActionItem!!.deviceBean.devId
            closeTask.entityName = mSelectActionItem!!.deviceBean.name
            closeTask.actionExecutor = "lightDevice"
        }
        // The switch key comes from the parameter and the entity from mSelectActionItem;
        // updateSingleAction passes the same item as both.
        val variableName = LightFunctionUtil.getSwitchLedType(actionItem)
        val closeExecuteMap = HashMap<String, Any>()
        closeExecuteMap[variableName] = false
        closeTask.executorProperty = closeExecuteMap
        closeTask.extraProperty = HashMap()
        closeTask.extraProperty.put(
            "parentRegionId",
            mRoomId
        )

        val actions = ArrayList<TuyaLightSceneActionBean>()
        actions.add(closeTask)
        val previewBean = LightingScenePreviewBean()
        previewBean.actions = actions
        previewBean.parentRegionId = mRoomId
        previewBean.type = type
        executePreviewScene(previewBean)
    }

    /**
     * Single-light and selection previews use this overload, which does not post previewSucData.
     */
    private fun executePreviewScene(previewItem: LightingScenePreviewBean) {
        executePreviewScene(previewItem, false)
    }

    /**
     * Failure shows the detail as a toast when present. Success sends a statistics event and posts
     * previewSucData only when needCallback is true.
     */
    private fun executePreviewScene(previewItem: LightingScenePreviewBean, needCallback: Boolean) {
        createUseCase.executePreviewScene(previewItem, object : ILightSceneCreateCallback<TuyaLightScenePreviewResultBean> {
            override fun onFailure(code: String, detail: String?) {
                detail?.apply {
                    toastLiveData.postValue(SingleEvent(this))
                }
            }

            override fun onSuccess(result: TuyaLightScenePreviewResultBean?) {
                val param = HashMap<String, Any>()
                for (devId in result!!.failActions) {
                    param["device_id"] = devId
                }
                // Sent on every successful response, with an empty map when no action failed.
                TuyaStatUtil.sendTianYanEvent("ty_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik", param)
                if (needCallback) {
                    previewSucData.postValue(true)
                }
            }
        })
    }
}
