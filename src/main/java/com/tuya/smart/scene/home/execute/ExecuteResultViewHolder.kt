/*
 * Binds one action's execution result into a list row. It sets the action's title and subtitle,
 * picks an icon, and then shows a progress bar, a rotating image or a status row depending on the
 * result's status. Each status branch sets the visibility of all three indicator views, so a
 * reused row never keeps indicators from an earlier item.
 */
package com.tuya.smart.scene.home.execute

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.getCloudIcon
import com.tuya.smart.scene.business.extensions.getLocalIcon
import com.tuya.smart.scene.business.extensions.subtitle
import com.tuya.smart.scene.business.extensions.title
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.execute.model.ActionExecuteStatus
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.ExecuteResultItemBinding
import com.tuya.smart.scene.model.constant.getAutomationTypeArray
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.IconView

/**
 * Holds the generated view binding so that binding() can reach every view of the row.
 */
class ExecuteResultViewHolder(private val binding: ExecuteResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The status views depend only on executeStatus, while underDelay only changes the description
     * text.
     */
    fun binding(actionExecuteResult: ActionExecuteResult) {
        with(binding) {
            val action = actionExecuteResult.action
            tvActionName.text = action.title(tvActionName.context)
            // When underDelay is true, the text is the delay label, two spaces and then the
            // subtitle, e.g. "<delay label>  <subtitle>". Otherwise it is the subtitle alone.
            tvActionDescription.text = if (actionExecuteResult.underDelay) {
                binding.tvActionDescription.context.getString(R.string.scene_delay) + "  " + action.subtitle(
                    tvActionDescription.context
                )
            } else {
                action.subtitle(tvActionDescription.context)
            }
            // A non-null cloud icon is loaded by URI; otherwise the local drawable resource is
            // used.
            if (action.getCloudIcon() != null) {
                ivActionIcon.setImageURI(action.getCloudIcon())
            } else {
                ivActionIcon.setActualImageResource(action.getLocalIcon())
            }
            // Executors found in the automation type array get the device-group drawable, which
            // overrides the icon chosen just above, so this check must stay after that choice.
            if (getAutomationTypeArray()
                    .contains(actionExecuteResult.action.actionExecutor)
            ) {
                ivActionIcon.setActualImageResource(R.drawable.scene_ic_device_group)
            }
            // A null entityId is looked up as an empty string. The resulting device may be null
            // and is read only by the offline branch.
            val device = DeviceUtil.getDevice(actionExecuteResult.action.entityId ?: "")

            when (actionExecuteResult.executeStatus) {
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING -> {
                    pbSceneExecute.visibility = View.VISIBLE
                    llExecuteStatus.visibility = View.GONE
                    ivRotate.visibility = View.GONE
                }

                // Delay shows only the rotating image and starts its animation. The offline,
                // timeout, removal and fallback branches stop the animation before hiding the
                // image.
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY -> {
                    ivRotate.visibility = View.VISIBLE
                    llExecuteStatus.visibility = View.GONE
                    pbSceneExecute.visibility = View.GONE
                    ivRotate.startAnim()

                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE -> {
                    // Blue Mesh or SIG Mesh devices get the mesh gateway message, and any other
                    // device gets the generic offline text. A null device also falls back to the
                    // generic text.
                    tvExecuteStatus.setText(if (device?.isBlueMesh == true || device?.isSigMesh == true) R.string.ty_mesh_ble_not_cnnct_gw else R.string.ty_smart_scene_device_offline)
                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    llExecuteStatus.visibility = View.VISIBLE
                    ivRotate.visibility = View.GONE
                    ivExecuteStatus.setData(IconView.IconType.WARN, TyTheme.m2)
                }

                // Timeout and removal differ from offline only in their message; all three show
                // the warning icon with TyTheme.m2.
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT -> {
                    tvExecuteStatus.setText(R.string.ty_smart_scene_feedback_no_respond)
                    pbSceneExecute.visibility = View.GONE
                    llExecuteStatus.visibility = View.VISIBLE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                    ivExecuteStatus.setData(IconView.IconType.WARN, TyTheme.m2)
                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE -> {
                    tvExecuteStatus.setText(R.string.ty_smart_scene_device_null)
                    pbSceneExecute.visibility = View.GONE
                    llExecuteStatus.visibility = View.VISIBLE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                    ivExecuteStatus.setData(IconView.IconType.WARN, TyTheme.m2)
                }

                else -> {
                    // Any status not matched above shows the tick icon with TyTheme.m3 in the
                    // status row.
                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    llExecuteStatus.visibility = View.VISIBLE
                    ivRotate.visibility = View.GONE
                    ivExecuteStatus.setData(IconView.IconType.TICK, TyTheme.m3)
                }
            }
        }


    }

}
