// Part of the backend stand-in (see StandInBackend): the MQTT side. It starts the broker stand-in
// (standin.broker.StandInBroker), hands its address out with the login data (Store.mqttIp and
// mqttPort), and plays the server and the door stations on it: it publishes their commands to a
// user's topic ({"f", "t", "c", "m"}, as MqttHelper reads them) and answers what the app publishes,
// as a door station would.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.broker.StandInBroker;

public class MqttRoutes implements Routes {
    /** The server's own id: the sender of calls and the topic the app's replies go to (publish_topic). */
    public static final String SERVER = "server_php";

    private static volatile MqttRoutes current;

    private Store store;
    /** What the app published, oldest first: {topic, f, t, c, m}. */
    private final List<JSONObject> received = new ArrayList<>();

    static {
        StandInBroker.setListener((clientId, topic, payload) -> {
            MqttRoutes doors = current;
            if (doors != null) {
                doors.onPublish(topic, payload);
            }
        });
    }

    @Override
    public void register(Api api) {
        store = api.store();
        store.mqttIp = "127.0.0.1";
        store.mqttPort = String.valueOf(StandInBroker.start());
        current = this;
    }

    private static MqttRoutes doors() {
        if (current == null) {
            StandInBackend.store();
        }
        return current;
    }

    /** A command to the user as MQTT (and a push) carries it: {"f", "t", "c", "m"}. */
    public static String message(String phone, String from, String cmd, Object m) {
        JSONObject msg = new JSONObject(true);
        msg.put("f", from);
        msg.put("t", phone);
        msg.put("c", cmd);
        msg.put("m", m);
        return msg.toJSONString();
    }

    /** Sends a command to the user's topic; returns the message as sent. */
    public static String send(String phone, String from, String cmd, Object m) {
        String text = message(phone, from, cmd, m);
        StandInBroker.publish("zghl_door/" + phone, text);
        return text;
    }

    /** The door rings the user: callUp (or callVideo) with the call; returns the message. */
    public static String callUp(String phone, String guid, boolean video) {
        return send(phone, SERVER, video ? "callVideo" : "callUp", call(phone, guid));
    }

    /**
     * A door's call to the user: g the door, t the time in seconds, s the door's SIP account, u its
     * snapshot, n its name, c the community, p the user's SIP account.
     */
    public static JSONObject call(String phone, String guid) {
        MqttRoutes doors = doors();
        JSONObject gate;
        String community;
        synchronized (doors.store) {
            gate = doors.store.find(doors.store.gates, "guid", guid);
            JSONObject project = gate == null ? null : doors.store.find(doors.store.projects, "uid", gate.getString("project_uid"));
            community = project == null ? "" : project.getString("project_name");
        }
        JSONObject call = new JSONObject(true);
        call.put("g", guid);
        call.put("t", String.valueOf(Store.now()));
        call.put("s", doorSip(guid));
        call.put("u", "");
        call.put("n", gate == null ? "" : gate.getString("gate_name"));
        call.put("c", community);
        call.put("p", "1" + phone.substring(Math.max(0, phone.length() - 4)));
        return call;
    }

    /** The door hangs up its call to the user (g door, t time). */
    public static String hangUp(String phone, String guid) {
        JSONObject call = new JSONObject(true);
        call.put("g", guid);
        call.put("t", String.valueOf(Store.now()));
        return send(phone, SERVER, "hangUp", call);
    }

    /** The door's SIP account: 9 and the digits of its guid. */
    public static String doorSip(String guid) {
        return "9" + guid.replaceAll("\\D", "");
    }

    /** What the app has published since the last reset, oldest first: {topic, f, t, c, m}. */
    public static List<JSONObject> received() {
        MqttRoutes doors = doors();
        synchronized (doors.received) {
            return new ArrayList<>(doors.received);
        }
    }

    /** The last message the app published with this command, or null. */
    public static JSONObject lastReceived(String cmd) {
        List<JSONObject> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (cmd.equals(all.get(i).getString("c"))) {
                return all.get(i);
            }
        }
        return null;
    }

    private void onPublish(String topic, String payload) {
        JSONObject msg;
        try {
            msg = JSON.parseObject(payload);
        } catch (RuntimeException e) {
            return;
        }
        if (msg == null) {
            return;
        }
        msg.put("topic", topic);
        synchronized (received) {
            received.add(msg);
        }
        String to = topic.startsWith("zghl_door/") ? topic.substring("zghl_door/".length()) : topic;
        String user = msg.getString("f");
        String cmd = String.valueOf(msg.getString("c"));
        if (user == null || user.isEmpty()) {
            return;
        }
        JSONObject gate;
        synchronized (store) {
            gate = store.find(store.gates, "guid", to);
        }
        switch (cmd) {
            case "cctv":
                // The door answers a camera call with the SIP account to dial.
                if (gate != null) {
                    JSONObject answer = new JSONObject(true);
                    answer.put("t", doorSip(to));
                    send(user, to, "answer_lin", answer);
                }
                break;
            case "ladder_up":
            case "ladder_down":
                send(user, to, gate != null ? "LadderSuccess" : "LadderFail", "");
                break;
            case "broadcast":
                // The community's doors take the SOS notice and confirm it.
                send(user, to, "broadcast_back", "");
                break;
            default:
                break;
        }
    }
}
