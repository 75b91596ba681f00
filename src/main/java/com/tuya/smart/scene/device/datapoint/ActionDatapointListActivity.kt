/*
 * Android screen for choosing which device function points (datapoints) become scene actions, in
 * both create mode and edit mode. onCreate reads the device id, device type, an optional existing
 * action and an action index from the intent, asks the view model to load the list, and then
 * collects three view model flows: the list itself, the trigger for the step-or-detail choice, and
 * the bean for the detail dialog. Choices made in the dialogs are stored in view model maps.
 * onNextClick turns each entry of executorPropertyMap into a SceneAction, passes them to
 * saveActions and finishes with RESULT_OK. When an existing action was passed in, the screen is in
 * edit mode: it opens the edited item's dialog by itself and closes once that dialog flow ends.
 */
package com.tuya.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.extensions.createDpTask
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.device.R
import com.tuya.smart.scene.device.databinding.ActionDatapointListActivityBinding
import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.DeviceStepType
import com.tuya.smart.scene.model.constant.DeviceType
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

/**
 * 功能点选择页
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class ActionDatapointListActivity : Hilt_ActionDatapointListActivity() {

    /**
     * Loading is skipped in onCreate when this is null.
     */
    private var deviceId: String? = null
    /**
     * onCreate replaces this with a value derived from sceneAction's executor when an action was
     * passed in.
     */
    private var deviceType: DeviceType = DeviceType.COMMON_DEVICE
    /**
     * Holds the action being edited; in create mode onNextClick overwrites it with each action it
     * builds.
     */
    private var sceneAction: SceneAction? = null
    private var actionIndex: Int? = null
    private var isEdit = false
    /**
     * Set when a step option is picked, so that in edit mode the step chooser's dismissal does not
     * close the screen while the step value dialog is still to follow.
     */
    var mIsContinueChooseStepValue = false

    private lateinit var binding: ActionDatapointListActivityBinding
    private val viewModel: ActionDatapointListViewModel by viewModels()

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_DEVICE_TYPE = "extra_device_type"
        private const val EXTRA_SCENE_ACTION = "extra_scene_action"
        private const val EXTRA_ACTION_INDEX = "extra_action_index"

        // With a resultLauncher the caller receives RESULT_OK after a save; without one the screen
        // is started plainly. The device type travels as its enum name and is parsed back with
        // valueOf.
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {

            val intent = Intent(context, ActionDatapointListActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            intent.putExtra(EXTRA_DEVICE_TYPE, deviceType.name)
            intent.putExtra(EXTRA_SCENE_ACTION, sceneAction)
            intent.putExtra(EXTRA_ACTION_INDEX, actionIndex)

            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        // valueOf throws IllegalArgumentException for a name that is not a DeviceType constant.
        deviceType =
            intent.getStringExtra(EXTRA_DEVICE_TYPE)?.let { DeviceType.valueOf(it) }
                ?: DeviceType.COMMON_DEVICE
        sceneAction = intent.getSerializableExtra(EXTRA_SCENE_ACTION) as SceneAction?
        sceneAction?.let {
            // An existing action's executor wins over the passed type: "deviceGroupDpIssue" means
            // a group, and anything else means a common device.
            deviceType =
                if (it.actionExecutor == "deviceGroupDpIssue") DeviceType.GROUP_DEVICE else DeviceType.COMMON_DEVICE
        }
        // Reads -1 when no index extra was stored.
        actionIndex = intent.getIntExtra(EXTRA_ACTION_INDEX, -1)
        // Edit mode is defined only by an action having been passed in.
        isEdit = sceneAction != null
        binding.toolbar.setTitle(R.string.ty_smart_scene_choose_func)
            .addBackAction {
                finish()
            }.addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.next,
                    TextType.Bold
                ) {
                    onNextClick()
                }
            )
        // A row tap goes to the view model, which decides through showStepDialog whether the step
        // chooser or the full detail dialog appears.
        val adapter = DatapointListAdapter {
            viewModel.needShowStepCapacityDialog(it)
        }
        binding.rvDatapoint.setAdapter(adapter)
        binding.rvDatapoint.itemAnimator = null
        deviceId?.let {
            viewModel.loadDatapointList(sceneAction, it, deviceType)
        }

        // launchWhenStarted suspends the collection while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.deviceActionDataList.collect {
                adapter.submitList(it)

                // In edit mode the first row flagged isHasEdit opens its dialog without a tap, and
                // the break limits this to one row. This check runs on every emission of the list.
                if (isEdit) {
                    for (deviceActionDetailBean in it) {
                        if (deviceActionDetailBean.isHasEdit) {
                            viewModel.needShowStepCapacityDialog(deviceActionDetailBean)
                            break
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.showStepDialog.collect {
                it?.let {
                    // The pair's first value selects the step chooser (true) or the full datapoint
                    // detail (false), and the second value is the row.
                    if (it.first) {
                        showStepCapacityDialog(it.second)
                    } else {
                        viewModel.showDpDetail(it.second)
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.dpDialogBean.collect {
                it?.let {
                    val dialog =
                        ShortcutDialogUtil.showBottomTabDialog(
                            this@ActionDatapointListActivity,
                            listOf(it.contentViewPagerBean),
                            object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                                override fun onConfirm(p0: Any?): Boolean {
                                    // chooseDp records the picked option for this row. In edit
                                    // mode the result is saved at once instead of waiting for the
                                    // toolbar's next action.
                                    p0?.let { option ->
                                        viewModel.chooseDp(option, it)
                                        if (isEdit) {
                                            onNextClick()
                                        }
                                    }
                                    return true
                                }

                                override fun onCancel(p0: Any?): Boolean {
                                    if (isEdit) {
                                        finish()
                                    }
                                    return true
                                }

                                override fun onChoose(p0: Any?) {
                                }
                            }
                        )
                    // In edit mode any dismissal closes the screen, so an edit never leaves this
                    // page open after its dialog.
                    dialog?.setOnDismissListener {
                        if (isEdit) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one action per entity key in executorPropertyMap, copying its properties into a
     * LinkedHashMap that keeps their order. Nothing is saved when no action results.
     */
    private fun onNextClick() {
        val sceneActions = ArrayList<SceneAction>()
        for ((entityKey, value) in viewModel.executorPropertyMap) {
            var hasBetaRule = false
            val newValue = LinkedHashMap<String, Any>()
            val hasStepFeature =
                viewModel.hasStepFeatureForExecutorProperty(value)
            // The executor type starts as "toggle". It becomes "dpStep" when the properties carry
            // a step feature, stays "toggle" when any property value's text is "toggle", and
            // otherwise becomes a dp issue type. For example, {"1": true} without a step feature
            // gives "dpIssue", and {"1": "toggle"} keeps "toggle".
            var executorType = "toggle"
            for ((key, value1) in value) {
                newValue[key] = value1
                if (TextUtils.equals(value1.toString(), "toggle")) {
                    hasBetaRule = true
                }
            }
            // 编辑走这里
            if (isEdit) {
                // Edit mode updates the passed-in action in place rather than creating a new one.
                sceneAction!!.setExecutorProperty(newValue)
                if (hasStepFeature) {
                    executorType = "dpStep"
                } else if (!hasBetaRule) {
                    executorType = if (deviceType == DeviceType.GROUP_DEVICE) {
                        // 设备组type设置
                        "deviceGroupDpIssue"
                    } else {
                        "dpIssue"
                    }
                }
                sceneAction!!.setActionExecutor(executorType)
            } else {
                // In create mode a null result from createDpTask means no action is added for this
                // entry.
                sceneAction = createDpTask(deviceId, newValue)
                if (sceneAction != null) {
                    if (hasStepFeature) {
                        executorType = "dpStep"
                    } else if (!hasBetaRule) {
                        executorType = "dpIssue"
                    }
                    sceneAction!!.setActionExecutor(executorType)
                    // For a group the entity id, name and icon come from the group lookup, and the
                    // executor is forced to "deviceGroupDpIssue", overriding "dpStep" or "toggle".
                    // toLong throws NumberFormatException for a non-numeric id.
                    if (deviceType == DeviceType.GROUP_DEVICE) {
                        sceneAction!!.setEntityId(deviceId)
                        val groupBean = DeviceUtil.getGroupDevice(deviceId!!.toLong())
                        groupBean?.let {
                            sceneAction!!.setEntityName(it.name)
                            sceneAction!!.setDevIcon(it.iconUrl)
                        }
                        // 设备组type设置
                        executorType = "deviceGroupDpIssue"
                        sceneAction!!.setActionExecutor(executorType)
                    }
                }
            }

            // Non-null extra properties already on the action are kept first, and then this
            // entity's entries from the view model are added, replacing any entry with the same
            // key.
            if (viewModel.extraPropertyMap.containsKey(entityKey)) {
                sceneAction?.let {
                    val extraProperty = LinkedHashMap<String, Any>()
                    it.extraProperty?.forEach { entry ->
                        if (entry.value != null) {
                            extraProperty[entry.key] = entry.value!!
                        }
                    }
                    viewModel.extraPropertyMap[entityKey]?.forEach { entry ->
                        extraProperty[entry.key] = entry.value
                    }
                    it.extraProperty = extraProperty
                }
            }

            if (viewModel.actionMapMap.containsKey(entityKey)) {
                // Attaches the display data recorded in the view model for this entity, when there
                // is any.
                sceneAction?.setActionDisplayNew(viewModel.actionMapMap[entityKey])
            }
            sceneAction?.let {
                sceneActions.add(it)
            }
        }
        // With nothing selected a toast is shown and the screen stays open.
        if (sceneActions.isEmpty()) {
            UIUtil.showToast(this, getString(R.string.ty_scene_please_select_function))
        } else {
            // actionIndex goes to saveActions together with the list; it is -1 when the launcher
            // passed no index.
            viewModel.saveActions(sceneActions, actionIndex)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Returns the position, in the step list for the given direction, of the step value already
     * stored on the first data entry. It only does so when the stored type matches that direction,
     * so the list opens preselected. Example: a HIGH list [10, 20, 50] with a stored step of 20
     * and type HIGH gives 1. A type mismatch, no match or any other direction gives -1.
     */
    private fun constructChecked(
        deviceActionDetailBean: DeviceActionDetailBean,
        type: DeviceStepType
    ): Int {
        when (type) {
            DeviceStepType.HIGH -> {
                if (TextUtils.equals(
                        deviceActionDetailBean.deviceActionDataList[0].type,
                        DeviceStepType.HIGH.type
                    )
                ) {
                    val list =
                        deviceActionDetailBean.deviceActionDataList[0].stepHighDpProperty.value
                    for ((index, integer) in list.withIndex()) {
                        if (integer != null && integer == deviceActionDetailBean.deviceActionDataList[0].step) {
                            return index
                        }
                    }
                }
            }
            DeviceStepType.LOW -> {
                if (TextUtils.equals(
                        deviceActionDetailBean.deviceActionDataList[0].type,
                        DeviceStepType.LOW.type
                    )
                ) {
                    val list =
                        deviceActionDetailBean.deviceActionDataList[0].stepLowDpProperty.value
                    for ((index, integer) in list.withIndex()) {
                        if (integer != null && integer == deviceActionDetailBean.deviceActionDataList[0].step) {
                            return index
                        }
                    }
                }
            }
            else -> {

            }
        }
        return -1
    }

    /**
     * 显示功能点的步进值
     */
    private fun showStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        // The "regular" option is always at position 0. "Turn up" follows when the high step list
        // is non-empty, and "turn down" follows when the low list is non-empty, so the positions
        // shift with the lists present.
        val list = ArrayList<String>()
        list.add(resources.getString(R.string.ty_scene_regular) + deviceActionDetailBean.functionName)

        if (deviceActionDetailBean.deviceActionDataList[0].stepHighDpProperty != null && !deviceActionDetailBean.deviceActionDataList[0].stepHighDpProperty.value.isNullOrEmpty()) {
            list.add(resources.getString(R.string.ty_scene_turn_up) + deviceActionDetailBean.functionName)
        }
        if (deviceActionDetailBean.deviceActionDataList[0].stepLowDpProperty != null && !deviceActionDetailBean.deviceActionDataList[0].stepLowDpProperty.value.isNullOrEmpty()) {
            list.add(resources.getString(R.string.ty_scene_turn_down) + deviceActionDetailBean.functionName)
        }
        val dialog = FamilyDialogUtils.showBottomChooseDialog(
            this,
            "",
            "",
            list.toTypedArray(),
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(p0: Int) {
                    // Marks that a choice was made before the dismiss listener below runs.
                    mIsContinueChooseStepValue = true
                    // When the high list is empty, "turn down" sits at position 1, so a tap on 1
                    // is remapped to the low branch. Example: only a low list gives options
                    // [regular, turn down]; a tap on 1 runs case 2 and uses list[1], "turn down",
                    // as the title.
                    when (if (p0 == 1 && deviceActionDetailBean.deviceActionDataList[0].stepHighDpProperty?.value.isNullOrEmpty()) 2 else p0) {
                        0 -> {
                            // 全量功能点
                            viewModel.showDpDetail(deviceActionDetailBean)
                        }
                        1 -> {
                            // 调高
                            val checked = constructChecked(
                                deviceActionDetailBean, DeviceStepType.HIGH
                            )
                            showStepValueListDialog(
                                list[p0],
                                deviceActionDetailBean.deviceActionDataList[0].stepHighDpProperty.value,
                                checked,
                                DeviceStepType.HIGH,
                                deviceActionDetailBean
                            )
                        }
                        2 -> {
                            // 调低
                            val checked =
                                constructChecked(deviceActionDetailBean, DeviceStepType.LOW)
                            showStepValueListDialog(
                                list[p0],
                                deviceActionDetailBean.deviceActionDataList[0].stepLowDpProperty.value,
                                checked,
                                DeviceStepType.LOW,
                                deviceActionDetailBean
                            )
                        }
                        else -> {
                        }
                    }
                }

                // In edit mode, cancelling the chooser ends the edit.
                override fun onCancelClick() {
                    if (isEdit) {
                        finish()
                    }
                }

            })
        // In edit mode a dismissal closes the screen only if no option was chosen, because a
        // chosen option opens a further dialog.
        dialog?.setOnDismissListener {
            if (isEdit) {
                if (!mIsContinueChooseStepValue) {
                    finish()
                }
            }
        }

    }

    /**
     * 显示步进值list
     */
    private fun showStepValueListDialog(
        title: String,
        list: List<Int>,
        checked: Int,
        type: DeviceStepType,
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        // Each step value is labelled as a percentage, so 20 becomes "20%", and the labels keep
        // the positions of the step values.
        val listName = ArrayList<String>()
        for (i in list) {
            listName.add(i.toString() + "%")
        }
        val dialog = FamilyDialogUtils.showSingleChooseDialog(
            this,
            "",
            title,
            listName.toTypedArray(),
            checked,
            resources.getString(R.string.save),
            resources.getString(R.string.ty_cancel),
            true,
            true,
            object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    p0?.let {
                        // The confirmed value is a position in the list, parsed from its text. A
                        // non-numeric value would throw NumberFormatException.
                        val p = p0.toString().toInt()
                        // The chosen step and direction are written onto the first data entry, and
                        // the row's shown value becomes the direction label plus the percentage,
                        // for example the turn up text followed by "20%".
                        deviceActionDetailBean.deviceActionDataList[0].step = list[p]
                        when (type) {
                            DeviceStepType.LOW -> {
                                deviceActionDetailBean.deviceActionDataList[0].type =
                                    DeviceStepType.LOW.type
                                deviceActionDetailBean.currentValue =
                                    resources.getString(R.string.ty_scene_turn_down) + listName[p]
                            }
                            DeviceStepType.HIGH -> {
                                deviceActionDetailBean.deviceActionDataList[0].type =
                                    DeviceStepType.HIGH.type
                                deviceActionDetailBean.currentValue =
                                    resources.getString(R.string.ty_scene_turn_up) + listName[p]
                            }
                            else -> {

                            }
                        }
                        // The step is recorded as executor properties and the row is redrawn. In
                        // edit mode onNextClick saves at once.
                        viewModel.putStepExecutorProperty(deviceActionDetailBean)
                        viewModel.refreshList(deviceActionDetailBean)
                        if (isEdit) {
                            onNextClick()
                        }
                    }
                    return true
                }

                // Cancelling during an edit closes the screen without saving.
                override fun onCancel(p0: Any?): Boolean {
                    if (isEdit) {
                        finish()
                    }
                    return true
                }

                override fun onChoose(p0: Any?) {
                }
            })
        // In edit mode any dismissal of the step value dialog closes the screen.
        dialog?.setOnDismissListener {
            if (isEdit) {
                finish()
            }
        }
    }
}
