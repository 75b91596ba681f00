/*
 * Callback contract only; the implementer decides how to scroll and reload.
 */
package com.tuya.smart.scene.business.eventbus

/**
 * A receiver of ScrollToTopModel on the SDK's event bus.
 */
interface IscrollToTopEvent {
    fun onEvent(model: ScrollToTopModel)
}
