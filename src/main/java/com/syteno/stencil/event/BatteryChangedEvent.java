/*
 * Callback interface that a listener implements to be handed each battery change.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.BatteryEventModel;

/**
 * Receiver of BatteryEventModel on the SDK event bus.
 */
public interface BatteryChangedEvent {
    void onEvent(BatteryEventModel eventModel);
}
