/*
 * Shows a full-screen dialog advertising a paid mobile or SMS push reminder service. The push type
 * travels from newInstance through the fragment arguments to onViewCreated, which picks the
 * background image, the label and the request code from it. The purchase URL comes from the
 * MessagePushViewModel shared with the host activity. Exposure is logged when the view is built,
 * and a purchase click is logged when the buy button is tapped. Both the buy button and the close
 * icon dismiss the dialog.
 */
package com.tuya.smart.scene.action.push

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tuya.smart.scene.action.R
import com.tuya.smart.scene.action.databinding.ShoppingServiceFragmentBinding
import com.tuya.smart.scene.action.service.ActionAnalysisUtil
import com.tuya.smart.scene.business.util.RouterManager
import com.tuya.smart.scene.model.constant.PushType
import com.tuya.smart.scene.model.constant.PushType.PUSH_TYPE_MOBILE
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class ShoppingServiceFragment : Hilt_ShoppingServiceFragment() {

    companion object {
        /**
         * The buy click sends 1 for the mobile push type and 2 for any other type, so the two
         * shopping launches can be told apart.
         */
        const val EXTERNAL_MOBILE_SHOPPING_REQ_CODE = 1
        const val EXTERNAL_SMS_SHOPPING_REQ_CODE = 2

        private const val EXTRA_PUSH_TYPE = "extra_push_type"

        @JvmStatic
        fun newInstance(pushType: PushType): ShoppingServiceFragment {
            return Bundle().apply {
                // Only the type string is stored; onViewCreated turns it back into a PushType with
                // PushType.getByValue.
                putString(EXTRA_PUSH_TYPE, pushType.type)
            }.let {
                ShoppingServiceFragment().apply {
                    arguments = it
                }
            }
        }
    }

    private lateinit var binding: ShoppingServiceFragmentBinding
    /**
     * Scoped to the host activity, so this fragment reads the same MessagePushViewModel instance
     * the activity uses, including its push URLs.
     */
    private val viewModel: MessagePushViewModel by activityViewModels()

    override fun getTheme(): Int = R.style.FullDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShoppingServiceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside does not close the dialog, so it ends through the close icon or the buy
        // button.
        dialog?.setCanceledOnTouchOutside(false)

        // Missing arguments or an unrecognised value fall back to mobile; every non-mobile type is
        // then treated as SMS by the branches below.
        val pushType = PushType.getByValue(arguments?.getString(EXTRA_PUSH_TYPE)) ?: PUSH_TYPE_MOBILE
        // Runs on every view creation, so a recreated dialog logs the exposure again.
        ActionAnalysisUtil.exposeReminderService(pushType)
        binding.apply {
            ivShoppingBg.setImageResource(
                if (pushType == PUSH_TYPE_MOBILE) {
                    R.drawable.scene_bg_shopping_mobile
                } else {
                    R.drawable.scene_bg_shopping_sms
                }
            )
            tvPushType.setText(
                getString(
                    if (pushType == PUSH_TYPE_MOBILE) {
                        R.string.scene_phone_notice_service
                    } else {
                        R.string.scene_note_notice_service
                    }
                )
            )
            // The launch reads requireActivity() and the view model before dismiss() runs, then
            // the click is logged. For example, the SMS type opens its URL with request code 2.
            btnShopping.setOnClickListener {
                RouterManager.launchServiceShopping(
                    requireActivity(),
                    viewModel.getPushUrl(pushType),
                    if (pushType == PUSH_TYPE_MOBILE) EXTERNAL_MOBILE_SHOPPING_REQ_CODE else EXTERNAL_SMS_SHOPPING_REQ_CODE
                )
                ActionAnalysisUtil.buyReminderService(pushType)
                dismiss()
            }
            ivShoppingClose.setOnClickListener {
                dismiss()
            }
        }
    }
}
