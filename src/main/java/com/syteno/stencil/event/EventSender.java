/*
 * Wraps posting to the SDK event bus. The two helpers each post a UIUpdateEventModel with the
 * matching type, which UIUpdateEvent receivers get.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Posts events on the SDK event bus; parts extend it with their own senders.
 */
public class EventSender {

    public static void send(Object eventModel) {
        TuyaSmartSdk.getEventBus().post(eventModel);
    }

    public static void sendUIUpdateRequest() {
        send(new UIUpdateEventModel(UIUpdateEventModel.TYPE_SCENE_UPDATE));
    }

    public static void groupNameEdit() {
        send(new UIUpdateEventModel(UIUpdateEventModel.TYPE_GROUP_NAME_EDIT));
    }
}
