/*
 * Looks up the MQTT plugin service and, when it is present, sends the gateway a protocol-64
 * message whose only field names the sub-device. The caller's callback gets either the local "-1"
 * error or the outcome of the send itself.
 */
package com.tuya.smart.panel.newota.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Tells a gateway over MQTT to have one of its sub-devices (by node id) install its new firmware.
 */
public class OtaMqttBusiness {
    /** the MQTT protocol of that message */
    public static final int PROTOCOL_ELECTION_OTA = 64;

    public void sendElectionOtaMqttToDevice(String gatewayId, String nodeId, IResultCallback callback) {
        ITuyaMqttPlugin plugin = PluginManager.service(ITuyaMqttPlugin.class);
        if (plugin == null) {
            callback.onError("-1", "no MQTT channel");
            return;
        }
        JSONObject data = new JSONObject();
        // The gateway is where the message is addressed; the sub-device goes only as the "cid"
        // field of the payload.
        data.put("cid", nodeId);
        plugin.getMqttServerInstance().sendMessage(gatewayId, PROTOCOL_ELECTION_OTA, data, callback);
    }
}
