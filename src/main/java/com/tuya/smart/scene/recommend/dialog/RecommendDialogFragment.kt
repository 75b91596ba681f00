/*
 * Shows the scenes passed to newInstance as a simple picker dialog. Tapping one opens its detail
 * screen through the Activity launcher, with the home-device source. The scenes travel in the
 * arguments bundle, so they are read back from it whenever the dialog is recreated.
 */
package com.tuya.smart.scene.recommend.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.recommend.R
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity
import com.tuya.smart.scene.recommend.service.RecommendAnalysisUtil

/** The recommendations that fit a device just added; one opens its detail. */
class RecommendDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST")
        val scenes = arguments?.getSerializable(EXTRA_SCENES) as? ArrayList<RecommendScene> ?: arrayListOf()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.ty_recommend_scene)
            .setItems(scenes.map { it.name ?: "" }.toTypedArray()) { _, which ->
                val scene = scenes[which]
                RecommendDetailActivity.launchRecommendDetailForResult(requireActivity(), scene.recommendId, RecommendAnalysisUtil.SOURCE_HOME_DEVICE)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val EXTRA_SCENES = "extra_scenes"

        fun newInstance(scenes: List<RecommendScene>) = RecommendDialogFragment().apply {
            // Copied into an ArrayList because putSerializable needs a Serializable value.
            arguments = Bundle().apply { putSerializable(EXTRA_SCENES, ArrayList(scenes)) }
        }
    }
}
