/*
 * The contract of the motion and sound detection page's model. It builds rows and routes
 * operations the same way as FuncListModel, and it answers on/off and support queries for the
 * page's main switches and linked settings.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The motion and sound detection settings of a camera.
 */
public interface IMotionMonitorModel {
    List<IDisplayableItem<?>> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

    String getDevId();

    boolean getScreenNapShot();

    ICameraFunc getFuncById(String id);

    void onDestroy();

    boolean isMotionMonitorOpen();

    boolean isMotionScreenOpen();

    boolean isSoundOpen();

    boolean isSupportMotionMonitor();

    boolean isSupportSoundCheck();

    boolean isSupportMotionScreen();

    boolean isSupportDetectionPolygonArea();

    boolean isSupportMotionLinked();
}
