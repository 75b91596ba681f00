/*
 * Provides the scene tab of the tab bar: the fragment, the indicator view and the enter, leave and
 * fragment-update hooks. Every call except the indicator build goes to the home service from
 * MicroServiceUtil and is skipped when that service is null. The indicator is built only when the
 * app config reports scene support; its icon comes from the tab config's custom drawable or from
 * the bundled normal and selected icons.
 */
package com.tuya.smart.scene.business

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.api.tab.BaseTabWidget
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.tab.TuyaTabConfig
import com.syteno.stencil.config.TuyaAppConfig

class NewSceneTabGetter : BaseTabWidget() {

    override fun getFragment(): Fragment? {
        // Null when the home service is unavailable, so the tab then has no fragment.
        return MicroServiceUtil.getHomeService()?.providerSceneHomeFragment()
    }

    override fun getIndicatorView(context: Context): View? {
        val config = TuyaAppConfig.getAppConfigBean(context)
        // Without scene support this returns null and no indicator view is shown.
        return if (config.isSupportScene()) {
            val item = TuyaTabConfig.getInstance().makeTabItem(context)
            item.setTitle(TuyaTabConfig.getInstance().getTitle(context, "scene"))
            item.contentView.contentDescription =
                context.resources.getString(R.string.auto_test_tab_smart)
            // A custom drawable from the tab config takes precedence; the color filter is applied
            // only to the bundled fallback icons.
            val drawable = TuyaTabConfig.getInstance().getCustomDrawable(context, "scene")
            if (drawable != null) {
                item.setIconDrawable(drawable)
            } else {
                item.setIconDrawable(R.drawable.scene_ic_tab_normal, R.drawable.scene_ic_tab_select)
                item.setIconColorFilter(
                    TuyaTabConfig.getInstance().iconNormalColor,
                    TuyaTabConfig.getInstance().iconSelectedColor
                )
            }
            item.contentView
        } else {
            null
        }

    }

    override fun onEnter() {
        // The base class handles the tab first, then the home service is told of the change.
        super.onEnter()
        MicroServiceUtil.getHomeService()?.onTabEnter()
    }

    override fun onLeave() {
        super.onLeave()
        MicroServiceUtil.getHomeService()?.onTabLeave()
    }

    override fun updateCurrentFragment(fragment: Fragment) {
        super.updateCurrentFragment(fragment)
        MicroServiceUtil.getHomeService()?.updateFragment(fragment)
    }
}
