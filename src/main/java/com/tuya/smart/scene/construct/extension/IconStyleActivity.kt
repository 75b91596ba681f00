/*
 * Transparent activity that shows the colour and icon chooser for a tap-to-run scene edited in
 * React Native. It loads the available styles, builds one dialog page for colours and one for
 * icons (each only if there is something to show), preselects the values from the intent, and
 * sends the pick to the router callback before closing.
 */
package com.tuya.smart.scene.construct.extension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneIconStyleActivityBinding
import com.tuya.smart.scene.construct.extension.iconstyledialog.IconStyleUtil
import com.tuya.smart.scene.construct.extension.iconstyledialog.SceneSceneDialogChooseReturnListener
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The colour and icon of a tap-to-run scene edited on a React Native page: the style dialog over a
 * clear screen; the choice goes back to that page ({"color", "icon"}).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class IconStyleActivity : Hilt_IconStyleActivity() {

    /**
     * Provided by Hilt, and it lives as long as this activity.
     */
    private val viewModel: IconStyleViewModel by viewModels()

    /**
     * The layout stays empty; the dialog opened from the coroutine is the whole UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SceneIconStyleActivityBinding.inflate(layoutInflater).root)
        val color = intent.getStringExtra(EXTRA_COLOR)
        val icon = intent.getStringExtra(EXTRA_ICON)
        // The coroutine is tied to the activity's lifecycle, so closing the screen cancels a load
        // that is still running.
        lifecycleScope.launch {
            // Suspends while styles are generated and then loaded; null when loading fails.
            val style = viewModel.loadIconStyle()
            val pages = mutableListOf<SceneContentViewPagerBean>()
            // The palette page is added only for a non-empty colour list; colours arrive without
            // "#" and get one here.
            style?.coverColors?.takeIf { it.isNotEmpty() }?.let { colors ->
                pages.add(SceneContentViewPagerBean().apply {
                    contentType = SceneDialogContentTypeEnum.TYPE_PALETTE
                    title = getString(R.string.scene_color)
                    contentTypeViewBean = SceneContentTypePaletteBean().apply {
                        this.colors = colors.map { "#$it" }.toTypedArray()
                        // The intent's colour takes precedence over the first palette entry, e.g.
                        // "a1b2c3" becomes "#a1b2c3".
                        currentObject = "#" + (color ?: colors.first())
                    }
                })
            }
            // The icon page is added only when there are icons; the intent's icon or the first
            // entry is preselected.
            style?.coverIconList?.takeIf { it.isNotEmpty() }?.let { icons ->
                pages.add(SceneContentViewPagerBean().apply {
                    contentType = SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON
                    title = getString(R.string.scene_icon)
                    contentTypeViewBean = SceneContentTypeChooseImageBeanScene().apply {
                        imageUris = icons.toTypedArray()
                        currentObject = icon ?: icons.first()
                    }
                })
            }
            // With nothing to choose from, the screen closes and React Native gets no callback.
            if (pages.isEmpty()) {
                finish()
                return@launch
            }
            IconStyleUtil.showDialog(this@IconStyleActivity, pages, object : SceneSceneDialogChooseReturnListener {
                // The colour is read under key 0 with "#" stripped, and the icon under key 1; a
                // missing key sends null.
                override fun onChange(map: Map<Int, String>) {
                    MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                        RNRouterService.KEY_MANUAL_STYLE_ROUTER,
                        mapOf("color" to map[0]?.replace("#", ""), "icon" to map[1])
                    )
                    finish()
                }
            })
        }
    }

    companion object {
        private const val EXTRA_COLOR = "extra_color"
        private const val EXTRA_ICON = "extra_icon"

        /**
         * Colour and icon may be null; a null falls back to the first available entry.
         */
        fun launchIconStyle(context: Context, color: String?, icon: String?) {
            context.startActivity(Intent(context, IconStyleActivity::class.java).putExtra(EXTRA_COLOR, color).putExtra(EXTRA_ICON, icon))
        }
    }
}
