/*
 * Callback interface that a listener implements to be told the user's personal details changed.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PersonalInfoEventModel;

/**
 * Receiver of PersonalInfoEventModel on the SDK event bus.
 */
public interface PersonalInfoEvent {
    void onEvent(PersonalInfoEventModel eventModel);
}
