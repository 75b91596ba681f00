// Stand-in for the smart-home SDK panel's firmware check presenter (not served): the base of a
// device kind's firmware check, run by the panel when it opens (autoCheck) or when the user asks
// (upgradeCheck). Its models answer through mHandler.
package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class FirmwareUpgradeBasePresenter extends BasePresenter {
    protected Context mContext;
    protected String mDevId;

    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        super(context);
        mContext = context;
        mDevId = devId;
    }

    public abstract void autoCheck();

    public abstract void upgradeCheck();
}
