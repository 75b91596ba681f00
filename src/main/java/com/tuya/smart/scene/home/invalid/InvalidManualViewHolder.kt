/*
 * Renders one invalid manual scene on a one-click card. The iconfont style is read once from the
 * card's feature when the holder is built. binding first applies the normal color, icon and title
 * through setNormalLogic. Then setInvalidLogic swaps in the top-right icon and the invalid tip as
 * action text, and a click reports the scene id.
 */
package com.tuya.smart.scene.home.invalid

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.InvalidManualItemBinding
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.uibizcomponents.iconfonts.TYIconfontTextViewUtils
import com.tuya.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil

import java.util.Random

class InvalidManualViewHolder(
    private val binding: InvalidManualItemBinding,
    private val onManualClickListener: OnInvalidManualClickListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This default stays when the card's feature has no non-empty iconfontStyle.
     */
    private var iconfontStyle = "default_iconfont"

    init {
        if (binding.cardManual != null && binding.cardManual.feature != null) {
            val fontStyle = binding.cardManual.feature.iconfontStyle
            if (fontStyle != null && fontStyle.isNotEmpty()) {
                iconfontStyle = fontStyle
            }
        }
    }

    private fun setInvalidLogic() {
        binding.cardManual.apply {
            // Uses the style resolved in init, so the icon comes from the card's configured
            // iconfont set.
            TYIconfontTextViewUtils.setIconfont(
                mTvRightTopIcon,
                iconfontStyle,
                "smart_card_attention_IC4_N3"
            )
            setActionNum(context.getString(R.string.ty_scene_invalid_tip))
        }
    }

    private fun setNormalLogic(manualScene: NormalScene) {

        binding.cardManual.apply {
            // The "sceneOneClick" feature bean selects the coloring mode. When it is missing, the
            // else branch uses the same background-coloring path as any style other than 1.
            val item =
                UIConfigUtil.getFeatureBean(
                    "sceneOneClick",
                    OneClickGoItemViewFeatureBean::class.java
                )
            if (item != null) {
                when (item.iconColorStyle) {
                    // Style 1 tints the cover icon with the scene color instead of painting the
                    // card background.
                    1 -> {
                        // displayColor is stored without a leading #, so "FF5A28" becomes
                        // "#FF5A28". When it is empty, a random entry from the first 12 of
                        // scene_bg is used, so the color can change on every rebind.
                        val displayColor: Int =
                            if (TextUtils.isEmpty(manualScene.displayColor))
                                Color.parseColor(resources.getStringArray(R.array.scene_bg)[Random().nextInt(12)])
                            else
                                Color.parseColor("#" + manualScene.displayColor)
                        setSdvIcon(manualScene.coverIcon)
                        sdvIcon.setColorFilter(displayColor, PorterDuff.Mode.SRC_IN)
                    }
                    else -> {

                        if (TextUtils.isEmpty(manualScene.displayColor)) {
                            val colorArrayScene = resources.getStringArray(R.array.scene_bg)
                            setBackgroundColor(Color.parseColor(colorArrayScene[Random().nextInt(12)]))
                        } else
                            setBackgroundColor(Color.parseColor("#" + manualScene.displayColor))

                        // The cover icon is set and tinted white over the colored background only
                        // when coverIcon is non-empty.
                        if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                            setSdvIcon(manualScene.coverIcon)
                            sdvIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                        }
                    }
                }
            } else {
                if (TextUtils.isEmpty(manualScene.displayColor)) {
                    val colorArrayScene = resources.getStringArray(R.array.scene_bg)
                    setBackgroundColor(Color.parseColor(colorArrayScene[Random().nextInt(12)]))
                } else
                    setBackgroundColor(Color.parseColor("#" + manualScene.displayColor))

                if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                    setSdvIcon(manualScene.coverIcon)
                    sdvIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                }
            }
            setTitle(manualScene.name)
        }
    }

    fun binding(manualScene: NormalScene) {

        binding.cardManual.apply {
            // Order matters: setInvalidLogic runs after setNormalLogic, so the invalid state is
            // applied on top of the normal content.
            setNormalLogic(manualScene)
            setInvalidLogic()
            setOnClickListener { onManualClickListener.launchManualDetail(manualScene.id) }
        }
    }
}
