// Part of the stand-in for the camera SDK (not served): the channel sleeping cameras listen on.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.camera.standin.CameraSimulator;

class WakeChannel {
    static void publish(String topic) {
        if (topic != null && topic.startsWith("m/w/")) {
            CameraSimulator.of(topic.substring(4)).sleeping = false;
        }
    }
}
