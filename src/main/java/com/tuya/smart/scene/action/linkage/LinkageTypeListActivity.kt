/*
 * Shows the linkage type list from LinkageTypeViewModel's StateFlow and opens
 * ChooseLinkageActivity for the picked type through a result launcher. When that screen returns
 * RESULT_OK, this activity passes RESULT_OK on to its own caller and closes, so a successful
 * choice closes both screens together.
 */
package com.tuya.smart.scene.action.linkage

import android.app.Activity
import com.tuya.smart.scene.business.SceneBaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.action.R as TR
import com.tuya.smart.scene.action.databinding.LinkageTypeListActivityBinding
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(SceneBaseActivity::class)
class LinkageTypeListActivity : Hilt_LinkageTypeListActivity() {

    private lateinit var binding: LinkageTypeListActivityBinding

    private val viewModel by viewModels<LinkageTypeViewModel>()

    companion object {
        // With a launcher, the caller receives this screen's RESULT_OK. Without one, the activity
        // is started plainly and no result reaches the caller.
        fun launchLinkAgeTypeList(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, LinkageTypeListActivity::class.java)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkageTypeListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity reaches STARTED. Any result other than RESULT_OK leaves this screen open.
        val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        binding.toolbar.setTitle(TR.string.scene_execute_smart).addBackAction {
            finish()
        }

        val adapter = LinkageTypeAdapter {
            // The middle action count only matters for display, so it is ignored here.
            val (sceneType, _, enable) = it
            // Only a disabled manual entry is blocked with a toast. Any other entry, including a
            // disabled automation one, goes on to ChooseLinkageActivity.
            if (!enable && sceneType == SceneType.SCENE_TYPE_MANUAL) {
                UIUtil.showToast(
                    this,
                    getString(TR.string.scene_manual_not_support_one_click_execute)
                )
            } else {
                ChooseLinkageActivity.launchChooseLinkage(this, sceneType, resultLauncher)
            }
        }
        binding.rvLinkageType.adapter = adapter
        // launchWhenStarted suspends collection while the activity is below STARTED, so the
        // adapter only receives lists in that state.
        lifecycleScope.launchWhenStarted {
            viewModel.linkageTypeList.collect {
                adapter.submitList(it)
            }
        }
    }
}
