/*
 * Decides, from the stored login flag and MQTTService.running, whether to start the MQTT service
 * or to reconnect the existing connection, and stops the service on request. A lazily created
 * singleton is the entry point used by the receivers.
 */
package com.fenlanor.openui;

import android.content.Intent;
import android.os.Build;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.mqttservice.paho.ZgMqttServer;
import com.fenlanor.openui.utils.ZGSpUtil;

public class MQTTServiceHelper {

    private static MQTTServiceHelper instance;

    public static MQTTServiceHelper getInstance() {
        if (instance == null) {
            synchronized (MQTTServiceHelper.class) {
                if (instance == null) {
                    instance = new MQTTServiceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 启动或连接 MQTT
     */
    public void startOrConnectMqtt(){
        boolean logined = (boolean) ZGSpUtil.get("sp_islogin", false);
        if (!logined) {
            return;
        }
        // When the service is not running, starting it is enough, because its onStartCommand
        // connects. Android 8 and later need startForegroundService to start it from the
        // background.
        if (!MQTTService.running) {
            LogUtil.e("-->checkMQTT:", getClass().getSimpleName() + " try startService " + MQTTService.running);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UtilsLib.getInstance().startForegroundService(new Intent(UtilsLib.getInstance(), MQTTService.class));
            } else {
                UtilsLib.getInstance().startService(new Intent(UtilsLib.getInstance(), MQTTService.class));
            }
        } else {
            LogUtil.e("-->checkMQTT: ", getClass().getSimpleName() + " connectMqtt " + ZgMqttServer.getInstance().isConnected());
            // 重新连接MQTT
            ZgMqttServer.getInstance().connectMqtt();
        }
    }

    /**
     * 结束 MQTTService 服务
     */
    public void stopMqttService(){
        // Stopping the service triggers onDestroy, which clears running and shuts down the
        // reconnect scheduler.
        UtilsLib.getInstance().stopService(new Intent(UtilsLib.getInstance(), MQTTService.class));
    }

}
