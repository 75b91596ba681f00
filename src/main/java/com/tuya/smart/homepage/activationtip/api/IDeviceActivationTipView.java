/*
 * Contract of the tip view: create its View with the inflater, hand it the devices that are not
 * activated, and release it in onDestroy.
 */
package com.tuya.smart.homepage.activationtip.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The home page's tip about devices of the home that are not activated yet.
 */
public interface IDeviceActivationTipView {
    View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot);

    void onDestroy();

    void updateActivationTipView(List<DeviceBean> unActivatedDevices);
}
