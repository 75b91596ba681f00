/*
 * Methods the React Native bridge offers for the RTSP player. Mirroring and stream setup take a
 * reactTag, the play, record, snapshot and scale calls take a viewId, and openAlbum names no view.
 */
package com.tuya.smart.rnplugin.tyrctrtspmediamanager;

import com.facebook.react.bridge.Promise;

/**
 * What JavaScript may ask of the RTSP player module; each call names the player view by its React
 * tag and is answered through the promise.
 */
public interface ITYRCTRTSPMediaManagerSpec {
    void forceMirror(int reactTag, boolean mirror, Promise promise);

    void initStream(int reactTag, Promise promise);

    void openAlbum(Promise promise);

    void snapshot(int viewId, Promise promise);

    void snapshotWithScale(int viewId, float scale, Promise promise);

    void startPlay(int viewId, Promise promise);

    void startRecord(int viewId, Promise promise);

    void stopPlay(int viewId, Promise promise);

    void stopRecord(int viewId, Promise promise);

    void transformPlayerWithScale(int viewId, float scale, Promise promise);
}
