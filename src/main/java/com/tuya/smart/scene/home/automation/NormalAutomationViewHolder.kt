/*
 * Binds one NormalScene onto the auto card view: title, switch state, an icon row, a status
 * subtitle, and two click targets that report the scene id to the listener. Every field and
 * listener is set anew on each call, so a recycled card never keeps an earlier scene's state.
 */
package com.tuya.smart.scene.home.automation

import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.getCloudIcon
import com.tuya.smart.scene.business.extensions.getLocalIcon
import com.tuya.smart.scene.business.extensions.sceneStatusType
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.NormalAutomationItemBinding
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon

/**
 * One automation card: name, on/off switch, the icons of its conditions and actions (at most
 * four), and a warning line when a device of it is offline or gone.
 */
class NormalAutomationViewHolder(
    private val binding: NormalAutomationItemBinding,
    private val onAutomationClickListener: OnAutomationClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(smartScene: NormalScene) {
        binding.cardAutomation.apply {
            setTitle(smartScene.name.orEmpty())
            setSwitchState(smartScene.isEnabled)
            // A disabled automation keeps its device area visible at 80 percent opacity rather
            // than hiding it.
            mVgDevContainer.alpha = if (smartScene.isEnabled) 1f else 0.8f
            val list = arrayListOf<AutoCardSceneIcon>()
            // Null conditions or actions add nothing. Each icon carries its cloud and local icon,
            // the removed-device drawable and the deletion mark.
            smartScene.conditions?.let { conditions ->
                list.addAll(conditions.map { AutoCardSceneIcon(it.getCloudIcon(), it.getLocalIcon(), null, R.drawable.scene_ic_device_remove, it.isDevDelMark) })
            }
            // A single item built with true always sits between the condition icons and the action
            // icons.
            list.add(AutoCardSceneIcon(true))
            smartScene.actions?.let { actions ->
                list.addAll(actions.map { AutoCardSceneIcon(it.getCloudIcon(), it.getLocalIcon(), null, R.drawable.scene_ic_device_remove, it.isDevDelMark) })
            }
            // The marker counts toward the four. With three conditions and two actions the list
            // holds six items, so the card shows the three conditions and the marker, and no
            // action.
            setDeviceIcons(list.take(4))
            // Any status other than offline or removed clears the subtitle, so a reused card does
            // not keep an old warning.
            mTvSubTitle.text = when (smartScene.sceneStatusType()) {
                SceneStatusType.SCENE_STATE_HAS_OFFLINE -> context.getString(R.string.ty_scene_exception_tip_dev_offline)
                SceneStatusType.SCENE_STATE_HAS_REMOVED -> context.getString(R.string.ty_scene_exception_tip_dev_remove)
                else -> ""
            }
            // The switch and the card body report the same scene id but go to different listener
            // methods.
            mTvSwitchIcon.setOnClickListener { onAutomationClickListener.switchEnable(smartScene.id) }
            setOnClickListener { onAutomationClickListener.launchAutomationDetail(smartScene.id) }
        }
    }
}
