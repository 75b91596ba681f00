// Stand-in for the smart-home cloud SDK (not served): a paired gateway's pairing of its
// sub-devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;

public interface ITuyaGwActivator {
    ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder);
}
