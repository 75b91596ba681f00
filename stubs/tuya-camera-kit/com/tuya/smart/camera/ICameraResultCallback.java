// Stand-in for the camera kit (not served): an answer handed back later.
package com.tuya.smart.camera;

public interface ICameraResultCallback<T> {
    void onCallback(T obj);
}
