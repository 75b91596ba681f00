/*
 * Hosts the construct guide: a pager with the condition page and the action page, plus a
 * recommendation list when a recommendation service exists. Before anything loads it checks the
 * home's creation limits and leaves with a toast when both are reached. It then follows the edit
 * scene: a condition alone moves to the action page, and a condition plus actions opens the
 * scene's edit screen and closes this one.
 */
package com.tuya.smart.scene.construct.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.eventbus.CloseConstructModel
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.ConstructGuideActivityBinding
import com.tuya.smart.scene.construct.detail.SceneDetailActivity
import com.tuya.smart.sdk.TuyaSdk
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * A new scene in two steps (how it starts, what it does), then its edit screen; recommendations
 * below as templates. A scene made from a recommendation closes this screen (CloseConstructModel).
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class ConstructGuideActivity : Hilt_ConstructGuideActivity() {

    private lateinit var binding: ConstructGuideActivityBinding
    /**
     * The activity-scoped instance; both fragments get this same one through activityViewModels.
     */
    private val viewModel: ConstructGuideViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstructGuideActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TuyaSdk.getEventBus().register(this)
        val guide = binding.layoutGuide
        guide.toolbar.setTitle(R.string.scene_create).addBackAction { finish() }
        guide.tvSetCondition.setText(R.string.scene_guide_set_condition)
        guide.tvSetAction.setText(R.string.scene_guide_set_action)
        // Swiping is off, so only the edit-scene collector below changes the page.
        guide.vpConstructGuide.isUserInputEnabled = false
        guide.vpConstructGuide.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) ConstructConditionFragment() else ConstructActionFragment()
        }
        // Null when no recommendation service is present; the template section is then hidden and
        // the safe call skips submitList.
        val recommendAdapter = MicroServiceUtil.getRecommendService()?.providerRecommendAutomationAdapter(this)
        binding.layoutTemplate.rvRecommendList.layoutManager = LinearLayoutManager(this)
        binding.layoutTemplate.rvRecommendList.adapter = recommendAdapter
        binding.layoutTemplate.root.visibility = if (recommendAdapter == null) View.GONE else View.VISIBLE
        lifecycleScope.launchWhenStarted { viewModel.recommendList.collect { recommendAdapter?.submitList(it) } }

        lifecycleScope.launch {
            val (automationLimit, sceneLimit) = viewModel.createLimits()
            // Both limits must be reached for the screen to close. For example, (true, false)
            // still goes on, since one kind of scene can still be made.
            if (automationLimit && sceneLimit) {
                UIUtil.showToast(this@ConstructGuideActivity, getString(R.string.scene_create_limit))
                finish()
                return@launch
            }
            // Runs only after the check, so a screen that is about to close never clears the edit
            // scene.
            viewModel.start()
        }
        lifecycleScope.launchWhenStarted {
            viewModel.editScene.collect { scene ->
                scene ?: return@collect
                // A scene without conditions matches neither branch, so the guide stays on the
                // condition page.
                when {
                    // what it does is set too: the scene is finished on its edit screen
                    !scene.actions.isNullOrEmpty() && !scene.conditions.isNullOrEmpty() -> {
                        SceneDetailActivity.launchSceneDetail(this@ConstructGuideActivity, null, "createScene")
                        finish()
                    }
                    !scene.conditions.isNullOrEmpty() -> {
                        // chooseManual writes entityType 99, so a scene started by a tap gets the
                        // manual action list.
                        viewModel.loadActionItems(scene.conditions.first().entityType == 99)
                        guide.vpConstructGuide.currentItem = 1
                        guide.tvConditionDesc.text = scene.conditions.first().entityName.orEmpty()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate.
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    /**
     * Reached through the event bus registered in onCreate; any CloseConstructModel finishes the
     * guide.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(model: CloseConstructModel) {
        finish()
    }

    companion object {
        fun launchConstructGuide(context: Context) {
            // Without admin permission nothing happens and no message is shown.
            if (RelationUtil.hasAdminPermission(context)) {
                context.startActivity(Intent(context, ConstructGuideActivity::class.java))
            }
        }
    }
}
