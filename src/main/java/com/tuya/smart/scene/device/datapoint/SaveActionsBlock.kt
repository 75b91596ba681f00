/*
 * Sends the whole action list as JSON to the edit and the create action router callbacks, skipping
 * both when the router service is absent. It then passes the list and the edited action's index to
 * the view model's update use case.
 */
package com.tuya.smart.scene.device.datapoint

import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.model.action.SceneAction

/**
 * 主要功能：
 * 将动作列表回传给rn，并更新正在编辑的动作
 */
class SaveActionsBlock(
    private val sceneActionList: List<SceneAction>,
    private val viewModel: ActionDatapointListViewModel,
    private val actionIndex: Int?
) {
    suspend operator fun invoke() {
        MicroServiceUtil.getRnRouterService()
            ?.callbackSuccess(RNRouterService.KEY_EDIT_ACTION_ROUTER, JSON.toJSONString(sceneActionList))
        MicroServiceUtil.getRnRouterService()
            ?.callbackSuccess(RNRouterService.KEY_CREATE_ACTION_ROUTER, JSON.toJSONString(sceneActionList))
        // A null actionIndex is passed through unchanged.
        viewModel.updateEditActionUseCase(Pair(sceneActionList, actionIndex))
    }
}
