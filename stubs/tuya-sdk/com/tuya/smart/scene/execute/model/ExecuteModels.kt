// Stand-in for the smart-home cloud SDK's scene library (not served): the models of a scene run.
package com.tuya.smart.scene.execute.model

import com.tuya.smart.scene.model.action.SceneAction

/** a tap-to-run scene as it is run */
data class ExecuteScene(val id: String, val name: String?, val actions: List<SceneAction>)

enum class ExecuteStatus {
    /** the actions were sent */
    EXECUTE_SUCCESS,
    /** every device of the scene is offline */
    EXECUTE_ALL_OFFLINE,
    /** every device of the scene is removed */
    EXECUTE_ALL_REMOVE,
    /** the scene only sends notices, and they are sent */
    EXECUTE_PUSH_COMPLETE
}

enum class ActionExecuteStatus {
    EXECUTE_ACTION_RESULT_LOADING,
    EXECUTE_ACTION_RESULT_DELAY,
    EXECUTE_ACTION_RESULT_SUCCESS,
    EXECUTE_ACTION_RESULT_OFFLINE,
    EXECUTE_ACTION_RESULT_TIME_OUT,
    EXECUTE_ACTION_RESULT_REMOVE
}

data class ActionExecuteResult(val underDelay: Boolean, val action: SceneAction, val executeStatus: ActionExecuteStatus)
