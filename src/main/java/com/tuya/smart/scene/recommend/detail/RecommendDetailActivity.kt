/*
 * Shows one recommended scene and lets the user save it or dismiss it. onCreate wires the two
 * buttons to the view model. It then starts a load, either by a string recommend id or by a
 * numeric id plus an optional scene from the intent. Four flows are collected while the screen is
 * started: the scene for the toolbar title, the edited scene for the condition and action rows,
 * and the two outcomes that set RESULT_OK and close. The companion's launchers build the intents,
 * and the extras they set decide which load branch runs.
 */
package com.tuya.smart.scene.recommend.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.extensions.title
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.recommend.R
import com.tuya.smart.widget.common.cell.TYCommonCell
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * A recommended scene: what starts it and what it does; "add" saves it as a scene of the home,
 * "not interested" hides it from the recommendations.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class RecommendDetailActivity : Hilt_RecommendDetailActivity() {

    private val viewModel: RecommendDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_recommend_detail_activity)
        // A missing source becomes an empty string, which is still passed to unlikeRecommendScene.
        val source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        val toolbar = findViewById<TYCommonToolbar>(R.id.toolbar)
        toolbar.addBackAction { finish() }
        val items = findViewById<LinearLayout>(R.id.ll_recommend_items)
        findViewById<Button>(R.id.btn_recommend_add).setOnClickListener { viewModel.saveRecommend() }
        findViewById<Button>(R.id.btn_recommend_unlike).setOnClickListener { viewModel.unlikeRecommendScene(source) }
        // Only the launcher taking an Activity sets this extra, and it stores an empty string for
        // a null id, so its launches always take this branch. The other launchers leave the extra
        // unset and fall to the numeric id.
        val recommendId = intent.getStringExtra(EXTRA_RECOMMEND_ID)
        if (recommendId != null) {
            viewModel.loadRecommendDetail(recommendId)
        } else {
            // getLongExtra gives 0 when the id is absent, and the cast is nullable, so a launch
            // without a scene passes null.
            viewModel.loadRecommendDetail(intent.getLongExtra(EXTRA_ID, 0), intent.getSerializableExtra(EXTRA_SCENE) as RecommendScene?)
        }
        // launchWhenStarted suspends each collector while the screen is stopped, so the views are
        // only touched while it is started.
        lifecycleScope.launchWhenStarted {
            viewModel.recommendScene.collect { it?.name?.let { name -> toolbar.setTitle(name) } }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.editScene.collect { scene ->
                items.removeAllViews()
                // The rows are rebuilt from scratch on every emission. Conditions whose entityType
                // is 99 get no row, while every action gets one, listed after the conditions.
                scene.conditions.orEmpty().filter { it.entityType != 99 }.forEach { items.addView(cell(it.title(this@RecommendDetailActivity))) }
                scene.actions.orEmpty().forEach { items.addView(cell(it.title(this@RecommendDetailActivity))) }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.saveRecommendResult.collect {
                // Any other result, including a Success carrying false, leaves the screen open.
                if (it is Result.Success && it.data) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.unlikeRecommendResult.collect {
                // Unlike saving, any Success closes the screen, whatever it carries.
                if (it is Result.Success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * A plain cell that shows only the given title.
     */
    private fun cell(text: CharSequence) = TYCommonCell(this).apply { setTitle(text) }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearEdit()
    }

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_RECOMMEND_ID = "extra_recommend_id"
        private const val EXTRA_SOURCE = "extra_source"
        private const val EXTRA_SCENE = "extra_scene"

        /**
         * Shared by the two numeric-id launchers, so both carry the same extras.
         */
        private fun intent(context: Context, recommendId: Long, source: String, recommendScene: RecommendScene?) =
            Intent(context, RecommendDetailActivity::class.java)
                .putExtra(EXTRA_ID, recommendId).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_SCENE, recommendScene)

        fun launchRecommendDetail(context: Context, recommendId: Long, source: String, recommendScene: RecommendScene? = null) {
            context.startActivity(intent(context, recommendId, source, recommendScene))
        }

        fun launchRecommendDetailForResult(
            startForResult: ActivityResultLauncher<Intent>, context: Context, recommendId: Long, source: String, recommendScene: RecommendScene?
        ) {
            startForResult.launch(intent(context, recommendId, source, recommendScene))
        }

        /** a recommendation that fits a device, by its recommend id */
        fun launchRecommendDetailForResult(activity: Activity, recommendId: String?, source: String) {
            // The result goes back to the calling activity's onActivityResult under
            // REQUEST_RECOMMEND_DETAIL.
            activity.startActivityForResult(
                Intent(activity, RecommendDetailActivity::class.java)
                    .putExtra(EXTRA_RECOMMEND_ID, recommendId ?: "").putExtra(EXTRA_SOURCE, source),
                REQUEST_RECOMMEND_DETAIL
            )
        }

        /**
         * Request code used by the Activity launcher; callers match onActivityResult against it.
         */
        const val REQUEST_RECOMMEND_DETAIL = 0x5e1
    }
}
