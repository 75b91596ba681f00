/*
 * Hosts the screen that shows and edits one scene. It reads the scene id, source and panel device
 * id from the launch intent, asks the view model to load the scene, and places a condition
 * fragment and an action fragment in two containers. Coroutines started in onCreate collect
 * view-model streams and react to them: detail updates fill the name and tip labels, save results
 * send analytics and toasts and may set a result, validation and delete results drive deletion,
 * and the change flag chooses between a confirm dialog and finishing. Saving always passes through
 * validateSaveScene, and Cancel or Back only ask the view model whether anything changed.
 */
package com.tuya.smart.scene.construct.detail

import android.app.Activity
import com.tuya.smart.scene.business.SceneBaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.base.bean.SmartSceneBean
import com.tuya.smart.scene.business.extensions.effectiveTime
import com.tuya.smart.scene.business.extensions.generateTitle
import com.tuya.smart.scene.business.extensions.isLocal
import com.tuya.smart.scene.business.service.SceneEventAction
import com.tuya.smart.scene.business.service.autoAction
import com.tuya.smart.scene.business.service.createZigbee
import com.tuya.smart.scene.business.service.editAuto
import com.tuya.smart.scene.business.service.sceneAction
import com.tuya.smart.scene.business.service.sceneDelete
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.CovertCompatUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoActivity
import com.tuya.smart.scene.construct.widget.DefaultPadStyleAdapter
import com.tuya.smart.scene.construct.zigbee.SceneZigbeeValidateDialogFragment
import com.tuya.smart.scene.construct.zigbee.SceneZigbeeValidateResultDialogFragment
import com.tuya.smart.scene.core.generateActionAndConditionDeviceId
import com.tuya.smart.scene.core.generateBuryingPointData
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.constant.PanelType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.SceneValidateType
import com.tuya.smart.scene.model.constant.specialConditionTypeArray
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import com.tuya.smart.widget.common.toast.api.TYCommonToastStyleEnum
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import com.syteno.stencil.base.activity.PadStyleAdapter
import com.syteno.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

/**
 * Hilt generates Hilt_SceneDetailActivity as a subclass of SceneBaseActivity, so this activity
 * inherits SceneBaseActivity's hooks (pad style adapter, system bar colour) through that generated
 * class.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class SceneDetailActivity : Hilt_SceneDetailActivity() {

    /**
     * Activity-scoped view model that survives configuration changes; every screen action goes
     * through it and every result comes back as one of its streams collected in onCreate.
     */
    private val viewModel: SceneDetailViewModel by viewModels()
    internal lateinit var binding: SceneDetailActivityBinding

    /**
     * Empty when a new scene is being created; its blankness picks the Save button placement, the
     * "createPage"/"editPage" analytics source and the ADD or UPDATE scene event.
     */
    internal lateinit var sceneId: String
    /**
     * Compared with "createBizScene", "createAuto" and "createAutoWithCondition" to decide whether
     * a result is returned and whether autoAction runs after saving an automation.
     */
    internal lateinit var source: String
    private lateinit var panelDevId: String
    /**
     * Set to true only when generateTitle gave nothing and the placeholder name was used; the
     * nameUpdateEvent collector then replaces that placeholder with a generated title.
     */
    internal var isNameGenerated: Boolean = false
    /**
     * Must be registered before the activity is started, which is why initActivityResult runs
     * early in onCreate.
     */
    private lateinit var editExtensionResult: ActivityResultLauncher<Intent>
    /**
     * Created once and reused, so repeated show events reopen the same dialog instance instead of
     * creating new ones.
     */
    internal var zigbeeValidateDialog: SceneZigbeeValidateDialogFragment? = null

    // True when two neighbouring actions both use the given executor
    private fun hasSame(actions: List<SceneAction>, type: String = "delay") =
        actions.withIndex().any { it.index > 0 && it.value.actionExecutor == type && actions[it.index - 1].actionExecutor == type }

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"
        private const val EXTRA_SOURCE = "extra_source"
        private const val EXTRA_PANEL_DEV_ID = "extra_panel_devId"

        /**
         * Lives in the companion, so it is shared by every instance of this activity; onDestroy
         * removes its pending callbacks and drops it.
         */
        private var handler: Handler? = null

        /**
         * Does nothing unless the user has admin permission. Null arguments are stored as null
         * extras and later read back as empty strings in onCreate.
         */
        fun launchSceneDetail(
            context: Context,
            sceneId: String? = null,
            source: String? = null,
            devId: String? = null,
            requestCode: Int? = null
        ) {
            if (RelationUtil.hasAdminPermission(context)) {
                val intent = Intent(context, SceneDetailActivity::class.java)
                intent.putExtra(EXTRA_SCENE_ID, sceneId)
                intent.putExtra(EXTRA_SOURCE, source)
                intent.putExtra(EXTRA_PANEL_DEV_ID, devId)
                // Only "createBizScene" starts the screen for a result (request code defaults to
                // 0), matching the setResult call in the save-result collector.
                if ("createBizScene" == source) {
                    ActivityUtils.startActivityForResult(context as? Activity, intent, requestCode ?: 0, 0, false)
                } else context.startActivity(intent)
            }
        }
    }

    /**
     * Handles the extension-info screen's answer: only RESULT_OK with data counts. The auto-close
     * flag is checked first, so when both flags are set only the save runs; a save re-enters
     * validateSaveScene, which can now find the name that screen filled in.
     */
    private fun initActivityResult() {
        editExtensionResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (Activity.RESULT_OK == it.resultCode) {
                it.data?.let {
                    if (it.getBooleanExtra("REQUEST_IS_NEED_AUTO_CLOSE", false)) {
                        validateSaveScene()
                    } else if (it.getBooleanExtra("REQUEST_IS_EDIT_DELETE", false)) {
                        viewModel.deleteScene(true)
                    }
                }
            }
        }
    }

    /**
     * The positive button finishes the screen, which also clears the edit through the finish
     * override; the negative button just closes the dialog.
     */
    internal fun showCancelEdit() {
        UIUtil.showConfirmDialog(
            this@SceneDetailActivity, getString(R.string.ty_scene_is_cancel_edit), null,
            R.string.ty_scene_is_cancel_yes,
            R.string.ty_scene_is_cancel_no,
            { finish() }
        )
    }

    /**
     * Shown only after a new automation has been saved. Both answers run autoAction for the two
     * create-automation sources and then finish with a success toast; only "yes" also switches the
     * automation on and sends an analytics event.
     */
    internal fun showEnableAutomation(sId : String, bean: NormalScene?) {
        UIUtil.showConfirmDialog(
            this@SceneDetailActivity, getString(R.string.scene_create_auto_status_tip), null,
            R.string.scene_auto_status_yes,
            R.string.scene_auto_status_no,
            {
                viewModel.switchEnable(sId)
                when (source) {
                    "createAuto" -> autoAction(sId)
                    "createAutoWithCondition" -> autoAction(sId)
                }
                bean?.let {
                    val map = it.generateBuryingPointData()
                    // Counts actions as a string, e.g. a scene with 3 actions sends taskNum = "3".
                    map["taskNum"] = it.actions.size.toString()
                    AnalysisUtil.eventMap("ty_s5vo8xpnsysuepuedhsqhxa0mojlee5y", map)
                }
                successFinish()
            },
            {
                when (source) {
                    "createAuto" -> autoAction(sId)
                    "createAutoWithCondition" -> autoAction(sId)
                }
                successFinish()
            })
    }

    /**
     * Toast first, then finish, which also clears the view model's edit state.
     */
    internal fun successFinish() {
        UIUtil.showToast(
            this@SceneDetailActivity, getString(R.string.save_success),
            TYCommonToastStyleEnum.SUCCESS
        )
        finish()
    }

    /**
     * Checks run in order and the first failing rule shows its toast and stops; only when all pass
     * is saveScene called. A blank name opens the extension-info screen instead of saving.
     */
    private fun validateSaveScene() {
        viewModel.sceneDetail.value?.let {
            val conditions = it.conditions ?: emptyList()
            val actions = it.actions ?: emptyList()
            val specialConditionList = ArrayList<SceneCondition>()
            conditions.forEach { condition ->
                if (specialConditionTypeArray.contains(condition.entityType)) specialConditionList.add(condition)
            }
            if (conditions.isEmpty()) {
                UIUtil.showToast(
                    this@SceneDetailActivity, getString(R.string.conditions_not_empty)
                )
            } else if (actions.isEmpty()) {
                UIUtil.showToast(
                    this@SceneDetailActivity, getString(R.string.actions_not_empty)
                )
            } else if (ConditionMatch.MATCH_TYPE_AND.type == it.matchType && specialConditionList.size > 1) {
                UIUtil.showToast(
                    this@SceneDetailActivity,
                    getString(R.string.ty_scene_not_support_and_multi_condition)
                )
            } else if (it.name.isNullOrBlank()) {
                SceneExtensionInfoActivity.launchExtensionInfoActivity(this, true, true, editExtensionResult)
            } else if (actions.size == 1 && actions.first().actionExecutor == "delay") {
                UIUtil.showToast(
                    this@SceneDetailActivity,
                    getString(R.string.scene_action_delay_only)
                )
            } else if (actions.lastOrNull()?.actionExecutor == "delay") {
                UIUtil.showToast(
                    this@SceneDetailActivity,
                    getString(R.string.scene_action_delay_lastone)
                )
            } else if (hasSame(actions)) {
                UIUtil.showToast(
                    this@SceneDetailActivity,
                    getString(R.string.scene_action_delay_neighbour)
                )
            } else {
                viewModel.saveScene(true)
            }
        }
    }

    /**
     * Clearing the edit before super.finish means every exit path (cancel, success, delete,
     * unchanged back) resets the view model's edit state.
     */
    override fun finish() {
        viewModel.clearEdit()
        super.finish()
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return DefaultPadStyleAdapter()
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1))
    }

    /**
     * Does not call super, so Back never closes the screen directly; loadSceneChange's answer
     * arrives on sceneChange, whose collector shows the cancel dialog or finishes.
     */
    override fun onBackPressed() {
        viewModel.loadSceneChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        initActivityResult()
        // Missing extras become empty strings, so the lateinit fields are always set before any
        // collector reads them.
        sceneId = intent.extras?.getString(EXTRA_SCENE_ID) ?: ""
        source = intent.extras?.getString(EXTRA_SOURCE) ?: ""
        panelDevId = intent.extras?.getString(EXTRA_PANEL_DEV_ID) ?: ""
        // After a configuration change the retained view model already holds the scene, so the
        // load is skipped to keep unsaved edits.
        if (lastNonConfigurationInstance == null) {
            viewModel.loadSceneDetail(sceneId, source, panelDevId)
        }
        binding.toolbar.hideTitleBarLine().addLeftAction(
                ToolbarBean(ToolbarActionType.Text, R.string.cancel, { onBackPressed() })
            )
        // Existing scenes save from the toolbar and hide the bottom button; new scenes show only
        // the bottom button. Both call validateSaveScene.
        if (sceneId.isNotBlank()) {
            binding.toolbar.addRightAction(
                ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold, { validateSaveScene() })
            )
        }
        binding.btnSave.visibility = if (sceneId.isNotBlank()) View.GONE else View.VISIBLE
        binding.ivMoreSetting?.setOnClickListener { SceneExtensionInfoActivity.launchExtensionInfoActivity(this, false, true, editExtensionResult) }
        binding.btnSave.setOnClickListener { validateSaveScene() }
        // On recreation the FragmentManager restores both fragments itself, so adding them again
        // would create duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.fcv_detail_condition, SceneDetailConditionFragment())
                .commit()
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.fcv_detail_action, SceneDetailActionFragment())
                .commit()
        }

        // launchWhenStarted pauses this collection while the screen is stopped and resumes it on
        // start.
        lifecycleScope.launchWhenStarted {
            viewModel.sceneDetail.collect {
                if (!this@SceneDetailActivity.isFinishing && it != null) {
                    // A nameless scene first gets a name written into the view model: the
                    // generated title, or the placeholder string when generation yields nothing.
                    // The labels are only filled in the else branch, once a name exists or the
                    // placeholder has been chosen.
                    if (it.name.isNullOrBlank() && !isNameGenerated) {
                        var name = generateTitle(this@SceneDetailActivity, it)
                        if (name.isNullOrEmpty()) {
                            name = resources.getString(R.string.ty_scene_new_one_click_excute)
                            isNameGenerated = true
                        }
                        viewModel.updateSceneExtCondition(
                            name, null, null, null, viewModel.sceneDetail.value?.isStickyOnTop,
                            ConditionMatch.getByValue(viewModel.sceneDetail.value?.matchType)
                        )
                    } else {
                        binding.tvSceneName.text = it.name
                        binding.tvEffectiveTime.text = (it.effectiveTime(this@SceneDetailActivity))
                        // Visibility is only ever raised here; an emission with empty effective
                        // time leaves the label as it was.
                        if (!binding.tvEffectiveTime.text.isNullOrEmpty()) {
                            binding.tvEffectiveTime.visibility = View.VISIBLE
                        }
                    }
                    // If both tip conditions hold, the linkage text wins because it is set second.
                    if (it.isLocal() && it.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
                        binding.tvLocalTip?.text = getString(R.string.scene_local_manual)
                        binding.tvLocalTip?.visibility = View.VISIBLE
                        // The spacer copies the effective-time label's visibility so the gap
                        // appears only when that label shows.
                        binding.viewEffectiveTipSpace?.visibility = binding.tvEffectiveTime.visibility
                    }
                    if (it.isLocalLinkage) {
                        binding.tvLocalTip?.text = getString(R.string.scene_local_smart)
                        binding.tvLocalTip?.visibility = View.VISIBLE
                        binding.viewEffectiveTipSpace?.visibility = binding.tvEffectiveTime.visibility
                    }

                    // The listener is replaced on each emission and reads that emission's
                    // isLocalLinkage, so the dialog text matches the latest scene.
                    binding.tvLocalTip?.setOnClickListener { _ ->
                        val descriptionTips = getString(if (it.isLocalLinkage) R.string.scene_local_smart_info else R.string.scene_local_manual_info)
                        UIUtil.showTintDialog(this@SceneDetailActivity, descriptionTips)
                    }
                }
            }
        }

        // Plain launch keeps collecting while the screen is stopped, until the lifecycle is
        // destroyed.
        lifecycleScope.launch {
            viewModel.nameUpdateEvent.collect {
                // Runs only after the placeholder was used and a successful update still leaves
                // the name blank or equal to the placeholder; the title is then generated from the
                // returned scene.
                if (it.succeeded && isNameGenerated && ((it.data as? NormalScene)?.name?.isNotBlank() != true
                            || resources.getString(R.string.ty_scene_new_one_click_excute) == (it.data as? NormalScene)?.name)
                ) {
                    val title = generateTitle(this@SceneDetailActivity, it.data as NormalScene)
                    handler = Handler(Looper.getMainLooper())
                    // The update is posted 50 ms later on the main looper; onDestroy removes any
                    // post still pending.
                    handler?.postDelayed({
                        viewModel.updateSceneExtCondition(
                            title, null, null, null, viewModel.sceneDetail.value?.isStickyOnTop,
                            ConditionMatch.getByValue(viewModel.sceneDetail.value?.matchType)
                        )
                    }, 50)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // first says show or hide; second and third are passed to newInstance only when the
            // dialog is first built.
            viewModel.showZigbeeValidateDialog.collect{
                if (it.first) {
                    if (null == zigbeeValidateDialog) {
                        zigbeeValidateDialog = SceneZigbeeValidateDialogFragment.newInstance(it.second,it.third)
                    }
                    zigbeeValidateDialog?.show(supportFragmentManager, SceneZigbeeValidateDialogFragment::class.java.name)
                } else zigbeeValidateDialog?.dismiss()
            }
        }

        lifecycleScope.launchWhenStarted {
            // Handles each save result, including Loading, and sends one analytics event per
            // emission at the end.
            viewModel.saveResult.collect {
                // Only callers that started with "createBizScene" receive the saved scene, keyed
                // by SmartSceneBean's simple class name.
                if ("createBizScene" == source && it.succeeded) {
                    val intent = Intent()
                    intent.putExtra(
                        SmartSceneBean::class.java.simpleName,
                        SmartSceneBean(CovertCompatUtil.normalSceneToSceneBean((it.data as NormalScene?), true))
                    )
                    setResult(Activity.RESULT_OK, intent)
                }
                // Thing ids and the page source are added only when
                // generateActionAndConditionDeviceId returns a pair for the saved scene.
                val map = mutableMapOf<String, Any>()
                (it.data as? NormalScene)?.let { data ->
                    generateActionAndConditionDeviceId(data)?.let { bean ->
                        map["actionThingId"] = bean.first
                        map["conditionThingId"] = bean.second
                        map["source"] = if (sceneId.isEmpty()) "createPage" else "editPage"
                    }
                }
                // For an error the status, reason and toast are added only when the exception
                // carries a message.
                when (it) {
                    is Result.Error -> it.exception.message?.let { msg ->
                        map["status"] = "failed"
                        map["errorReason"] = msg
                        UIUtil.showToast(
                            this@SceneDetailActivity, msg,
                            TYCommonToastStyleEnum.ERROR
                        )
                    }

                    else -> {
                        // Automations: a new one asks whether to enable it, an edited one calls
                        // editAuto and finishes. Results that are not automations, including those
                        // without a scene, take the else branch.
                        when ((it.data as? NormalScene)?.sceneType()) {
                            SceneType.SCENE_TYPE_AUTOMATION -> {
                                map["status"] = "succ"
                                if (sceneId.isBlank()) {
                                    // Falls back to an empty id when the saved scene has none.
                                    showEnableAutomation((it.data as NormalScene?)?.id ?: "", it.data as NormalScene?)
                                } else {
                                    val autoId = (it.data as NormalScene?)?.id
                                    if (sceneId.isNotBlank() == true) {
                                        editAuto(this@SceneDetailActivity, autoId)
                                    }
                                    successFinish()
                                }
                            }

                            else -> {
                                // Loading emissions only reach the analytics call below; any other
                                // non-error result records the ADD or UPDATE event, calls
                                // createZigbee and finishes.
                                if (it !is Result.Loading) {
                                    val data = if (sceneId.isBlank()) {
                                        SceneEventAction.SCENE_EVENT_TYPE_ADD.action
                                    } else {
                                        SceneEventAction.SCENE_EVENT_TYPE_UPDATE.action
                                    }
                                    var sceneType = "manual"
                                    (it.data as? NormalScene)?.let { data ->
                                        sceneType = if (data.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) "automation" else "manual"
                                    }
                                    sceneAction(data, true, (it.data as? NormalScene)?.id, sceneType)
                                    createZigbee(true)
                                    map["status"] = "succ"
                                    successFinish()
                                }
                            }
                        }
                    }
                }
                // Sent for every emission, so the map may lack status or thing ids depending on
                // the branch taken.
                AnalysisUtil.eventMap("ty_66snhg5vn637kltjiyctgf6tbyn1g00a", map)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.sceneChange.collect {
                // A null value is ignored; true asks to discard edits, false means nothing changed
                // and the screen closes.
                if (it == true) showCancelEdit()
                else if (it == false) finish()
            }
        }

        lifecycleScope.launchWhenStarted {
            // A non-null validation result closes the validate dialog. A delete-type result, or
            // one with neither failed nor successful tasks, goes straight to deletion; otherwise
            // the result dialog is shown.
            viewModel.validSceneResult.collect {
                if (it != null) {
                    zigbeeValidateDialog?.dismiss()
                    if (it.type == SceneValidateType.TYPE_DELETE.type) {
                        viewModel.deleteScene(false)
                    } else {
                        if (it.failTasks.isNullOrEmpty() && it.successTasks.isNullOrEmpty()) {
                            viewModel.deleteScene(false)
                        } else {
                            SceneZigbeeValidateResultDialogFragment().show(supportFragmentManager, SceneZigbeeValidateResultDialogFragment::class.java.name)
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.deleteResult.collect {
                // Every delete result is reported with success meaning data == true, typed as
                // automation or manual from the scene currently held.
                sceneAction(SceneEventAction.SCENE_EVENT_TYPE_DELETE.action, it.data == true, sceneId, if (viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) "automation" else "manual")
                // Only a confirmed deletion is forwarded to sceneDelete; errors just toast their
                // message, if any.
                if (it.data == true) sceneDelete(this@SceneDetailActivity, sceneId)
                when (it) {
                    is Result.Error -> it.exception.message?.let { msg ->
                        UIUtil.showToast(this@SceneDetailActivity, msg, TYCommonToastStyleEnum.ERROR)
                    }
                    else -> if (it.data == true) {
                        UIUtil.showToast(this@SceneDetailActivity, getString(R.string.ty_del_scene_succ), TYCommonToastStyleEnum.SUCCESS)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Removing callbacks stops a pending delayed name update from running after the screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

}
