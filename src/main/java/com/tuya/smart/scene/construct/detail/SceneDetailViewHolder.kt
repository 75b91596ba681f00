/*
 * Fills one row of a scene detail list with either a trigger condition or an action, setting the
 * cell's title, a one-line caption, an icon and a click handler. The bindingCondition and
 * bindingAction methods first reset the cell's display settings, then build the caption and, for
 * device-backed entries, look up the device to dim the icon and add a coloured removed or offline
 * tag through deviceStatus. Clicks report the row's adapter position to the shared listener, which
 * decides what to open.
 */
package com.tuya.smart.scene.construct.detail

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil
import com.tuya.smart.scene.business.R
import com.tuya.smart.scene.business.extensions.getCloudIcon
import com.tuya.smart.scene.business.extensions.getLocalIcon
import com.tuya.smart.scene.business.extensions.subtitle
import com.tuya.smart.scene.business.extensions.title
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.construct.databinding.SceneDetailItemBinding
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.deviceTypeConditionArray
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * One holder per row; the same instance is rebound as rows scroll, so every bind must set each
 * visual property it might have changed before.
 */
class SceneDetailViewHolder constructor(
    private val binding: SceneDetailItemBinding,
    private val onSceneDetailClickListener: OnSceneDetailClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Mutates and returns the same builder, so callers can pass it straight to setCaption. Removed
     * wins over offline. With caption "On" and status "Offline", the text becomes "On | Offline"
     * (12 chars) and the colour span covers 5 to 12.
     */
    private fun deviceStatus(
        context: Context,
        subtitle: SpannableStringBuilder,
        isDelete: Boolean,
        device: DeviceBean?
    ): SpannableStringBuilder {
        if (isDelete) {
            val statusDescription = context.getString(R.string.scene_device_removed)
            subtitle.append(" | " + statusDescription)
            // EXCLUSIVE_INCLUSIVE lets text appended later at the end inherit the warning colour.
            subtitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                subtitle.length - statusDescription.length,
                subtitle.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else {
            // isOnline is a nullable Boolean, so an unknown online state adds no tag.
            if (device != null && device.isOnline != null && !device.isOnline) {
                val statusDescription = context.getString(R.string.scene_device_offline)
                subtitle.append(" | " + statusDescription)
                subtitle.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                    subtitle.length - statusDescription.length,
                    subtitle.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        return subtitle
    }

    fun bindingCondition(condition: SceneCondition) {

        // These resets undo a previous binding on a recycled holder, notably the 0.4 alpha applied
        // to removed or offline devices.
        binding.cellSceneDetail.setShowIcon(true)
        // Conditions of entity type 99 show no arrow
        binding.cellSceneDetail.setShowArrow(condition.entityType != 99)
        binding.cellSceneDetail.titleView?.setMaxLines(2)
        binding.cellSceneDetail.titleView?.ellipsize = TextUtils.TruncateAt.END
        binding.cellSceneDetail.captionView?.setMaxLines(1)
        binding.cellSceneDetail.captionView?.ellipsize = TextUtils.TruncateAt.END
        binding.cellSceneDetail.iconView?.alpha = 1f

        binding.cellSceneDetail.setTitle(condition.title(binding.cellSceneDetail.context))
        val subtitle = SpannableStringBuilder().append(
            condition.subtitle(binding.cellSceneDetail.context)
        )

        // The plain caption is shown first; the device check below may replace it with the same
        // builder plus a status tag.
        binding.cellSceneDetail.setCaption(subtitle)
        if (deviceTypeConditionArray.contains(condition.entityType)
        ) {
            val device = DeviceUtil.getDevice(condition.entityId ?: "")
            // Dimming needs either the delete mark or a device that is known to be offline. A
            // device that can't be found only dims when the mark is set.
            if (condition.isDevDelMark || (device != null && device.isOnline != null && !device.isOnline)
            ) {
                binding.cellSceneDetail.iconView?.alpha = 0.4f
                binding.cellSceneDetail.setCaption(
                    deviceStatus(
                        binding.cellSceneDetail.context,
                        subtitle,
                        condition.isDevDelMark,
                        device
                    )
                )
            }
        }
        // A cloud icon takes priority; the local icon is used only when there is none, and
        // otherwise the cell keeps whatever icon it had.
        if (condition.getCloudIcon() != null) {
            binding.cellSceneDetail.setIcon(condition.getCloudIcon())
        } else {
            condition.getLocalIcon()?.let { binding.cellSceneDetail.setIcon(it) }
        }

        binding.root.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it stays correct
            // after items move.
            this.onSceneDetailClickListener.onConditionClick(this.bindingAdapterPosition)
        }
    }

    /*
        Appends the device's first room name in brackets when home management is supported.
     */
    private fun getDeviceActionTitle(title: String, deviceId: String): String {
        var title = title
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val roomNameList = RelationUtil.queryRoomNameByDevice(deviceId)
            if (roomNameList.isNotEmpty()) {
                // Example: title "Lamp" with rooms ["Kitchen", "Hall"] gives "Lamp[Kitchen]". Only
                // the first room is used.
                title = "$title[${roomNameList[0]}]"
            }
        }
        return title
    }

    fun bindingAction(action: SceneAction) {
        binding.cellSceneDetail.setShowIcon(true)
        binding.cellSceneDetail.setShowArrow(true)
        binding.cellSceneDetail.iconView?.alpha = 1f
        binding.cellSceneDetail.titleView?.maxLines = 2
        binding.cellSceneDetail.titleView?.ellipsize = TextUtils.TruncateAt.END
        binding.cellSceneDetail.captionView?.maxLines = 1
        binding.cellSceneDetail.captionView?.ellipsize = TextUtils.TruncateAt.END
        binding.cellSceneDetail.setTitle(action.title(binding.cellSceneDetail.context))

        var subtitle = SpannableStringBuilder()
        if (action.actionExecutor == "deviceGroupDpIssue") {
            // Only a group list that is known to be empty shows the empty-group text. A null list
            // falls through to the normal subtitle.
            if (DeviceUtil.getGroupDevices(action.entityId.toLong())?.isEmpty() == true) {
                subtitle.append(binding.root.resources.getString(R.string.ty_scene_group_empty))
            } else {
                subtitle = action.subtitle(binding.cellSceneDetail.context)
            }
        } else {
            subtitle = action.subtitle(binding.cellSceneDetail.context)
        }
        binding.cellSceneDetail.setCaption(subtitle)
        if (deviceTypeActionArray.contains(action.actionExecutor)) {
            val device = DeviceUtil.getDevice(action.entityId ?: "")
            val deviceActionTitle = action.title(binding.cellSceneDetail.context)
            // Overrides the title set above with the room-suffixed version, but only for
            // device-type executors.
            binding.cellSceneDetail.setTitle(
                getDeviceActionTitle(
                    deviceActionTitle,
                    action.entityId ?: ""
                )
            )
            // Same dimming rule as for conditions, and it also appends the status to a group-empty
            // caption if one was built.
            if (action.isDevDelMark || (device?.isOnline != null && !device.isOnline)) {
                binding.cellSceneDetail.iconView?.alpha = 0.4f
                binding.cellSceneDetail.setCaption(
                    deviceStatus(
                        binding.cellSceneDetail.context,
                        subtitle,
                        action.isDevDelMark,
                        device
                    )
                )
            }
        }
        if (action.getCloudIcon() != null) {
            binding.cellSceneDetail.setIcon(action.getCloudIcon())
        } else {
            action.getLocalIcon()?.let { binding.cellSceneDetail.setIcon(it) }
        }
        // Actions report through onActionClick, while conditions use onConditionClick, so the
        // listener can tell the two lists apart.
        binding.root.setOnClickListener {
            this.onSceneDetailClickListener.onActionClick(this.bindingAdapterPosition)
        }
    }
}
