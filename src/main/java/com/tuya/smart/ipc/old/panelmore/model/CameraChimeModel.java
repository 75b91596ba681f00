/*
 * Reads the chime settings once in init and holds edits in fields. setFinal publishes the kind
 * first. Only if that succeeds, and the kind is digital with ring-time support, does it then
 * publish the ring time. All results reach the page as mHandler messages rather than return
 * values.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseMqttModel;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * The chime of a doorbell camera, on its data points: the kind (chime_ring_tune: mechanical,
 * digital, none) and a digital chime's ring time (chime_settings, seconds, in its schema's range).
 * Changes are kept here until setFinal; the page hears 101 when the time changed and 103 when the
 * camera took the settings (arg1 0) or not (1).
 */
public class CameraChimeModel extends BaseMqttModel implements ICameraChimeModel {

    private ChimeMode selected = ChimeMode.WITHOUT;
    private int runTime;
    /**
     * 1 to 10 seconds stands until init finds a range in the schema.
     */
    private int min = 1;
    private int max = 10;

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void init() {
        // A missing or unknown tune reads as WITHOUT.
        String tune = mMQTTCamera.queryValueByDPCode("chime_ring_tune", String.class);
        if ("mechanical".equals(tune)) {
            selected = ChimeMode.MECHIANEL;
        } else if ("digital".equals(tune)) {
            selected = ChimeMode.DIGITAL;
        } else {
            selected = ChimeMode.WITHOUT;
        }
        JSONObject range = mMQTTCamera.querySchemaPropertyByDPCode("chime_settings", JSONObject.class);
        if (range != null) {
            // getIntValue gives 0 for a missing key, so a schema without min or max yields 0 for
            // that bound.
            min = range.getIntValue("min");
            max = range.getIntValue("max");
        }
        Integer time = mMQTTCamera.queryValueByDPCode("chime_settings", Integer.class);
        // Clamped into the range: with 1 to 10, a stored 15 becomes 10, 0 becomes 1, and no value
        // becomes the minimum.
        runTime = time == null ? min : Math.max(min, Math.min(max, time));
    }

    @Override
    public ChimeMode getSelectedModel() {
        return selected;
    }

    @Override
    public void setSelectedModel(ChimeMode mode) {
        // Only stored here; nothing reaches the camera until setFinal.
        selected = mode;
    }

    @Override
    public boolean isSupportRunTime() {
        return mMQTTCamera.querySupportByDPCode("chime_settings");
    }

    @Override
    public int getRunTime() {
        return runTime;
    }

    @Override
    public void setRunTime(int runTime) {
        // Stored as given, without clamping to min and max; message 101 follows every call, even
        // one that leaves the value unchanged.
        this.runTime = runTime;
        mHandler.sendEmptyMessage(101);
    }

    @Override
    public int getMaxRunTime() {
        return max;
    }

    @Override
    public int getMinRunTime() {
        return min;
    }

    private void answer(int ok) {
        // Message.obtain takes a pooled message aimed at mHandler with what set to 103.
        Message msg = Message.obtain(mHandler, 103);
        msg.arg1 = ok;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setFinal() {
        // Any mode other than the two named ones is sent as none.
        String tune = selected == ChimeMode.MECHIANEL ? "mechanical" : selected == ChimeMode.DIGITAL ? "digital" : "none";
        mMQTTCamera.publishDP("chime_ring_tune", tune, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // Reads selected when the reply arrives. If the ring time then fails, the page
                // hears 1 even though the kind was already changed.
                if (selected == ChimeMode.DIGITAL && isSupportRunTime()) {
                    mMQTTCamera.publishDP("chime_settings", runTime, new IPublishDpsCallback() {
                        @Override
                        public void onPublishDpsSuccess() {
                            answer(0);
                        }

                        @Override
                        public void onPublishDpsFail(String errorCode, String errorMsg) {
                            answer(1);
                        }
                    });
                } else {
                    answer(0);
                }
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                answer(1);
            }
        });
    }
}
