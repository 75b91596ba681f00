// Part of the stand-in for the smart-home SDK (not served): a model of the SDK's MVP screens.
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
