// Stand-in for the smart-home cloud SDK's event (not served): receiver of the phone's network state
// on the SDK event bus.
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
