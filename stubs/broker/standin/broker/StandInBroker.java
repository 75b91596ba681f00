// Stand-in for the MQTT broker that the app's MqttHelper connects to (tcp://<ip>:<port> of the
// login reply's mqtt data): the served broker Moquette, embedded, on 127.0.0.1 at a free port,
// kept in memory (no persistence, no telemetry) and open to any user name and password. The
// backend stand-in hands out its address and plays the door stations on it (MqttRoutes).
package standin.broker;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInBroker {
    /** Told of every message a client publishes. */
    public interface Listener {
        void onPublish(String clientId, String topic, String payload);
    }

    private static final String SELF = "standin-broker";
    private static Server server;
    private static int port;
    private static volatile Listener listener;
    private static final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    private StandInBroker() {
    }

    /** Starts the broker once; returns its port on 127.0.0.1. */
    public static synchronized int start() {
        if (server != null) {
            return port;
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "0");
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("netty.epoll", "false");
        Server broker = new Server();
        try {
            broker.startServer(new MemoryConfig(props), Collections.singletonList(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return SELF;
                }

                @Override
                public void onPublish(InterceptPublishMessage msg) {
                    Listener target = listener;
                    if (target != null) {
                        target.onPublish(msg.getClientID(), msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8));
                    }
                }

                @Override
                public void onSubscribe(InterceptSubscribeMessage msg) {
                    subscriptions.add(msg.getClientID() + " " + msg.getTopicFilter());
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }
            }));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in broker did not start", e);
        }
        // The port is known once the listening socket is bound, which completes on another thread.
        for (int i = 0; i < 500 && broker.getPort() <= 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (broker.getPort() <= 0) {
            broker.stopServer();
            throw new IllegalStateException("stand-in broker did not bind");
        }
        server = broker;
        port = broker.getPort();
        return port;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /** Publishes a message (QoS 0, not retained) to the clients subscribed to the topic. */
    public static void publish(String topic, String payload) {
        start();
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .qos(MqttQoS.AT_MOST_ONCE)
                .retained(false)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8))
                .build(), SELF);
    }

    /** Whether the client has subscribed to this topic (filter). */
    public static boolean subscribed(String clientId, String topic) {
        return subscriptions.contains(clientId + " " + topic);
    }

    /** The ids of the clients connected now. */
    public static List<String> clients() {
        List<String> ids = new ArrayList<>();
        if (server != null) {
            for (ClientDescriptor client : server.listConnectedClients()) {
                ids.add(client.getClientID());
            }
        }
        return ids;
    }

    /** Drops a client's connection, as a broken network would; false when it has none (any more). */
    public static boolean drop(String clientId) {
        try {
            return server != null && server.disconnectClient(clientId);
        } catch (NullPointerException closing) {
            // Moquette still holds the session of a client whose connection is closing, without it
            return false;
        }
    }
}
