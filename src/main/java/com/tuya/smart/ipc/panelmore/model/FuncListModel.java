/*
 * A settings page built from a list of features. getListShowData rebuilds the features with
 * funcs() and keeps the rows of supported ones. findFunc and onOperate route a row's id to the
 * first feature whose id is a prefix of it, passing the page handler. findFunc builds the list on
 * its own if the rows were never loaded.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings page made of camera features: the rows of those the camera supports, and the
 * operations routed to the feature whose id the row's id starts with.
 */
public abstract class FuncListModel extends BasePanelMoreModel {

    /**
     * Replaced by a fresh list on each getListShowData, so operations always reach the feature
     * objects behind the rows on screen.
     */
    private List<ICameraFunc> funcList = new ArrayList<>();

    public FuncListModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    protected abstract List<ICameraFunc> funcs();

    public List<IDisplayableItem<?>> getListShowData() {
        funcList = funcs();
        List<IDisplayableItem<?>> list = new ArrayList<>();
        for (ICameraFunc func : funcList) {
            // Unsupported features give no rows, and a null row list is skipped.
            if (func.isSupport()) {
                List<IDisplayableItem<?>> rows = func.getDisplayableItemClassType(mContext);
                if (rows != null) {
                    list.addAll(rows);
                }
            }
        }
        return list;
    }

    public ICameraFunc findFunc(String id) {
        if (id == null) {
            return null;
        }
        // Covers operations that arrive before getListShowData has built the list.
        if (funcList.isEmpty()) {
            funcList = funcs();
        }
        for (ICameraFunc func : funcList) {
            // Features are checked in list order and the first match wins. A row id such as
            // "FuncMotionMonitorSwitch" matches the feature with exactly that id.
            if (id.equals(func.getId()) || id.startsWith(func.getId())) {
                return func;
            }
        }
        return null;
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        ICameraFunc func = findFunc(id);
        // An unknown or null id does nothing.
        if (func != null) {
            func.onOperate(id, type, status, mHandler);
        }
    }
}
