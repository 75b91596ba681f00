/*
 * Callback for row taps on the scene edit screen; both adapters hand it to every row they create.
 */
package com.tuya.smart.scene.construct.detail

/**
 * A tap on a row of the scene being edited: its place in the conditions or the actions.
 */
interface OnSceneDetailClickListener {
    /**
     * conditionIndex is the row's position in the condition list.
     */
    fun onConditionClick(conditionIndex: Int)

    /**
     * taskIndex is the row's position in the action list.
     */
    fun onActionClick(taskIndex: Int)
}
