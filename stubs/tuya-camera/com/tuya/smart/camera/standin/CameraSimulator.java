// Stand-in for the cameras themselves (devices, not rebuilt): per camera whether it sleeps, its
// picture quality, and its SD card: the card's state (1 fine, 2 faulty, 3 full, 4 formatting,
// 5 no card) and the recordings on it, by day; formatting the card when asked (it reports its state
// and progress on its data points "sd_status" and "sd_format_state"). Whether a camera is online is
// the cloud's (TuyaCloud's DeviceBean). A test or the app's start puts recordings on a card.
package com.tuya.smart.camera.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CameraSimulator {

    public static class Recording {
        /** seconds since 1970 */
        public final int start;
        public final int end;

        Recording(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static class Camera {
        public final String devId;
        public volatile boolean sleeping;
        public volatile int clarity = 4;
        public volatile int sdStatus = 1;
        /** day "yyyyMMdd" to its recordings, oldest first */
        final TreeMap<String, List<Recording>> recordings = new TreeMap<>();
        /** hotspot (AP) mode: on, its name and password */
        public volatile boolean apEnable;
        public volatile String apSsid = "";
        public volatile String apPwd = "";
        /** the Wi-Fi networks the camera sees: name to signal (0..100), and the one it uses */
        public final Map<String, Integer> wifiNetworks = new java.util.LinkedHashMap<>();
        public volatile String wifiSsid = "";
        /** the pictures and videos the camera took for its messages: url to bytes */
        final Map<String, byte[]> mediaFiles = new HashMap<>();

        Camera(String devId) {
            this.devId = devId;
        }

        public synchronized List<Recording> day(String day) {
            List<Recording> list = recordings.get(day);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        /** the days of "yyyyMM" with recordings, as "dd" */
        public synchronized List<String> days(String month) {
            List<String> days = new ArrayList<>();
            for (String d : recordings.keySet()) {
                if (d.startsWith(month) && !recordings.get(d).isEmpty()) {
                    days.add(d.substring(6));
                }
            }
            return days;
        }

        /** the recordings that overlap [start, end] */
        public synchronized List<Recording> between(int start, int end) {
            List<Recording> list = new ArrayList<>();
            for (List<Recording> day : recordings.values()) {
                for (Recording r : day) {
                    if (r.end > start && r.start < end) {
                        list.add(r);
                    }
                }
            }
            return list;
        }

        public synchronized void deleteDay(String day) {
            recordings.remove(day);
        }

        /** formatting empties the card */
        public synchronized void clearCard() {
            recordings.clear();
        }

        public synchronized byte[] media(String url) {
            return mediaFiles.get(url);
        }
    }

    private static final Map<String, Camera> cameras = new HashMap<>();

    public static synchronized Camera of(String devId) {
        Camera camera = cameras.get(devId);
        if (camera == null) {
            camera = new Camera(devId);
            cameras.put(devId, camera);
        }
        return camera;
    }

    public static synchronized void reset() {
        cameras.clear();
    }

    static String dayOf(int seconds) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(seconds * 1000L));
    }

    /** a recording on the camera's SD card, from start to end (seconds since 1970) */
    public static void addRecording(String devId, int start, int end) {
        Camera camera = of(devId);
        synchronized (camera) {
            String day = dayOf(start);
            List<Recording> list = camera.recordings.get(day);
            if (list == null) {
                list = new ArrayList<>();
                camera.recordings.put(day, list);
            }
            list.add(new Recording(start, end));
            list.sort((a, b) -> Integer.compare(a.start, b.start));
        }
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Formats the camera's card: state 4 and the card emptied at once, the progress reported every
     * half second in steps of 25; at 100 the state is 1 again.
     */
    public static void format(String devId) {
        Camera camera = of(devId);
        camera.sdStatus = 4;
        camera.clearCard();
        report(devId, "sd_status", 4);
        for (int step = 0; step <= 4; step++) {
            int percent = step * 25;
            MAIN.postDelayed(() -> {
                report(devId, "sd_format_state", percent);
                if (percent == 100) {
                    camera.sdStatus = 1;
                    report(devId, "sd_status", 1);
                }
            }, 500L * step);
        }
    }

    /** the camera reports a data point (by its code) to the cloud */
    private static void report(String devId, String code, Object value) {
        com.tuya.smart.sdk.bean.DeviceBean bean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            return;
        }
        for (com.tuya.smart.android.device.bean.SchemaBean s : bean.getSchemaMap().values()) {
            if (s != null && code.equals(s.code)) {
                // In the Tuya SDK, publishDps sends a command from the app to the device, whereas
                // a real camera reports its own data points. This stub uses that app-side call to
                // put the camera's state on the data point.
                com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(devId)
                        .publishDps("{\"" + s.id + "\":" + com.alibaba.fastjson.JSON.toJSONString(value) + "}", null);
                return;
            }
        }
    }

    /** the picture or video stored under url by any camera, or null */
    public static synchronized byte[] mediaOf(String url) {
        for (Camera camera : cameras.values()) {
            byte[] bytes = camera.media(url);
            if (bytes != null) {
                return bytes;
            }
        }
        return null;
    }

    /** a picture or video the camera stored for a message, fetched by its url */
    public static void addMedia(String devId, String url, byte[] bytes) {
        Camera camera = of(devId);
        synchronized (camera) {
            camera.mediaFiles.put(url, bytes);
        }
    }
}
