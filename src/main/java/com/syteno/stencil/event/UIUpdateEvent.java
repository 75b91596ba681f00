/*
 * Callback interface that listeners implement to receive each UIUpdateEventModel posted through
 * EventSender.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.UIUpdateEventModel;

/**
 * Receiver of UIUpdateEventModel on the SDK event bus.
 */
public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel eventModel);
}
