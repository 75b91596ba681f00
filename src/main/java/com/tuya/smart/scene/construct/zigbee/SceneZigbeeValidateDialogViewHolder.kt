/*
 * Binds one zigbee validation result row. It builds a label from the action's room, entity name
 * and display pairs, then shows a tick or close icon and a status message chosen by errCode. The
 * adapter calls binding once per row. Every view it touches is set again on each call, because
 * RecyclerView reuses holders for other rows.
 */
package com.tuya.smart.scene.construct.zigbee

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneDialogZigbeeValidateResultItemBinding
import com.tuya.smart.scene.model.constant.SceneValidateResultType
import com.tuya.smart.scene.model.device.SceneZigbeeValidateDialogBean
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.IconView

internal class SceneZigbeeValidateDialogViewHolder(private val binding: SceneDialogZigbeeValidateResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(sceneZigbeeValidateDialogBean: SceneZigbeeValidateDialogBean) {
        // Example: with no room found, entityName "Lamp" and actionDisplayNew {switch=[Power, On]}
        // give "Lamp Power:On".
        val name = StringBuilder()
        // A null entityId skips the room lookup. Only a non-null, non-empty result adds its first
        // element and a space in front of the entity name.
        val roomName = sceneZigbeeValidateDialogBean.sceneAction.entityId?.let {
            RelationUtil.queryRoomNameByDevice(it)
        }

        if (roomName!=null && roomName.isNotEmpty()) {
            name.append(roomName[0])
            name.append(" ")
        }

        name.append(sceneZigbeeValidateDialogBean.sceneAction.entityName)
        name.append(" ")
        val descMap: Map<String, List<String>?>? =
            sceneZigbeeValidateDialogBean.sceneAction.actionDisplayNew
        if (descMap != null) {
            for (entry in descMap.entries) {
                val desc = entry.value
                if (desc != null) {
                    // Each non-null list must hold at least two elements. Entries are appended
                    // back to back with no separator between them.
                    name.append(desc[0]).append(":").append(desc[1])
                }
            }
        }
        binding.tvDevName.text = name.toString()

        binding.pbSceneExecute.visibility = View.GONE

        // Only the exact success code gets the tick; every other value, known or not, gets the
        // close icon.
        if (sceneZigbeeValidateDialogBean.errCode != SceneValidateResultType.VALIDATE_RESULT_SUCCESS.type) {
            validateFailed()
        } else {
            validateSuccess()
        }
        binding.tvSceneStatus.visibility = View.VISIBLE

        binding.tvSceneStatus.text = binding.root.context.resources.run {
            // Codes not listed below, success included, fall to the add-success text. So an
            // unlisted failure code shows that text next to a close icon.
            when (sceneZigbeeValidateDialogBean.errCode) {
                SceneValidateResultType.VALIDATE_RESULT_OVERNUMBER.type -> {
                    getString(R.string.scene_device_over_number)
                }
                SceneValidateResultType.VALIDATE_RESULT_TIMEOUT.type -> {
                    getString(R.string.scene_device_time_out)
                }
                SceneValidateResultType.VALIDATE_RESULT_OVERAREA.type -> {
                    getString(R.string.scene_device_over_area)
                }
                SceneValidateResultType.VALIDATE_RESULT_WRITEERROR.type -> {
                    getString(R.string.scene_device_write_error)
                }
                SceneValidateResultType.VALIDATE_RESULT_OTHERERROR.type -> {
                    getString(R.string.scene_device_other_error)
                }
                SceneValidateResultType.VALIDATE_RESULT_GWTIMEOUT.type -> {
                    getString(R.string.scene_device_gw_time_out)
                }
                else -> {
                    getString(R.string.scene_device_add_success)
                }
            }
        }
    }

    private fun validateFailed() {
        binding.ivDevIcon.setData(
            IconView.IconType.CLOSE,
            TyTheme.B4().n6
        )
    }

    private fun validateSuccess() {
        binding.ivDevIcon.setData(IconView.IconType.TICK, TyTheme.m3)
    }

}
