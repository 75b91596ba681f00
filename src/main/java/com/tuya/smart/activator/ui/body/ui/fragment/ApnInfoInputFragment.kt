/*
 * Collects an APN name, user name and password, checks them, and then fetches a device
 * configuration token. It builds a QR payload from the inputs plus that token and passes it to the
 * hosting DeviceCameraConfigActivity. The confirm button stays disabled until the APN name field
 * is non-empty. Validation errors appear in an inline tip. Token failures show a network error tip
 * or a toast.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.contract.model.ResetDeviceModel
import com.tuya.smart.network.error.api.NetworkErrorHandler
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.base.fragment.BaseFragment

class ApnInfoInputFragment : BaseFragment() {
    companion object {
        private const val TAG = "ApnInfoInputFragment"
        fun newInstance(): ApnInfoInputFragment? {
            return ApnInfoInputFragment()
        }
    }

    private var mModel: ResetDeviceModel? = null

    private var tvConfirm: LoadingButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.tuya.smart.activator.ui.body.R.layout.fragment_apn_info_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvConfirm = view.findViewById(R.id.tvConfirm)
        tvConfirm?.setOnClickListener {
            checkInputInfoReg()
        }
        // The button starts disabled, and the name watcher set up in initEdittext is the only code
        // that enables it.
        tvConfirm?.isEnabled = false
        mModel = ResetDeviceModel(requireContext())
        initEdittext()
    }

    /**
     * The name is required, and each field must be shorter than 50 characters. Empty password or
     * user name fields are accepted.
     */
    private fun checkInputInfoReg() {
        val etNameText = requireView().findViewById<EditText>(R.id.et_apn_name).text
        val etPwdText = requireView().findViewById<EditText>(R.id.et_apn_pwd).text
        val etUserName = requireView().findViewById<EditText>(R.id.et_apn_username).text

        if (TextUtils.isEmpty(etNameText)) {
            requireView().findViewById<TextView>(R.id.tv_apn_check_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_apn_check_tip).text =
                getString(R.string.ty_activator_apn_input_apn_check_tip)
            return
        } else if ((!TextUtils.isEmpty(etPwdText) && etPwdText.length >= 50) || (!TextUtils.isEmpty(etUserName) && etUserName.length >= 50) || (etNameText.length >= 50)) {
            requireView().findViewById<TextView>(R.id.tv_apn_check_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_apn_check_tip).text =
                getString(R.string.ty_activator_apn_input_check_tip)
            return
        } else {
            //继续交互,跳转二维码界面
            ProgressUtils.showLoadingViewFullPage(context)
            // The token arrives asynchronously, and both callbacks hide the full-page loading view
            // before anything else happens.
            mModel?.getDevConfigToken({
                ProgressUtils.hideLoadingViewFullPage()
                // The view may have been destroyed while the request was pending, and
                // createApnQrCode calls requireView, which would throw without this check.
                if (view != null) (activity as? DeviceCameraConfigActivity)?.goNextFragment(createApnQrCode(it))
            }, { errorCode, errorMsg ->
                ProgressUtils.hideLoadingViewFullPage()
                // The error handler is given the context only when it is an Activity; any other
                // context gets a plain toast with the message.
                if (context is Activity)
                    NetworkErrorHandler.showErrorTip(context, errorCode, errorMsg)
                else ToastUtil.showToast(context, errorMsg)
            })
        }
    }

    /**
     * Joins user name, APN name, password and token as quoted key/value pairs separated by commas,
     * read fresh from the fields at the time the token arrives.
     */
    private fun createApnQrCode(it: String): String {
        val username = requireView().findViewById<EditText>(R.id.et_apn_username).text.toString()
        val name = requireView().findViewById<EditText>(R.id.et_apn_name).text.toString()
        val pwd = requireView().findViewById<EditText>(R.id.et_apn_pwd).text
        return "\"u\":\"$username\",\"a\":\"$name\",\"p\":\"$pwd\",\"t\":\"$it\""
    }

    private fun initEdittext() {
        requireView().findViewById<EditText>(R.id.et_apn_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only the name field drives the button; typing in the password or user name
                // fields never changes its enabled state.
                tvConfirm?.isEnabled = s != null && s.isEmpty().not()
            }

        })
    }

    override fun getPageName() = TAG
}
