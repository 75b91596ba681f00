package com.tuya.smart.scene.business.eventbus

/**
 * Posted on the SDK's event bus when the current home changed: its id and name for the toolbar.
 */
class ToolBarHeadModel(val relationPair: Pair<Long, String?>)
