// Stand-in for the camera kit's settings screen contract (not served).
package com.tuya.smart.camera.base.view;

import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem<?>> list);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);
}
