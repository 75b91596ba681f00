/*
 * Shows reset or connection instructions for an accessory in a given link mode. actionStart puts
 * the mode and name into the intent, and initBundle reads them back. initWidget uses the mode to
 * look up the description and icon from ResetDataRepo's provider. The presenter starts
 * configuration in onResume and stops it in onPause, so it runs only while the screen is in the
 * foreground. The tappable part of the help text hands the mode and name to
 * TyActivatorResultManager's failure handling and closes the screen.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.tuya.smart.activator.result.api.TyActivatorResultManager
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.WifiAccessoryContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.WifiAccessoryPresenter
import com.tuya.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.utils.CommonUtil
import com.syteno.stencil.utils.BaseActivityUtils
import com.syteno.stencil.utils.PadUtil

import kotlinx.android.synthetic.main.activator_activity_wifi_accessory.*

class WifiAccessoryActivity: HBaseActivity<WifiAccessoryPresenter>(), WifiAccessoryContract.View {

    private val mDataProvider = ResetDataRepo.dataProvider()

    /**
     * 配网模式
     */
    private var linkMode = -1

    // Stays empty when the extra is absent, and is forwarded as-is in the failure arguments.
    private var accessoryName = ""

    override fun getLayoutResId(): Int {
        return R.layout.activator_activity_wifi_accessory
    }

    override fun initBundle(bundle: Bundle?) {
        // The -1 fallback applies only when there are no extras at all. If extras exist but lack
        // the key, Bundle.getInt returns 0.
        linkMode = bundle?.getInt(LINK_MODE) ?: -1

        accessoryName = bundle?.getString(ACCESSORY_NAME) ?: ""

    }

    override fun providePresenter(): WifiAccessoryPresenter {
        return WifiAccessoryPresenter(this, this)
    }

    // This runs from HBaseActivity.initWidget through super.initWidget, before the content and
    // icon are filled. On tablets it hides the phone layout and shows the pad one.
    override fun initToolbar() {
        super.initToolbar()

        if (PadUtil.isPad()) {
            view_phone?.visibility = View.GONE
            view_pad?.visibility = View.VISIBLE
        }

        hideTitleBarLine()
        val background = TyTheme.b3
        // The system bar is colored here with TyTheme.b3 directly, not through the
        // needImmerseSystemBar path.
        CommonUtil.initSystemBarColor(
                this,
                background,
                true,
                TyTheme.isLightColor(background)
        )
        // Cancel only closes the screen; it does not run the failure handling.
        setDisplayHomeAsCancel { finish() }
    }

    override fun initWidget() {
        super.initWidget()

        // linkMode is already set at this point, because HBaseActivity.onCreate calls initBundle
        // before initWidget.
        val fullDesc = mDataProvider.getFullDesc(linkMode)
        tv_content.text = fullDesc

        val fullIconUrl = mDataProvider.getFullIconUrl(linkMode)
        img_icon.setImageURI(fullIconUrl)

        setHelpText()
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops configuration so it does not keep running while the screen is hidden;
        // onResume restarts it.
        mPresenter?.stopConfig()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.startConfig()
    }


    // Called by the presenter through the contract to show or hide the help line.
    override fun showHelpVisibility(visibility: Int) {
        tv_help.visibility = visibility
    }

    /**
     * 设置帮助文本
     */
    private fun setHelpText() {
        val tips = getString(R.string.ty_activator_accessory_not_connect)
        val string = tips + getString(R.string.ty_activator_accessory_help)
        val spannableString = SpannableString(string)
        // The span covers only the appended help string. If tips has 10 characters and the help
        // string has 4, the span covers indices 10 to 14, and the leading tip text is not
        // tappable.
        spannableString.setSpan(helpClickableSpan, tips.length, string.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // LinkMovementMethod is needed for taps to reach the ClickableSpan. The transparent
        // highlight removes the press background.
        tv_help.movementMethod = LinkMovementMethod.getInstance()
        tv_help.highlightColor = Color.TRANSPARENT
        tv_help.text = spannableString
    }

    // Built lazily, so one span instance is created on the first setHelpText call and then reused.
    private val helpClickableSpan: ClickableSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                dealFailureLogic()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn in TyTheme.m4 with no underline.
                ds.color = TyTheme.m4
                ds.isUnderlineText = false
            }
        }
    }

    // It passes the mode under CONFIG_WAY and the name under config_device_name, then finishes so
    // this screen leaves the back stack.
    fun dealFailureLogic() {
        val args = Bundle()
        args.putInt("CONFIG_WAY", linkMode)
        args.putString("config_device_name", accessoryName)
        TyActivatorResultManager.dealFailureLogic(this, args)
        finish()
    }

    companion object {
        private const val LINK_MODE = "linkMode"

        private const val ACCESSORY_NAME = "accessoryName"

        fun actionStart(activity: Activity?, mode: Int, accessoryName: String) {
            // A null caller is ignored silently, and nothing is started.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, WifiAccessoryActivity::class.java)
            intent.putExtra(LINK_MODE, mode)
            intent.putExtra(ACCESSORY_NAME, accessoryName)
            BaseActivityUtils.startActivity(activity, intent, 0, false)
        }
    }
}
