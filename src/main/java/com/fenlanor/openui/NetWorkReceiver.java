package com.fenlanor.openui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.ZghlUtil;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts or reconnects MQTT whenever the network is available. The helper still skips this
        // when logged out.
        if(ZghlUtil.networkAvailable()){
            LogUtil.e("-->checkMQTT:",getClass().getSimpleName()+" try startService MQTTServiceManager");
            MQTTServiceHelper.getInstance().startOrConnectMqtt();
        }
    }
}
