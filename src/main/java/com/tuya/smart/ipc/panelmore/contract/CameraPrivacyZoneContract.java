/*
 * Holds only a Model interface: it supplies display rows, applies row operations by id without a
 * handler, and is released with onDestroy.
 */
package com.tuya.smart.ipc.panelmore.contract;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The privacy zone settings page.
 */
public class CameraPrivacyZoneContract {
    public interface Model {
        List<IDisplayableItem<?>> getListShowData();

        void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

        void onDestroy();
    }
}
