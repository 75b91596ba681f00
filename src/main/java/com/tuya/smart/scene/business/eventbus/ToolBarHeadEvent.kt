/*
 * Callback contract; the pair holds the home id first, then its nullable name.
 */
package com.tuya.smart.scene.business.eventbus

/**
 * A receiver of ToolBarHeadModel on the SDK's event bus.
 */
interface ToolBarHeadEvent {
    fun onEvent(eventModel: ToolBarHeadModel)
}
