/*
 * Shows a progress dialog while a scene is being validated or deleted. newInstance packs the
 * validation type and scene name into the fragment arguments. onCreateView sets the lateinit
 * binding, and onViewCreated depends on it being set already. onViewCreated then shows the scene
 * name, starts the anim_scene_zigbee_alpha animation on the validate image and picks the status
 * text from the type.
 */
package com.tuya.smart.scene.construct.zigbee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneDialogZigbeeValidateBinding
import com.tuya.smart.scene.model.constant.SceneValidateType

class SceneZigbeeValidateDialogFragment : DialogFragment() {

    private lateinit var binding: SceneDialogZigbeeValidateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneDialogZigbeeValidateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSceneName.text = arguments?.getString(EXTRA_SCENE_NAME)
        binding.ivValidateAnim.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.anim_scene_zigbee_alpha
            )
        )
        // This only blocks outside touches; the back key can still cancel the dialog, since
        // isCancelable is left unchanged here.
        dialog?.setCanceledOnTouchOutside(false)
        // Only the delete type switches the label to the deleting text; create, edit or any other
        // type shows the validating text.
        binding.tvIsValidating.text = requireContext().getString(
            if (arguments != null && arguments!!.getInt(EXTRA_VALIDATE_TYPE) ==
                SceneValidateType.TYPE_DELETE.type
            ) {
                R.string.scene_is_deleting
            } else {
                R.string.scene_is_validating
            }
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(
            type: Int,
            sceneName: String
        ): SceneZigbeeValidateDialogFragment {
            val fragment = SceneZigbeeValidateDialogFragment()
            // Storing the values in arguments rather than fields lets the fragment read them again
            // after the system recreates it.
            val args = Bundle().apply {
                putInt(EXTRA_VALIDATE_TYPE, type)
                putString(EXTRA_SCENE_NAME, sceneName)
            }
            fragment.arguments = args
            return fragment
        }

        private const val EXTRA_SCENE_NAME = "extra_scene_name"
        private const val EXTRA_VALIDATE_TYPE = "extra_validate_tip"
    }
}
