/*
 * Draws one manual scene onto a card. binding first sets colour, icon and title, then the
 * action-count or exception line with its top-right icon, then both click handlers. This order
 * lets setExceptionLogic overwrite the action text last. A tap on the top-right icon asks the
 * listener to open details, and a tap on the card asks it to execute the scene; both pass the
 * scene id.
 */
package com.tuya.smart.scene.home.manual

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.getCanExecuteActionNum
import com.tuya.smart.scene.business.extensions.sceneStatusType
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.NormalManualItemBinding
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.uibizcomponents.iconfonts.TYIconfontTextViewUtils
import com.tuya.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil
import java.util.Locale
import java.util.Random

class NormalManualViewHolder constructor(
    private val binding: NormalManualItemBinding,
    private val onManualClickListener: OnManualClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This default is kept unless the card's feature gives a non-empty style. It is read once in
     * init and used for every later bind.
     */
    private var iconfontStyle: String = "default_iconfont"

    init {
        binding.cardManual?.feature?.let {
            if (!it.iconfontStyle.isNullOrEmpty()) {
                iconfontStyle = it.iconfontStyle
            }
        }
    }

    private fun setExceptionLogic(manualScene: NormalScene) {
        val cardManual = binding.cardManual
        // The offline and removed states replace the action count with a warning string and a
        // different top-right glyph. Any other state shows the count from getCanExecuteActionNum;
        // for example, three executable actions fill ty_scene_action_count with 3, using the
        // default locale.
        when (manualScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                cardManual.setActionNum(R.string.ty_scene_exception_tip_dev_offline)
                TYIconfontTextViewUtils.setIconfont(
                    cardManual.mTvRightTopIcon,
                    iconfontStyle,
                    "smart_card_attention_IC4_N3"
                )
            }
            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                cardManual.setActionNum(R.string.ty_scene_exception_tip_dev_remove)
                TYIconfontTextViewUtils.setIconfont(
                    cardManual.mTvRightTopIcon,
                    iconfontStyle,
                    "smart_card_attention_IC4_N3"
                )
            }
            else -> {
                TYIconfontTextViewUtils.setIconfont(
                    cardManual.mTvRightTopIcon,
                    iconfontStyle,
                    "card_edit_IC3_N3"
                )
                cardManual.setActionNum(
                    String.format(
                        Locale.getDefault(),
                        cardManual.context.getString(R.string.ty_scene_action_count),
                        getCanExecuteActionNum(manualScene.actions)
                    )
                )
            }
        }
    }

    private fun setNormalLogic(manualScene: NormalScene) {
        val cardManual = binding.cardManual
        // The feature config is looked up on every bind, and a null result falls through to the
        // background-colour style at the end.
        val featureBean = UIConfigUtil.getFeatureBean(
            "sceneOneClick",
            OneClickGoItemViewFeatureBean::class.java
        )
        if (featureBean != null) {
            // When iconColorStyle is 1, the scene colour tints the icon and the card background is
            // left alone. With any other value, the colour fills the background and the icon is
            // tinted white.
            if (featureBean.iconColorStyle == 1) {
                // displayColor is stored without '#', so "FF8800" is parsed as "#FF8800". An empty
                // value picks a random one of the first twelve scene_bg entries, so the colour can
                // change each time the card is bound.
                val manualBg = if (TextUtils.isEmpty(manualScene.displayColor)) {
                    val colors = cardManual.resources.getStringArray(R.array.scene_bg)
                    Color.parseColor(colors[(Random()).nextInt(12)])
                } else {
                    Color.parseColor("#${manualScene.displayColor}")
                }
                // In this style the icon is set even when coverIcon is empty.
                cardManual.setSdvIcon(manualScene.coverIcon)
                cardManual.sdvIcon.setColorFilter(manualBg, PorterDuff.Mode.SRC_IN)
            } else {
                if (TextUtils.isEmpty(manualScene.displayColor)) {
                    val colors = cardManual.resources.getStringArray(R.array.scene_bg)
                    cardManual.setBackgroundColor(Color.parseColor(colors[(Random()).nextInt(12)]))
                } else {
                    cardManual.setBackgroundColor(Color.parseColor("#${manualScene.displayColor}"))
                }
                // Here the icon is only replaced when coverIcon is non-empty.
                if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                    cardManual.setSdvIcon(manualScene.coverIcon)
                    cardManual.sdvIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                }
            }
        } else {
            // This is the same background-colour style as the non-1 branch, used when no feature
            // config exists.
            if (TextUtils.isEmpty(manualScene.displayColor)) {
                val colors = cardManual.resources.getStringArray(R.array.scene_bg)
                cardManual.setBackgroundColor(Color.parseColor(colors[(Random()).nextInt(12)]))
            } else {
                cardManual.setBackgroundColor(Color.parseColor("#${manualScene.displayColor}"))
            }
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                cardManual.setSdvIcon(manualScene.coverIcon)
                cardManual.sdvIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }
        cardManual.setTitle(manualScene.name)
    }

    /**
     * The adapter calls this for each position. Listeners are assigned again on every bind, so a
     * recycled holder always reports the id of the scene it currently shows.
     */
    fun binding(manualScene: NormalScene) {
        val cardManual = binding.cardManual
        setNormalLogic(manualScene)
        setExceptionLogic(manualScene)

        cardManual.mTvRightTopIcon.setOnClickListener {
            onManualClickListener.launchManualDetail(manualScene.id)
        }

        cardManual.setOnClickListener {
            onManualClickListener.executeManual(manualScene.id)
        }
    }
}
