/*
 * Builds the list of action functions for one device or device group, matches each against the
 * action being edited, numbers them and emits the list to the view model. With no action given,
 * the constructor's id and type pick the source. When editing, the action's entity id and executor
 * pick it instead. The common and group branches call different load use cases. They differ
 * otherwise only in the id stored on each entry, which the group branch runs through
 * transferGroupId.
 */
package com.tuya.smart.scene.device.datapoint

import android.text.TextUtils
import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.DeviceType
import com.tuya.smart.scene.model.result.getData

/**
 * 主要功能：
 * 加载设备/设备组的数据点列表，获取数据过程中会根据现在选中的数据点来匹配。
 */
class LoadDatapointListBlock(
    private val devId: String,
    private val devType: DeviceType,
    private val sceneAction: SceneAction?,
    private val viewModel: ActionDatapointListViewModel
) {
    suspend operator fun invoke() {
        val deviceId: String
        val deviceType: DeviceType
        // When editing, devId and devType are not used for the lookup. Any executor other than the
        // group one counts as a common device.
        if (sceneAction == null) {
            //区分开新建和编辑
            deviceId = devId
            deviceType = devType
        } else {
            //编辑状态就要区分这个设备是设备还是设备组
            deviceId = sceneAction.entityId
            //通过这个字段区分设备组设备
            deviceType =
                if (TextUtils.equals(sceneAction.actionExecutor, "deviceGroupDpIssue")) {
                    DeviceType.GROUP_DEVICE
                } else {
                    DeviceType.COMMON_DEVICE
                }
        }
        val deviceActionDataList = mutableListOf<DeviceActionDetailBean>()
        // Any other device type loads nothing, and an empty list is still emitted.
        when (deviceType) {
            DeviceType.COMMON_DEVICE -> {
                // A null result from the use case adds no entries.
                viewModel.loadActionDeviceDpListUseCase(deviceId).getData()?.let { sourceList ->
                    sourceList.forEach {
                        // A function with null or empty data points gets no entry and no index.
                        if (!it.dataPoints.isNullOrEmpty()) {
                            val deviceActionDetailBean = DeviceActionDetailBean(
                                it.id, it.functionName, it.functionType, deviceId
                            )
                            // Runs before judgeFunctionChoosed, so the bean already holds the
                            // converted data points when the chosen state is judged.
                            viewModel.transferDeviceDp(
                                it.dataPoints, sceneAction, deviceActionDetailBean
                            )//与之前选过的数据点进行匹配
                            viewModel.judgeFunctionChoosed(
                                sceneAction, devId, deviceActionDetailBean, it.dataPoints
                            )
                            deviceActionDataList.add(deviceActionDetailBean)//填充数据
                        }
                    }
                }
            }

            DeviceType.GROUP_DEVICE -> {
                // toLong throws NumberFormatException when the id is not numeric, for both the
                // lookup and transferGroupId.
                viewModel.loadActionGroupDpListUseCase(deviceId.toLong()).getData()?.let { sourceList ->
                    sourceList.forEach {
                        if (!it.dataPoints.isNullOrEmpty()) {
                            val deviceActionDetailBean = DeviceActionDetailBean(
                                it.id,
                                it.functionName,
                                it.functionType,
                                viewModel.transferGroupId(deviceId.toLong())
                            )
                            viewModel.transferDeviceDp(
                                it.dataPoints, sceneAction, deviceActionDetailBean
                            )
                            viewModel.judgeFunctionChoosed(
                                sceneAction, devId, deviceActionDetailBean, it.dataPoints
                            )
                            deviceActionDataList.add(deviceActionDetailBean)
                        }
                    }
                }
            }

            else -> {}
        }
        // Indexes are assigned after filtering, so they are positions in the emitted list. For
        // example, three kept functions out of five get 0, 1 and 2.
        deviceActionDataList.forEachIndexed { index, deviceActionDetailBean ->
            deviceActionDetailBean.itemIndex = index
        }
        viewModel._deviceActionDataList.emit(deviceActionDataList)
    }
}
