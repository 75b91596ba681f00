/*
 * Shows the tap-to-run scenes and automations of one device or group, both fed from the view
 * model's flows. onCreate wires two list adapters whose click callbacks lead back to the view
 * model. It then launches collectors for the lists and for navigation actions, and last asks the
 * view model to load by the id read from the intent. The empty text depends on both lists
 * together, because the two flows are combined into one emission.
 */
package com.tuya.smart.scene.home.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.automation.NormalAutomationAdapter
import com.tuya.smart.scene.home.automation.OnAutomationClickListener
import com.tuya.smart.scene.home.databinding.DeviceScenesActivityBinding
import com.tuya.smart.scene.home.manual.NormalManualAdapter
import com.tuya.smart.scene.home.manual.OnManualClickListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine

/**
 * The scenes that use one device (or device group): its tap-to-run scenes, which run from here,
 * and its automations, which switch from here.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class DeviceScenesActivity : Hilt_DeviceScenesActivity() {

    private lateinit var binding: DeviceScenesActivityBinding
    private val viewModel: DeviceScenesVieModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceScenesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_device_scenes).addBackAction { finish() }
        val manualAdapter = NormalManualAdapter(object : OnManualClickListener {
            override fun launchManualDetail(sceneId: String) = viewModel.launchSceneDetail(sceneId)
            // Tap-to-run cards are run here with the fixed argument "device", while automation
            // cards below are only toggled through validateSwitchEnable.
            override fun executeManual(sceneId: String) = viewModel.clickScene(sceneId, "device")
        })
        val automationAdapter = NormalAutomationAdapter(object : OnAutomationClickListener {
            override fun launchAutomationDetail(sceneId: String) = viewModel.launchSceneDetail(sceneId)
            override fun switchEnable(sceneId: String) = viewModel.validateSwitchEnable(sceneId)
        })
        // Tap-to-run cards sit two to a row; automations take one row each.
        binding.rvManual.layoutManager = GridLayoutManager(this, 2)
        binding.rvManual.adapter = manualAdapter
        binding.rvAutomation.layoutManager = LinearLayoutManager(this)
        binding.rvAutomation.adapter = automationAdapter
        lifecycleScope.launchWhenStarted {
            // combine emits once both flows have a value and again whenever either changes, so
            // both adapters refresh together. Each emission yields whether both lists are empty:
            // for example, 0 tap-to-run scenes and 3 automations give false and hide the empty
            // text.
            viewModel.manualList.combine(viewModel.automationList) { manual, automation ->
                manualAdapter.submitList(manual)
                automationAdapter.submitList(automation)
                manual.isEmpty() && automation.isEmpty()
            }.collect { empty -> binding.tvSceneEmpty.visibility = if (empty) View.VISIBLE else View.GONE }
        }
        lifecycleScope.launchWhenStarted {
            // Each navigation action carries its own target and runs it against this activity and
            // its fragment manager.
            viewModel.navigationActions.collect { it.navigation(this@DeviceScenesActivity, supportFragmentManager) }
        }
        (intent.getStringExtra(EXTRA_DEVICE_ID) ?: intent.getStringExtra(EXTRA_GROUP_ID))?.let {
            // The device id wins over the group id. When neither extra is present, nothing is
            // loaded.
            viewModel.loadDeviceSceneList(it)
        }
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_GROUP_ID = "extra_group_id"

        /**
         * Either id may be null; a null extra reads back as null, which lets the activity fall
         * back to the other id.
         */
        fun launchDeviceScenes(context: Context, deviceId: String?, groupId: String?) {
            context.startActivity(
                Intent(context, DeviceScenesActivity::class.java)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
                    .putExtra(EXTRA_GROUP_ID, groupId)
            )
        }
    }
}
