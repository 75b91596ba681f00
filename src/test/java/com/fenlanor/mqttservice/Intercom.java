/*
 * Sets up what the intercom tests share and tears it down again. login starts the backends and
 * hands the binder of Paho's MqttService to the app's bind. It then logs in, runs the services the
 * app started, and waits until the broker lists the app's client subscribed to its door topic.
 * Every ServiceController created goes into the static services list. runStartedServices reuses
 * those controllers, and stop destroys and clears them, so stop must run after each test.
 */
package com.fenlanor.mqttservice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.mqttservice.paho.ZgMqttServer;
import com.fenlanor.openui.MQTTService;
import com.fenlanor.openui.R;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;
import standin.broker.StandInBroker;

/**
 * Shared steps of the intercom tests: logging in with the MQTT connection up, and what Android does
 * for the services on that path (Robolectric records started and bound services but runs none): it
 * creates and starts the services the app starts, and Paho's MqttService for the client that binds it.
 */
final class Intercom {
    /**
     * Every service controller made by login or runStartedServices, in creation order. Shared
     * across tests until stop clears it.
     */
    private static final List<ServiceController<?>> services = new ArrayList<>();

    private Intercom() {
    }

    /**
     * Logs the seed user in (who has granted the call permissions) and returns the home screen once
     * the app's MQTT client is connected.
     */
    static ZGHomeActivity login() {
        AppTestSupport.startStandIns();
        Application app = RuntimeEnvironment.getApplication();
        // Paho's service is created here, and the binder from its onBind is registered so that the
        // app's bindService receives it. Otherwise the bind would only be recorded.
        ServiceController<MqttService> paho = Robolectric.buildService(MqttService.class).create();
        services.add(paho);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                paho.get().onBind(new Intent(app, MqttService.class)));

        // The call permissions are granted before logIn, so the app finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        ZGHomeActivity home = AppTestSupport.logIn();
        // Services the app started during login run only once created here. The wait then needs
        // the app side connected and the broker holding a client for the seed phone subscribed to
        // zghl_door/<phone>. Without that subscription, a call sent right after login could reach
        // the broker first.
        runStartedServices();
        AppTestSupport.until(() -> ZgMqttServer.getInstance().isConnected() && connectedClient() != null
                && StandInBroker.subscribed(connectedClient(), "zghl_door/" + Store.SEED_PHONE));
        return home;
    }

    /** Creates and starts each service the app has started since the last call, as Android does. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedService call takes one intent off the queue, so services started
        // while this loop runs are run too. Intents without a component are skipped, and so is
        // MqttService, which login already created and which the app binds.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() == null || MqttService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // A service already created gets another startCommand on the same instance rather
                // than a second instance, as repeated startService calls do on Android.
                ServiceController<? extends Service> service = find(cls);
                if (service == null) {
                    service = Robolectric.buildService(cls, intent).create();
                    services.add(service);
                }
                service.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                // A started class that is missing from the classpath fails the test instead of
                // being skipped.
                throw new IllegalStateException(e);
            }
        }
        // Runs the work the started services posted to the main looper.
        AppTestSupport.idle();
    }

    /**
     * Returns the first controller whose service is an instance of cls, so a subclass also
     * matches; null when none does.
     */
    private static ServiceController<? extends Service> find(Class<? extends Service> cls) {
        for (ServiceController<?> service : services) {
            if (cls.isInstance(service.get())) {
                return (ServiceController<? extends Service>) service;
            }
        }
        return null;
    }

    /** Taps the service of the home screen's service tab that has this label; returns the screen it opens. */
    static Activity openService(ZGHomeActivity home, int label) {
        AppTestSupport.tab(home, R.string.service_name);
        View item = Screens.text(home.getWindow().getDecorView(), home.getString(label));
        assertNotNull(home.getString(label), item);
        // Climbs from the label's text view to its first clickable ancestor, which is the row that
        // reacts to the tap.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return AppTestSupport.nextStarted();
    }

    /** The id of the app's client as the broker has it, or null when it is not connected. */
    static String connectedClient() {
        // The app's client id begins with the seed phone and a colon. The first such id wins;
        // after a reconnect the broker reports a new one.
        for (String id : StandInBroker.clients()) {
            if (id.startsWith(Store.SEED_PHONE + ":")) {
                return id;
            }
        }
        return null;
    }

    /** Ends the services and the MQTT connection, which outlive a test in this process. */
    static void stop() {
        // Pending main-looper work finishes before the connection is stopped.
        AppTestSupport.idle();
        ZgMqttServer.getInstance().stopMqtt();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
        // MQTTService.running is static, so it keeps its last value into the next test unless
        // reset here.
        MQTTService.running = false;
        // Dropping every broker client makes connectedClient return null at the next login until
        // the new client connects.
        for (String id : StandInBroker.clients()) {
            StandInBroker.drop(id);
        }
    }
}
