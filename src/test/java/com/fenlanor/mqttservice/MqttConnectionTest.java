/*
 * Checks that the app's MQTT client reconnects. After login the broker drops the seed phone's
 * client, and the test waits for the app to see the loss. It then sends a connectivity-change
 * broadcast and waits for a client subscribed again to the door topic.
 */
package com.fenlanor.mqttservice;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.fenlanor.AppTestSupport;
import com.fenlanor.mqttservice.paho.ZgMqttServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.Store;
import standin.broker.StandInBroker;

/** The MQTT connection: up after login, and back after the broker drops it once the network returns. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MqttConnectionTest {
    @After
    public void tearDown() {
        Intercom.stop();
    }

    @Test
    public void connectsAfterLoginAndReconnectsWhenTheNetworkReturns() {
        Intercom.login();
        String first = Intercom.connectedClient();
        assertNotNull(first);

        assertTrue(StandInBroker.drop(first));
        // Waiting for the disconnect first means the broadcast arrives while the app knows it is
        // down.
        AppTestSupport.until(() -> !ZgMqttServer.getInstance().isConnected());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.until(() -> ZgMqttServer.getInstance().isConnected() && Intercom.connectedClient() != null
                && StandInBroker.subscribed(Intercom.connectedClient(), "zghl_door/" + Store.SEED_PHONE));
        // A different client id shows a fresh connection, not the old one surviving.
        assertNotEquals(first, Intercom.connectedClient());
    }
}
