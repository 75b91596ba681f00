/*
 * Binds one linkage type row from a (scene type, action count, enabled) triple and forwards clicks
 * on the whole row with that same triple.
 */
package com.tuya.smart.scene.action.linkage

import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.action.R as TR
import com.tuya.smart.scene.action.databinding.LinkageTypeItemBinding
import com.tuya.smart.scene.model.constant.SceneType

class LinkageTypeViewHolder(
    private val binding: LinkageTypeItemBinding,
    private val onTypeClickListener: (Triple<SceneType, Int, Boolean>) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(itemData: Triple<SceneType, Int, Boolean>) {
        val sceneType = itemData.first
        val inId = itemData.second
        val enable = itemData.third
        binding.cellLinkageType.apply {
            setInfoType(0)
            setShowArrow(true)
            setTitle(
                context.getString(if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) TR.string.ty_touch_smart else TR.string.ty_execute_secene))
            // A disabled row stays clickable. It only gets a title at 40% opacity and the
            // attention icon, and the click handler decides what happens.
            if (!enable) {
                titleView?.alpha = 0.4f
                setArrowImage(com.tuya.smart.scene.action.R.drawable.scene_ic_attention)
            }
            // A count of zero or less shows no info text. A count of 3, for example, is formatted
            // into the placeholder of the type-specific string.
            if (inId > 0) {
                val desc = context.getString(
                    if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) TR.string.ty_will_touch else TR.string.ty_will_exe
                )
                setInfoText(String.format(desc, inId))
            }
        }
        binding.root.setOnClickListener {
            onTypeClickListener(itemData)
        }
    }
}
