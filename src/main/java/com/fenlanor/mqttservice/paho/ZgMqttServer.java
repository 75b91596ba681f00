/*
 * Bridges the MQTT connection to the upper-level client listener: it turns incoming MQTT commands
 * into listener callbacks and builds outgoing call-control messages. The first getInstance call
 * registers this object as the MqttHelper listener, so messages flow from MqttHelper's callback
 * through onMqttMessage and on to ZghlMClient's listener. Outgoing methods wrap a command and
 * payload in MqttData, serialize it to JSON and hand it to MqttHelper. Most replies go to the
 * configured publish topic, with the recipient carried inside the payload, while sendMessage
 * publishes to a per-recipient topic.
 */
package com.fenlanor.mqttservice.paho;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.MQBackPY;
import com.fenlanor.mclient.client.beans.MQFromPY;
import com.fenlanor.mclient.client.beans.MQT;
import com.fenlanor.mclient.client.beans.MqttData;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.mqttservice.zg.MqttHelper;

public class ZgMqttServer implements MqttHelper.MqttListener {
    public static final String TAG = ZgMqttServer.class.getSimpleName();

    /**
     * Created lazily under the class lock in getInstance and never reset, so one instance serves
     * the whole process.
     */
    private static ZgMqttServer mMQTTService;

    /**
     * Registering here means incoming MQTT messages and state changes are dispatched nowhere until
     * getInstance has run at least once; a later setListener call on MqttHelper would replace this
     * object.
     */
    private ZgMqttServer() {
        MqttHelper.getInstance().setListener(this);
    }

    public static final synchronized ZgMqttServer getInstance() {
        if (mMQTTService == null) {
            mMQTTService = new ZgMqttServer();
        }
        return mMQTTService;
    }

    /**
     * Re-serializes the untyped payload m to JSON and parses it as MQFromPY to read its timestamp.
     * It then sends an "answer" acknowledgement carrying ("a", timestamp) back to sender f, stamps
     * f onto the parsed call record and stores it through ZghlMClient. The acknowledgement is
     * published before the record is saved.
     */
    private void saveCallUpInfo(MqttData msgData) {
        MQFromPY msg = NetDataFormat.getDataByT(MQFromPY.class, NetDataFormat.toJSONString(msgData.getM()));
        MQBackPY ansVideo = new MQBackPY("a", msg.getTimestamp());
        msg.setF(msgData.getF());
        String jsonAns = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), msgData.getF(), "answer", ansVideo));
        MqttHelper.getInstance().publishToTopic(jsonAns);
        //保存呼梯信息
        ZghlMClient.getInstance().saveCallUpInfo(msg);
    }

    /**
     * 呼梯结束
     *
     * @param msgFrom
     * @param msgFromTime
     */
    public void callFinish(String msgFrom, String msgFromTime) {
        //生成发送的消息数据
        String json = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), msgFrom, "lin_out", new MQT(msgFromTime)));
        // Publishes to the publish topic taken from the account info in connect; the caller's id
        // travels only as the MqttData recipient field.
        MqttHelper.getInstance().publishToTopic(json);
    }

    /**
     * Only acts when the client is not connected, and connect still refuses to start without a
     * network or while an attempt is already in progress.
     */
    public void connectMqtt() {
        if (!MqttHelper.getInstance().isConnected()) {
            MqttHelper.getInstance().disconnect();
            MqttHelper.getInstance().connect(UtilsLib.getInstance());
        }
    }

    /**
     * 更新mqtt订阅主题
     */
    public void freshTopic() {
        //订阅对应id
        MqttHelper.getInstance().refreshTopics();
    }

    /**
     * 呼梯应答
     */
    public void hangUpAnswed(String msgFrom, String msgFromTime) {
        String jsonHang = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), msgFrom, "hang_up", new MQT(msgFromTime)));
        MqttHelper.getInstance().publishToTopic(jsonHang);
    }


    /**
     * mqtt连接状态
     */
    public boolean isConnected() {
        return MqttHelper.getInstance().isConnected();
    }


    /**
     * Dispatches on command c. When no upper listener is set, the message is dropped entirely,
     * including the automatic replies below, so senders get no acknowledgement or echo.
     */
    @Override
    public void onMqttMessage(MqttData msgData) {
        //无上层监听时不处理
        if (ZghlMClient.getInstance().getMqttListener() == null) {
            return;
        }
        String msgCmd = msgData.getC();
        switch (msgCmd) {
            case "answer_lin":
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage(msgData.getC(), msgData.getM().toString());
                break;
            // Both call types are saved and acknowledged the same way and reported to the listener
            // as "callUp"; the message is "0" for callUp and "1" for callVideo.
            case "callUp":
                saveCallUpInfo(msgData);
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage("callUp", "0");
                break;
            case "callVideo":
                saveCallUpInfo(msgData);
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage("callUp", "1");
                break;
            // The command string includes the single quotes, and the reply reuses that same quoted
            // command with the original payload m, addressed back to sender f.
            case "'sipOnline'": {
                //原样回复给发送方
                String jsonAns = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), msgData.getF(), "'sipOnline'", msgData.getM()));
                MqttHelper.getInstance().publishToTopic(jsonAns);
            }
            break;
            // Acknowledges with the same ("a", timestamp) answer used for incoming calls, then
            // tells the listener with an empty message.
            case "hangUp": {
                MQFromPY msg = NetDataFormat.getDataByT(MQFromPY.class, NetDataFormat.toJSONString(msgData.getM()));
                MQBackPY ansHang = new MQBackPY("a", msg.getTimestamp());
                String jsonAns = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), msgData.getF(), "answer", ansHang));
                MqttHelper.getInstance().publishToTopic(jsonAns);
                //通知挂断
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage("hangUp", "");
            }
            break;
            // For these result commands the listener receives the sender id f as the message, not
            // the payload.
            case "LadderSuccess":
            case "LadderFail":
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage(msgData.getC(), msgData.getF());
                break;
            case "openDoorSuccess": {
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage("openDoorSuccess", msgData.getF());
            }
            break;
            case "broadcast":
            case "broadcast_back":
            case "Ladderno":
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage(msgData.getC(), msgData.getF());
                break;
            // Unknown commands still reach the listener, with an empty message, so new commands
            // can be handled upstream without changes here.
            default:
                //其它情况
                ZghlMClient.getInstance().getMqttListener().onReceiveMessage(msgData.getC(), "");
                break;
        }
    }

    /**
     * Only connected, lost and failed are forwarded; STATE_SENT and any other code are ignored, as
     * is everything when no upper listener is set.
     */
    @Override
    public void onMqttStateMessage(int stateCode, String msg) {
        if (ZghlMClient.getInstance().getMqttListener() == null) {
            return;
        }
        if (stateCode == MqttHelper.MqttListener.STATE_CONNECTED) {//MQTT连接成功
            ZghlMClient.getInstance().getMqttListener().onConnectionStateChange(true, msg);
        } else if (stateCode == MqttHelper.MqttListener.STATE_LOST || stateCode == MqttHelper.MqttListener.STATE_FAILED) {//MQTT连接断开或者连接失败
            ZghlMClient.getInstance().getMqttListener().onConnectionStateChange(false, msg);
        }
    }

    /**
     * 拒绝呼梯请求
     *
     * @param refuseTo
     * @param id
     * @param timestamp
     */
    public void refuse(String refuseTo, String id, String timestamp) {
        String json = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), refuseTo, "refuse", new MQT(timestamp)));
        MqttHelper.getInstance().publishToTopic(json);
    }

    /**
     * 发送string消息到mqtt
     *
     * @param to        发往
     * @param from      从
     * @param cmd       命令
     * @param json_data 发送的内容
     */
    public void sendMessage(String to, String from, String cmd, String json_data) {
        // Unlike the reply methods, this publishes to "zghl_door/" plus the recipient, the same
        // pattern MqttHelper uses for its default subscription. The string content is wrapped in
        // MQT rather than sent as raw JSON.
        String json = NetDataFormat.toJSONString(new MqttData(from, to, cmd, new MQT(json_data)));
        MqttHelper.getInstance().publishTo("zghl_door/" + to, json);
    }


    public void startAnswer(String msgFrom, String msgFromTime) {
        //生成发送的消息数据
        String json = NetDataFormat.toJSONString(new MqttData(MqttHelper.getInstance().getUserPhone(), msgFrom, "answer_lin", new MQT(msgFromTime)));
        MqttHelper.getInstance().publishToTopic(json);
    }


    /**
     * 主动停止mqtt服务,如退出当前用户时
     */
    public void stopMqtt() {
        MqttHelper.getInstance().disconnect();
    }


    /**
     * 发送object消息到mqtt
     *
     * @param to        发往
     * @param from      从
     * @param cmd       命令
     * @param json_data 发送的内容
     */
    public void sendMessage(String to, String from, String cmd, Object json_data) {
        // The object overload places json_data directly as the payload m, so it is serialized as
        // nested JSON rather than wrapped in MQT.
        String json = NetDataFormat.toJSONString(new MqttData(from, to, cmd, json_data));
        MqttHelper.getInstance().publishTo("zghl_door/" + to, json);
    }
}
