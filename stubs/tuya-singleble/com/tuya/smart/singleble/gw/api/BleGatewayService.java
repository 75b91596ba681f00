// Stand-in for the smart-home SDK's Bluetooth gateway service contract (not served). No gateway
// module is part of this app, so nothing registers it.
package com.tuya.smart.singleble.gw.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public abstract class BleGatewayService extends MicroService {
    public abstract void sendGatewayDisconnectTask(String gatewayId, Map<String, Object> params, IResultCallback callback);
}
