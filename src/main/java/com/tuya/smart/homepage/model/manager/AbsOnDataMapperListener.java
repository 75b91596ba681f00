/*
 * FamilyHomeDataManager clears each listener's list and fills it with every mapped item. The
 * device listener's bridge hears the device pass. When no home is given, the device listener's
 * current home is tried first.
 */
package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * Where FamilyHomeDataManager maps one kind of data (devices or groups) to: the current home it
 * reads and the UI bean list it fills; the optional bridge hears each device mapped.
 */
public abstract class AbsOnDataMapperListener<T> {

    private AbsHomeDataManager.IOperationBridge<T> mOperationBridge;

    /**
     * The current home's handle, or null.
     */
    public abstract ITuyaHome getCurrentTuyaHome();

    /**
     * The list the mapped items go to.
     */
    public abstract List<HomeItemUIBean> getUIBeanList();

    public AbsHomeDataManager.IOperationBridge<T> getOperationBridge() {
        return mOperationBridge;
    }

    /**
     * Setting null makes the device pass run with no bridge.
     */
    public void setOperationBridge(AbsHomeDataManager.IOperationBridge<T> operationBridge) {
        this.mOperationBridge = operationBridge;
    }
}
