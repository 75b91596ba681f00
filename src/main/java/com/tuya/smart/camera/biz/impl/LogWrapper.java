package com.tuya.smart.camera.biz.impl;

import com.tuya.smart.audioengine.toolkit.api.ILog;
import com.tuya.smart.camera.utils.L;

/**
 * Implements the log interfaces of four toolkits in one class and sends each level to the matching
 * method of `L`, so all of them share one logging output.
 */
public class LogWrapper implements ILog, com.tuya.smart.p2p.toolkit.api.ILog, com.tuya.smart.camera.ffmpeg.toolkit.api.ILog, com.tuya.smart.camera.toolkit.api.ILog {

    @Override
    public void d(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        L.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.w(tag, msg);
    }

    /**
     * Only the tag and message are passed to `L.e`; the `Throwable` argument is not forwarded.
     */
    @Override
    public void e(String tag, String msg, Throwable tr) {
        L.e(tag, msg);
    }
}
