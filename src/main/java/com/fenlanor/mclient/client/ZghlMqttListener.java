/*
 * Callback pair the UI implements. The helper also uses onReceiveMessage, with command
 * "need_relogin", when the login token cannot be renewed.
 */
package com.fenlanor.mclient.client;

/**
 * MQTT events for the UI: the connection state and each command received, as (command, payload).
 */
public interface ZghlMqttListener {
    void onConnectionStateChange(boolean isConnect, String msg);

    void onReceiveMessage(String cmd, String msg);
}
