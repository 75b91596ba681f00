/*
 * Shows the bind success page by hosting TyBindSuccessFragment and driving it from the toolbar
 * button. It also watches the shared EzDeviceBeanLiveData for devices that finish activating. Each
 * success is recorded in BindDeviceManager, and the updated success and failure lists are pushed
 * to TyActivatorResultManager. The fragment is looked up first under its class-name tag, so after
 * recreation the restored fragment gets the toolbar listener and the complete click. finish clears
 * the shared LiveData and detaches the observer. The back button is ignored.
 */
package com.tuya.smart.activator.result.success.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer

import com.tuya.smart.activator.reslut.R
import com.tuya.smart.activator.result.api.TyActivatorResultManager
import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.result.success.fragment.TyBindSuccessFragment
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager
import com.tuya.smart.activator.ui.kit.data.model.ActivatorDeviceLiveDataBean
import com.tuya.smart.activator.ui.kit.data.model.EzDeviceBeanLiveData
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.utils.CommonUtil
import com.syteno.stencil.base.activity.BaseActivity
import com.syteno.stencil.utils.BaseActivityUtils

class BindSuccessActivity : BaseActivity() {

    private val tyBindSuccessFragment by lazy { TyBindSuccessFragment() }

    /**
     * Returns null on a fresh start. After recreation it returns the fragment that the
     * FragmentManager restored under the class-name tag.
     */
    private fun checkHasStoreFragment(): TyBindSuccessFragment? {
        return supportFragmentManager.findFragmentByTag(TyBindSuccessFragment::class.java.simpleName) as TyBindSuccessFragment?
    }

    /**
     * Prefers the restored fragment over the lazy instance, so listeners and clicks reach the
     * fragment actually on screen.
     */
    private fun getBindSuccessFragment(): TyBindSuccessFragment {
        checkHasStoreFragment()?.let { return it }
        return tyBindSuccessFragment
    }


    private fun initContainer() {
        // Adds the fragment only when none was restored. Replacing a restored fragment would swap
        // out the one that initListener already gave the toolbar listener. commitAllowingStateLoss
        // lets the commit proceed even after state has been saved.
        if (checkHasStoreFragment() == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container, tyBindSuccessFragment, TyBindSuccessFragment::class.java.simpleName
            ).commitAllowingStateLoss()
        }
    }

    // 激活状态 3 表示配网成功
    private val observer = Observer<ActivatorDeviceLiveDataBean?> {
        // Null values, including the null written by finish, and all states other than success are
        // ignored.
        if (it != null && it.activeState == ActivatorDeviceLiveDataBean.ON_ACTIVE_SUCCESS) {
            if (it.deviceBean != null) {
                BindDeviceManager.getInstance().configDevSuccess(it.deviceBean)
                // The lists are forwarded only when both are non-null. Otherwise the result
                // manager keeps whatever lists it was given earlier.
                if (BindDeviceManager.getInstance().getDevList() != null && BindDeviceManager.getInstance().getFailureList() != null) {
                    TyActivatorResultManager.setDeviceList(
                        BindDeviceManager.getInstance().getDevList(),
                        BindDeviceManager.getInstance().getFailureList()
                    )
                }
            }
        }
    }

    private fun initEzDeviceObServer() {
        EzDeviceBeanLiveData.get().observe(this, observer)
    }

    private fun initListener() {
        getBindSuccessFragment().setToolBarStateListener(object : IToolbarStateListener {
            override fun showCompleteTitle() {
                showActivityCompleteTitle()
            }

            override fun showSkipTitle() {
                showActivitySkipTitle()
            }
        })

        // The !! throws if the layout has no tvComplete. A click closes the UI body first and then
        // hands completion to the fragment.
        findViewById<TextView>(R.id.tvComplete)!!.setOnClickListener {
            TyActivatorUiBodyManager.close()
            getBindSuccessFragment().clickComplete()
        }
    }

    private fun initPageToolbar() {
        CommonUtil.initSystemBarColor(this, Color.TRANSPARENT)
    }

    /**
     * 显示完成按钮
     */
    private fun showActivityCompleteTitle() {
        // Done state: the same TextView is given the theme accent color and the "done" label.
        // showActivitySkipTitle switches it back.
        findViewById<TextView>(R.id.tvComplete)?.setTextColor(resources.getColor(R.color.ty_theme_color_m1))
        findViewById<TextView>(R.id.tvComplete)?.text = getString(R.string.done)
    }

    /**
     * 显示跳过按钮
     */
    private fun showActivitySkipTitle() {
        findViewById<TextView>(R.id.tvComplete)?.setTextColor(resources.getColor(R.color.ty_theme_color_b2_n1))
        findViewById<TextView>(R.id.tvComplete)?.text = getString(R.string.ty_splash_skip_ad)
    }


    override fun finish() {
        //清除liveData 数据
        EzDeviceBeanLiveData.get().updateValue(null)
        EzDeviceBeanLiveData.get().removeObservers(this)
        super.finish()
    }


    /**
     * Left empty, so the system back button does not close this page.
     */
    override fun onBackPressed() {

    }

    override fun getPageName(): String {
        return BindSuccessActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.config_activity_bind_success)
        initPageToolbar()
        // This runs before initContainer. On a fresh start, getBindSuccessFragment returns the
        // lazy instance, which is the same object that initContainer then adds, so the listener
        // stays attached.
        initListener()
        initContainer()
        initEzDeviceObServer()
    }

    companion object {
        /**
         * Plain launch from any Context, with no transition direction and no closing of the
         * caller.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, BindSuccessActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * [context] 驱动当前的Activity进行跳转进行结果的展示
         */
        fun actionStart(context: Activity, direction: Int, finishLastActivity: Boolean) {
            // BaseActivityUtils applies the direction and finishLastActivity options to the
            // launch.
            val intent = Intent(context, BindSuccessActivity::class.java)
            BaseActivityUtils.startActivity(context, intent, direction, finishLastActivity)
        }
    }
}
