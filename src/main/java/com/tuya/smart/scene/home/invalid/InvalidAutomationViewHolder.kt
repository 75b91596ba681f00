/*
 * Renders one invalid automation on a scene card. binding fills the title, switch state, alpha and
 * up to four icons from the scene, then setInvalidLogic switches the card to its invalid look, so
 * it has to run last. A card click reports the scene id to the listener.
 */
package com.tuya.smart.scene.home.invalid

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.scene.business.extensions.getCloudIcon
import com.tuya.smart.scene.business.extensions.getLocalIcon
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.InvalidAutomationItemBinding
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon

class InvalidAutomationViewHolder(
    private val binding: InvalidAutomationItemBinding,
    private val onAutomationClickListener: OnInvalidAutomationClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Because this runs after binding sets its own alpha, the device row always ends at 0.4 alpha,
     * whether or not the scene is enabled.
     */
    private fun setInvalidLogic() {
        binding.cardAutomation.apply {
            mTvSwitchIcon.visibility = View.INVISIBLE
            mTvArrowIcon.visibility = View.INVISIBLE
            showInvalidIcon(true)
            mVgDevContainer.alpha = 0.4f
            mTvSubTitle.setTextColor(Color.parseColor("#FFA000"))
            mTvSubTitle.text = context.getString(R.string.ty_scene_invalid_tip)
        }
    }

    fun binding(smartScene: NormalScene) {

        binding.cardAutomation.apply {
            smartScene.name?.let { setTitle(it) }
            setSwitchState(smartScene.isEnabled)
            mVgDevContainer.alpha = if (smartScene.isEnabled) 1f else 0.8f
            alpha = if (smartScene.isEnabled) 1f else 0.9f

            val list = arrayListOf<AutoCardSceneIcon>()
            // Icons go in this order: conditions, then the AutoCardSceneIcon(true) entry, then
            // actions. A null conditions or actions list adds nothing.
            smartScene.conditions?.let { conditions -> list.addAll(conditions.map { AutoCardSceneIcon(it.getCloudIcon(), it.getLocalIcon(), null, R.drawable.scene_ic_device_remove, false) }) }
            list.add(AutoCardSceneIcon(true))
            smartScene.actions?.let { actions -> list.addAll(actions.map { AutoCardSceneIcon(it.getCloudIcon(), it.getLocalIcon(), null, R.drawable.scene_ic_device_remove, false) }) }
            // Only the first four entries are shown. With 3 conditions and 2 actions, the
            // six-entry list keeps the 3 condition icons and the AutoCardSceneIcon(true) entry.
            setDeviceIcons(list.take(4))
            setInvalidLogic()
            setOnClickListener { onAutomationClickListener.launchAutomationDetail(smartScene.id) }
        }
    }
}
