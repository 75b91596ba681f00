/*
 * Holds the single Paho Android client and wraps connecting, subscribing, publishing and receiving
 * for the rest of the service. connect reads account details from ZghlMClient, builds a fresh
 * client with a last-will message and, once connected, enables an offline buffer and subscribes
 * the default topics. Incoming payloads pass through one cached callback that keeps only JSON
 * objects addressed to this user or a known topic and hands them to the single listener.
 * Connection state changes reach that listener as integer codes, and all publish and subscribe
 * calls return silently while disconnected.
 */
package com.fenlanor.mqttservice.zg;

import android.content.Context;
import android.text.TextUtils;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.MqttData;
import com.fenlanor.mclient.client.beans.MqttInfo;
import com.fenlanor.mclient.client.utils.AppUUID;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.client.utils.ZghlUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttHelper {
    public static final String TAG = MqttHelper.class.getSimpleName();

    /**
     * Built once by getCallback and attached to every new client in connect, so it outlives
     * individual connections.
     */
    private MqttCallbackExtended callback;

    private MqttAndroidClient mqttClient;

    private static MqttHelper instance;
    private String serverUri;

    private String userPhone;

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Rebuilt with a fresh millisecond suffix on every connect, so each attempt presents a
     * different client id to the broker.
     */
    private String clientId;

    /**
     * Taken from the account info on each connect; publishToTopic sends here, and it stays null
     * until connect gets that far.
     */
    private String publishTopic;

    /**
     * Cache of subscribed topics used by isMyTopic; it stays null until refreshTopics runs, and
     * until then only messages addressed to userPhone are accepted.
     */
    private List<String> topics;

    /**
     * Guards against overlapping connect attempts. It is set before the async connect and cleared
     * on validation failure, connect success or failure, or a thrown MqttException.
     */
    private boolean connecting;

    public MqttListener getListener() {
        return listener;
    }

    private MqttListener listener;

    private MqttHelper() {

    }

    private void log(String log) {
        LogUtil.d(TAG, log);
    }

    public static synchronized MqttHelper getInstance() {
        if (instance == null) {
            instance = new MqttHelper();
            LogUtil.d(TAG, "MQTT  new MqttHelper()");
        }

        return instance;
    }

    /**
     * The anonymous callback reads listener, topics and userPhone from this instance at call time,
     * so changes to them take effect without replacing the callback.
     */
    private MqttCallbackExtended getCallback() {
        if (callback == null) {
            callback = new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverUri) {
                    // A reconnect re-subscribes the defaults; in both cases the listener gets
                    // STATE_CONNECTED from here, which is the only place that code is sent.
                    if (reconnect) {
                        log("Reconnected to : " + serverUri);
                        // Because Clean Session is true, we need to re-subscribe
                        subscribeDefault();
                    } else {
                        log("Connected to: " + serverUri);
                    }

                    if (listener != null)
                        listener.onMqttStateMessage(MqttListener.STATE_CONNECTED, "");
                }

                @Override
                public void connectionLost(Throwable cause) {
                    log("The Connection was lost.");
                    if (listener != null) {
                        String msg = "";
                        if (cause != null) {
                            if (!TextUtils.isEmpty(cause.getMessage())) {
                                msg = cause.getMessage();
                            }
                        }
                        listener.onMqttStateMessage(MqttListener.STATE_LOST, msg);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // The payload bytes are decoded with the platform default charset.
                    String data = new String(message.getPayload());//收到的消息
                    log("Incoming message: " + data);

                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // Only payloads that start with "{" and end with "}" are parsed; anything else
                    // is logged and dropped. A parse that yields null or a foreign target t is
                    // dropped too.
                    if (data.startsWith("{") && data.endsWith("}")) {
                        MqttData msgData = NetDataFormat.getDataByT(MqttData.class, data);
                        if (msgData != null && isMyTopic(msgData.getT())) {
                            if (listener != null)
                                listener.onMqttMessage(msgData);
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            };
        }
        return callback;
    }

    /**
     * Falls back to "zghl_door/" plus userPhone when ZghlMClient supplies no topics. The fallback
     * is added to the list returned by ZghlMClient when that list is empty, so userPhone must
     * already be set by connect or the topic ends in "null".
     */
    private List<String> getDefaultTopics() {
        List<String> topics = ZghlMClient.getInstance().getMqttTopics();
        if (topics == null) {
            topics = new ArrayList<>();
        }
        if (topics.size() == 0) {
            topics.add("zghl_door/" + userPhone);//默认订阅的id
        }
        return topics;
    }

    /**
     * Matching is a substring test on the list's string form. For example, with topics
     * ["zghl_door/138"], a target t of "138" or "door" is accepted because "[zghl_door/138]"
     * contains it. An exact match on userPhone is accepted either way.
     */
    private boolean isMyTopic(String topic) {
        if (topics != null && topics.size() > 0) {
            return topics.toString().contains(topic) || TextUtils.equals(userPhone, topic);
        } else {
            return TextUtils.equals(userPhone, topic);
        }

    }

    /**
     * Returns without error or notification when disconnected, and a publish exception is only
     * printed, so callers never learn whether a message left.
     */
    private void publish(String topic, String message) {
        if (!isConnected()) return;
        try {
            MqttMessage msg = new MqttMessage();
            msg.setPayload(message.getBytes());

            mqttClient.publish(topic, msg);
            log("Message Published " + topic + "  " + message);

            if (!mqttClient.isConnected()) {
                log(mqttClient.getBufferedMessageCount() + " messages in buffer.");
            }

        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The type string doubles as the user context and as the message of the STATE_SENT event on
     * success, letting the listener tell sends apart; failures produce no event.
     */
    private void publishWithToken(String topic, String message, final String token) {
        if (!isConnected()) return;
        try {
            MqttMessage msg = new MqttMessage();
            msg.setPayload(message.getBytes());
            mqttClient.publish(topic, msg, token, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (listener != null)
                        listener.onMqttStateMessage(MqttListener.STATE_SENT, token);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                }
            });
            log("Message Published");

            if (!mqttClient.isConnected()) {
                log(mqttClient.getBufferedMessageCount() + " messages in buffer.");
            }

        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The qos array is left at its default zeros, so every topic is subscribed at QoS 0 in a
     * single request; results are only logged.
     */
    public void subscribeTopics(String[] topics) {
        if (!isConnected()) return;
        if (topics != null && topics.length > 0) {
            int[] qosList = new int[topics.length];
            try {


                mqttClient.subscribe(topics, qosList, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        log("Subscribed! " + asyncActionToken.toString());
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        log("Failed to subscribe " + asyncActionToken.toString());
                    }
                });
            } catch (MqttException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Synchronized with the publish methods so a publish cannot run while mqttClient is being
     * replaced.
     */
    public synchronized void connect(Context context) {
        // The MqttConnection folder under app-specific external storage is wiped on every call,
        // before the network and state checks, even when no new connection is started.
        String cacheDir = context.getExternalFilesDir("MqttConnection").getAbsolutePath();
        SimpFileUtil.deleteDirectory(cacheDir);
        boolean hasNetWork = ZghlUtil.networkAvailable();
        LogUtil.d(TAG, "MQTT  网络连接状态:" + hasNetWork + "   MQTT接状态:" + isConnected() + "  isConnecting: " + connecting);
        // A new attempt needs a network, no live connection and no attempt already in flight;
        // otherwise the call only logs.
        if (hasNetWork && !isConnected() && !connecting) {

            MqttInfo mqttInfo = ZghlMClient.getInstance().getMqttInfo();
            if (mqttInfo == null) {
                LogUtil.d(TAG, "MQTT 帐号信息不完整，中断连接...");
                if (listener != null) {
                    listener.onMqttStateMessage(MqttListener.STATE_FAILED, "");
                }
                return;
            }
            connecting = true;
            String host = mqttInfo.getIp();
            String port = mqttInfo.getPort();
            String username = mqttInfo.getUsername();
            String password = mqttInfo.getPassword();
            publishTopic = mqttInfo.getPublish_topic();
            serverUri = "tcp://" + host + ":" + port;
            userPhone = ZghlMClient.getInstance().getUserPhone();
            // With no subscribe id, the id is a UUID followed directly by the time in ms; with
            // one, a colon separates them, for example "abc" at 123 ms gives "abc:123".
            if (TextUtils.isEmpty(mqttInfo.getSubscribe_id())) {
                clientId = AppUUID.getUUID() + System.currentTimeMillis();
            } else {
                clientId = mqttInfo.getSubscribe_id() + ":" + System.currentTimeMillis();
            }

            LogUtil.d(TAG, "MQTT  host:" + serverUri + " | username:" + username + " | password:" + "***" + " | topicId:" + userPhone + " | clientId:  " + clientId);

            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(username)) {
                LogUtil.d(TAG, "MQTT 帐号信息不完整，中断连接...");
                if (listener != null) {
                    listener.onMqttStateMessage(MqttListener.STATE_FAILED, "");
                }
                connecting = false;
                return;
            }

            // The will is a small JSON object with this client id and the user id; the broker
            // publishes it to "zghl_door/lwt" at QoS 0, not retained, if the connection drops
            // without a clean disconnect.
            String lwt = "{\"clientid\":\"" + clientId + "\",\"guid\":\"" + userPhone + "\"}";

            mqttClient = new MqttAndroidClient(context.getApplicationContext(), serverUri, clientId);
            mqttClient.setCallback(getCallback());

            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            mqttConnectOptions.setUserName(username);
            mqttConnectOptions.setPassword(password.toCharArray());
            // Automatic reconnect is off, so after a lost connection a new connect call is needed;
            // clean session means broker subscriptions are not kept and must be made again after
            // each connect.
            mqttConnectOptions.setAutomaticReconnect(false);
            mqttConnectOptions.setCleanSession(true);
            mqttConnectOptions.setWill("zghl_door/lwt", lwt.getBytes(), 0, false);

            try {
                mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        // While disconnected, up to 100 outgoing messages are held in memory only;
                        // with deleteOldest off, the oldest are kept and newer ones are refused
                        // once the buffer is full.
                        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                        disconnectedBufferOptions.setBufferEnabled(true);
                        disconnectedBufferOptions.setBufferSize(100);
                        disconnectedBufferOptions.setPersistBuffer(false);
                        disconnectedBufferOptions.setDeleteOldestMessages(false);
                        mqttClient.setBufferOpts(disconnectedBufferOptions);

                        //连接成功后需要再次订阅
                        subscribeDefault();
                        // This success path does not notify the listener; STATE_CONNECTED comes
                        // from connectComplete in the callback.
                        connecting = false;
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        log("Failed to connect to: " + serverUri);
                        log("Failed to connect to: " + exception.getMessage());
                        connecting = false;
                        if (listener != null) {
                            listener.onMqttStateMessage(MqttListener.STATE_LOST, "");
                        }
                    }
                });
            } catch (MqttException ex) {
                ex.printStackTrace();
                connecting = false;
            }

        }
    }

    /**
     * On first use it caches and subscribes the default topics. Later calls subscribe only the
     * topics that are new and append them to the cache. For example, cache [a/1] and fetched list
     * [a/1, a/2]: a/1 is removed from the fetched list, a/2 is subscribed, and the cache becomes
     * [a/1, a/2].
     */
    public void refreshTopics() {
        if (topics == null || topics.size() == 0) {
            topics = getDefaultTopics();
            subscribeDefault();
        } else {
            List<String> newTopics = ZghlMClient.getInstance().getMqttTopics();
            if (newTopics != null && newTopics.size() > 0) {
                int lastSize = topics.size();
                String newTopicsStr = newTopics.toString();
                for (int i = 0; i < lastSize; i++) {
                    if (newTopicsStr.contains(topics.get(i))) {
                        newTopics.remove(topics.get(i));
                    }
                }
                subscribeList(newTopics);
                topics.addAll(newTopics);
            }
        }

    }

    /**
     * A null client counts as disconnected, which makes every publish and subscribeTopics call a
     * silent no-op before the first connect.
     */
    public boolean isConnected() {
        return mqttClient != null && mqttClient.isConnected();
    }

    public synchronized void publishToTopic(String message) {
        publish(publishTopic, message);
    }

    public synchronized void publishTo(String topic, String message) {
        publish(topic, message);
    }

    /**
     * An empty type goes through plain publish with no delivery event; a non-empty type requests a
     * STATE_SENT event on success.
     */
    public synchronized void publishWithType(String topic, String message, String type) {
        if (TextUtils.isEmpty(type)) {
            publish(topic, message);
        } else {
            publishWithToken(topic, message, type);
        }
    }


    public void setListener(MqttListener listener) {
        this.listener = listener;
    }

    /**
     * Only a connected client is disconnected and cleared; if disconnect throws, the reference is
     * kept.
     */
    public void disconnect() {
        if (isConnected()) {
            try {
                mqttClient.disconnect();
                mqttClient = null;
            } catch (MqttException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Re-reads the topic list from ZghlMClient on every call and does not update the topics cache.
     */
    public void subscribeDefault() {
        subscribeList(getDefaultTopics());
    }


    /**
     * Unlike subscribeTopics, this has no connection check, so mqttClient must already be set; it
     * subscribes at QoS 0.
     */
    public void subscribe(final String topic) {
        int qos = 0;
        try {
            mqttClient.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    log("Subscribed! " + topic);

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                                      Throwable exception) {
                    // The subscription could not be performed
                    log("Failed to subscribe " + topic);

                }
            });

        } catch (MqttException e) {
            System.err.println("Exception whilst subscribing");
            e.printStackTrace();
        }
    }

    /**
     * Null and empty lists are ignored; otherwise the list is copied into an array and sent as one
     * subscribe request.
     */
    public void subscribeList(List<String> topics) {
        if (topics != null) {
            if (topics.size() > 0) {
                String[] topicArr = new String[topics.size()];
                topics.toArray(topicArr);
                subscribeTopics(topicArr);
            }
        }
    }

    /**
     * Codes sent through onMqttStateMessage: 0 means missing account info, 1 a completed
     * connection, 2 a lost connection or failed connect attempt, 3 a delivered publishWithType
     * message.
     */
    public interface MqttListener {
        int STATE_FAILED = 0;
        int STATE_CONNECTED = 1;
        int STATE_LOST = 2;
        int STATE_SENT = 3;

        public void onMqttStateMessage(int stateCode, String msg);

        public void onMqttMessage(MqttData mqttData);
    }
}
