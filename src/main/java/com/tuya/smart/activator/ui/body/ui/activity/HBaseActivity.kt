/*
 * Base activity that fixes the start-up order for its subclasses. It registers with AppManager,
 * lets the subclass adjust the window, inflates the layout, reads intent extras, builds widgets,
 * and then creates the presenter in initData. On destroy it unregisters and calls the presenter's
 * onDestroy. Only getLayoutResId is required; the other hooks default to no-ops or null.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle

import com.tuya.smart.activator.ui.body.manager.AppManager
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.utils.CommonUtil
import com.syteno.stencil.base.activity.BaseActivity

abstract class HBaseActivity<T: BasePresenter> : BaseActivity() {

    /**
     * Read from TyTheme.b1 once, when the activity object is constructed.
     */
    private val defaultSystemBarColor = TyTheme.b1

    /**
     * Null until initData runs, and it stays null if providePresenter is not overridden.
     */
    var mPresenter :  T? = null

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    /**
     * When immersion is requested, it passes the chosen color and TyTheme's light-color verdict
     * for that same color; otherwise it keeps the base behavior.
     */
    override fun initSystemBarColor() {
        if (needImmerseSystemBar()) {
            CommonUtil.initSystemBarColor(this,
                    systemBarColor(),
                    true,
                    TyTheme.isLightColor(systemBarColor())
            )
        } else {
            super.initSystemBarColor()
        }
    }

    open fun needImmerseSystemBar(): Boolean {
        return false
    }

    open fun initWindow() {

    }

    open fun initWidget() {
        initToolbar()
    }

    /**
     * Subclasses that override this must call super, or mPresenter is never set.
     */
    open fun initData() {
        mPresenter = providePresenter()
    }

    open fun providePresenter(): T? = null

    open fun systemBarColor(): Int {
        return defaultSystemBarColor
    }

    open fun initBundle(bundle: Bundle?) {

    }

    abstract fun getLayoutResId(): Int

    /**
     * The layout is set before initBundle and initWidget, so synthetic views exist. Extras are
     * read before widgets are built, so subclasses can use them while filling views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInst().pushActivity(this)
        initWindow()
        setContentView(getLayoutResId())
        initBundle(intent.extras)
        initWidget()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInst().popActivity(this)
        // The presenter is told to destroy after the base teardown and after the activity leaves
        // AppManager.
        mPresenter?.onDestroy()
    }
}
