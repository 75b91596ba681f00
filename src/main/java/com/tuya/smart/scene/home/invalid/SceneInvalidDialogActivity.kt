/*
 * Lists either the invalid tap-to-run scenes or the invalid automations in a dialog-styled
 * activity; an intent flag picks which one, once. Whichever adapter is used, its list comes from
 * the matching view model flow, and a tap opens the scene detail through the construct service.
 * "Delete all" asks for confirmation and then passes the same flag to the view model. The screen
 * closes when that delete succeeds and shows the error message when it fails.
 */
package com.tuya.smart.scene.home.invalid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.SceneFragmentInvalidListBinding
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.succeeded
import dagger.hilt.android.AndroidEntryPoint

/**
 * The home's scenes that no longer work (a device of them is gone), tap-to-run or automations: a
 * scene opens for editing; "delete all" removes them all.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class SceneInvalidDialogActivity : Hilt_SceneInvalidDialogActivity() {

    private lateinit var binding: SceneFragmentInvalidListBinding
    private val viewModel: InvalidSceneViewModel by viewModels()

    /**
     * Replaces the base activity's system bar colouring with the dialog-activity variant.
     */
    override fun initSystemBarColor() {
        UIUtil.initSystemBarColorForDialogActivity(this, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneFragmentInvalidListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the screen treats the list as tap-to-run.
        val isManual = intent.getBooleanExtra(EXTRA_IS_MANUAL, true)
        binding.rvSceneInvalid.layoutManager = LinearLayoutManager(this)
        // If the construct service is absent, the lambda yields Unit, so both click listeners
        // return Unit either way and the tap does nothing.
        val open = { sceneId: String -> MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(this, sceneId) ?: Unit }
        if (isManual) {
            val adapter = InvalidManualAdapter(object : OnInvalidManualClickListener {
                override fun launchManualDetail(sceneId: String) = open(sceneId)
            })
            binding.rvSceneInvalid.adapter = adapter
            lifecycleScope.launchWhenStarted {
                // A null emission is skipped, so it neither submits nor closes; only a non-null
                // list reaches showList.
                viewModel.invalidManualList.collect { it?.let { list -> showList(list.size) { adapter.submitList(list) } } }
            }
        } else {
            val adapter = InvalidAutomationAdapter(object : OnInvalidAutomationClickListener {
                override fun launchAutomationDetail(sceneId: String) = open(sceneId)
            })
            binding.rvSceneInvalid.adapter = adapter
            lifecycleScope.launchWhenStarted {
                viewModel.invalidAutomationList.collect { it?.let { list -> showList(list.size) { adapter.submitList(list) } } }
            }
        }
        binding.tvDone.setOnClickListener { finish() }
        // The delete is requested only after confirmation, and isManual tells the view model which
        // list to remove.
        binding.tvDeleteAll.setOnClickListener {
            UIUtil.showConfirmDialog(this, getString(R.string.scene_invalid_delete_all_tip), null, onConfirm = {
                viewModel.deleteBatchScene(isManual)
            })
        }
        lifecycleScope.launchWhenStarted {
            viewModel.deleteResult.collect {
                // Loading is matched first and ignored, and success is checked before Error. Any
                // other result that is neither successful nor an Error does nothing.
                when {
                    it is Result.Loading -> {}
                    it.succeeded -> finish()
                    it is Result.Error -> UIUtil.showToast(this@SceneInvalidDialogActivity, it.exception.message)
                }
            }
        }
    }

    /** a list emptied while open (its scenes were edited or deleted) closes the screen */
    private fun showList(size: Int, submit: () -> Unit) {
        if (size == 0) finish() else submit()
    }

    companion object {
        private const val EXTRA_IS_MANUAL = "extra_is_manual"

        fun launchSceneInvalidDialogActivity(activity: Activity?, isManual: Boolean) {
            // With a null activity, nothing is started.
            activity ?: return
            activity.startActivity(Intent(activity, SceneInvalidDialogActivity::class.java).putExtra(EXTRA_IS_MANUAL, isManual))
        }
    }
}
