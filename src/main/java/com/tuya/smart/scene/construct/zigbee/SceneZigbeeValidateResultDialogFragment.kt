/*
 * Shows the outcome of a zigbee scene validation, read from the SceneDetailViewModel it shares
 * with its activity. onViewCreated reads validSceneResult once and sizes the dialog to the row
 * count. It then picks a title and lists successful then failed tasks through
 * SceneZigbeeValidateDialogAdapter. Last, it wires the retry and acknowledge buttons to the view
 * model and dismisses the dialog. When validSceneResult holds no value, nothing is filled or
 * wired.
 */
package com.tuya.smart.scene.construct.zigbee

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneDialogZigbeeValidateResultBinding
import com.tuya.smart.scene.construct.detail.SceneDetailViewModel
import com.tuya.smart.scene.model.constant.SceneValidateType
import com.tuya.smart.scene.model.device.SceneZigbeeValidateDialogBean

/**
 * Zigbee场景验证完成后的弹窗
 */
class SceneZigbeeValidateResultDialogFragment : DialogFragment() {

    private lateinit var binding: SceneDialogZigbeeValidateResultBinding

    /**
     * Scoped to the hosting activity, so the result read here and the retry and save calls use the
     * same instance other fragments of that activity get.
     */
    private val viewModel: SceneDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Colour int 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        binding = SceneDialogZigbeeValidateResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sceneZigbeeAdapter = SceneZigbeeValidateDialogAdapter()
        binding.rvSceneTask.adapter = sceneZigbeeAdapter
        val resultBean = viewModel.validSceneResult.value
        resultBean?.let {
            resetContentLayoutHeight(resultBean.failTasks.size + resultBean.successTasks.size)
            // An empty success list wins over the type. Otherwise create and edit each have a
            // title. Any other type, such as delete, yields -1, which keeps the layout's default
            // text.
            val titleRes =
                when {
                    resultBean.successTasks.isNullOrEmpty() -> {
                        R.string.scene_unestablished
                    }
                    it.type == SceneValidateType.TYPE_CREAT.type -> {
                        R.string.scene_added
                    }
                    it.type == SceneValidateType.TYPE_EDIT.type -> {
                        R.string.scene_updated
                    }
                    else -> {
                        -1
                    }
                }
            if (titleRes != -1) {
                binding.tvSceneName.text = requireContext().resources.getString(titleRes)
            }

            // Retry and its divider are hidden when nothing failed or the operation was a delete.
            if (resultBean.failTasks.isNullOrEmpty() || resultBean.type == SceneValidateType.TYPE_DELETE.type) {
                binding.tvRetry.visibility = View.GONE
                binding.vLineVertical.visibility = View.GONE
            }

            // 按照 成功列表 + 失败列表 的顺序展示
            val devList: MutableList<SceneZigbeeValidateDialogBean> = mutableListOf()
            devList.addAll(resultBean.successTasks)
            devList.addAll(resultBean.failTasks)
            sceneZigbeeAdapter.submitList(devList)

            binding.tvRetry.setOnClickListener {
                viewModel.retryValidateZigbeeScene(resultBean.type)
                dismiss()
            }

            binding.tvKnown.setOnClickListener {
                viewModel.saveScene(false)
                dismiss()
            }
        }
        dialog?.setCanceledOnTouchOutside(false)

    }

    private fun resetContentLayoutHeight(size: Int) {
        val contentLayoutParams = binding.rlContent.layoutParams
        val devLayoutParams = binding.rvSceneTask.layoutParams
        // In pad mode both widths take the first value of the popup size spec; an empty spec
        // leaves the widths untouched.
        if (PadWrapperUtil.isPadMode()) {
            val paddingFirst = PadWrapperUtil.getPadPopupSizeSpec(requireActivity()).firstOrNull()
            paddingFirst?.let {
                contentLayoutParams.width = it
                devLayoutParams.width = it
            }
        }

        // heights in dp: 40 per device row plus 119 for the rest of the dialog
        val devHeight = size * 40
        val realHeight = devHeight + 119
        // Heights change only above 215 dp, which means three or more rows (3*40+119=239); two
        // rows give 199, so the layout's own heights stay. Above 550 the excess comes off the
        // list. For example, 12 rows give 599, so the content is 550 and the list 480-49=431 dp.
        if (realHeight > MINHEIGHT) {
            var contentHeight = realHeight
            var devPaddingHeight = devHeight
            if (contentHeight > MAXHEIGHT) {
                val remainingHeight = contentHeight - MAXHEIGHT
                contentHeight = MAXHEIGHT
                devPaddingHeight -= remainingHeight
            }
            contentLayoutParams.height = UIUtil.dp2px(requireContext(), contentHeight)
            devLayoutParams.height = UIUtil.dp2px(requireContext(), devPaddingHeight)
        }
        // Reassigning the params makes the views lay out again with the new sizes.
        binding.rlContent.layoutParams = contentLayoutParams
        binding.rvSceneTask.layoutParams = devLayoutParams
    }

    companion object {
        /**
         * Limits in dp for the content height computed in resetContentLayoutHeight.
         */
        const val MAXHEIGHT = 550
        const val MINHEIGHT = 215
    }
}
