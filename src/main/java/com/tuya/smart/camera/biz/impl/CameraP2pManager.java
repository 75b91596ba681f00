/*
 * Keeps one P2P camera per device id, created on first request, along with a user count that
 * callers raise and lower. shouldDestroy and shouldDisconnect turn that count into yes/no answers.
 * removeCameraReference drops the entry once no users remain. The single instance sits in a nested
 * holder class, so it is created when getInstance first runs.
 */
package com.tuya.smart.camera.biz.impl;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.chaos.L;

import java.util.HashMap;
import java.util.Map;

public class CameraP2pManager {

    private static final String TAG = "CameraP2pManager";

    /**
     * Entries are added only by get and removed only by removeCameraReference.
     */
    private Map<String, CameraP2pHolder> cameraP2pHolderMap = new HashMap<>();

    public static CameraP2pManager getInstance() {
        return CameraP2pManagerHolder.instance;
    }

    public void clearReferenceCount(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        if (!(holder == null)) {
            // Resets the count but keeps the entry, so a later removeCameraReference can drop it.
            holder.setUserNum(0);
            L.d(TAG, "clear, now: " + holder.getUserNum() + " devId: " + devId);
        } else {
            // error
            L.d(TAG, "clear but holder is empty, devId: " + devId);
        }
    }

    public void decrease(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        if (!(holder == null)) {
            // The count has no lower bound, so extra calls push it below zero. shouldDestroy still
            // treats that as no users.
            holder.setUserNum(holder.getUserNum() - 1);
            L.d(TAG, "decrease, now: " + holder.getUserNum() + " devId: " + devId);
        } else {
            // error
            L.d(TAG, "decrease but holder is empty, devId: " + devId);
        }
    }

    public synchronized ICameraP2P get(int provider, String devId) {
        // A holder is created only for an unseen id, so the provider of later calls is ignored.
        // For example, get(1, "a") then get(2, "a") both return the camera built for provider 1.
        if (!cameraP2pHolderMap.containsKey(devId)) {
            cameraP2pHolderMap.put(devId, new CameraP2pHolder(provider));
            L.d(TAG, "create CameraP2pHolder, devId: " + devId);
        }
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        // Returns null when the holder failed to build its camera. That holder stays mapped, so
        // later calls for this id also return null.
        return holder == null ? null : holder.getCameraP2P();
    }

    public int getCameraSize() {
        return cameraP2pHolderMap.size();
    }

    public void increase(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        if (!(holder == null)) {
            holder.setUserNum(holder.getUserNum() + 1);
            L.d(TAG, "increase, now: " + holder.getUserNum() + " devId: " + devId);
        } else {
            // error
            L.d(TAG, "increase but holder is empty, devId: " + devId);
        }
    }

    void removeCameraReference(String devId) {
        CameraP2pHolder holder = this.cameraP2pHolderMap.get(devId);
        if (!(holder == null)) {
            if (shouldDestroy(devId)) {
                // A holder whose camera is null stays mapped and is not logged.
                if (!(holder.getCameraP2P() == null)) {
                    L.d(TAG, "removeCameraReference, devId: " + devId);
                    this.cameraP2pHolderMap.remove(devId);
                    cameraP2pHolderMap.isEmpty();
                    holder.setCameraP2P(null);
                }
            } else {
                L.d(TAG, "removeCameraReference ignore, devId: " + devId);
            }
        } else {
            // error
            L.d(TAG, "removeCameraReference but holder is empty, devId: " + devId);
        }
        L.d(TAG, "camera size: " + getCameraSize());
    }

    public boolean shouldDestroy(String devId) {
        CameraP2pHolder holder = this.cameraP2pHolderMap.get(devId);
        return holder == null || holder.getUserNum() <= 0;
    }

    public boolean shouldDisconnect(String devId) {
        CameraP2pHolder holder = this.cameraP2pHolderMap.get(devId);
        // Returns true at a count of 1, where shouldDestroy still returns false.
        return holder == null || holder.getUserNum() <= 1;
    }

    private CameraP2pManager() {
    }

    static class CameraP2pManagerHolder {
        static CameraP2pManager instance = new CameraP2pManager();
    }
}
