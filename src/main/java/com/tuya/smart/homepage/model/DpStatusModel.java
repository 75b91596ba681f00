/*
 * Sends data-point commands to a device or a group after looking up its cached bean in
 * FamilyHomeDataManager, and reports the outcome as an int code. The code is 0 when the command is
 * published, -1 when the bean or the device service is missing, and -2 when the request is
 * refused. The device service is resolved once at construction and used by both operations.
 */
package com.tuya.smart.homepage.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;

public class DpStatusModel extends BaseModel implements IDpStatusModel {
    private final static String TAG = "DpStatusModel";

    /**
     * Resolved once in the constructor and may be null, in which case both request methods return
     * -1 instead of publishing.
     */
    private AbsDeviceService mDeviceService;

    public DpStatusModel(Context ctx) {
        super(ctx);
        mDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IClientParseBean getDeviceParseBean(String devId) {
        return FamilyHomeDataManager.getInstance().getDeviceParseBean(devId);
    }

    @Override
    public GroupBean getOriginalData(String group) {
        FamilyHomeDataManager manager = FamilyHomeDataManager.getInstance();
        // The entry for this id must be a GroupBean or null, because any other bean type makes the
        // cast throw ClassCastException.
        return (GroupBean) manager.getOriginalDataByUIId(group);
    }

    @Override
    public int requestDpGroupOperate(String uiId, String dps) {
        int dpGroupDpsRequest = -1;
        GroupBean groupBean = getOriginalData(uiId);
        if (groupBean == null) {
            return -1;
        }
        // A group with zero devices yields -2 without publishing, so an existing empty group
        // returns -2 even when the service is present.
        if (groupBean.getDeviceNum() == 0) {
            dpGroupDpsRequest = -2;
        } else {
            if (mDeviceService != null) {
                mDeviceService.publishDps(groupBean.getId(), dps, null);
                dpGroupDpsRequest = 0;
            }
        }
        return dpGroupDpsRequest;
    }

    @Override
    public int requestDpOperate(String devId, String dps) {
        DeviceBean deviceBean = (DeviceBean) FamilyHomeDataManager.getInstance().getOriginalDataByUIId(devId);
        if (deviceBean != null) {
            ApiConfig.EnvConfig env = Wgine.getEnv();
            // A refusal needs all three conditions: a gateway type other than "v", an environment
            // other than ONLINE, and a runtime env of "prod". An ONLINE environment always passes
            // this check.
            if (!TextUtils.equals("v", deviceBean.getGwType()) && !ApiConfig.EnvConfig.ONLINE.equals(env)) {
                if ("prod".equals(deviceBean.getRuntimeEnv())) {
                    return -2;
                }
            }
            if (mDeviceService != null) {
                mDeviceService.publishDps(deviceBean.getDevId(), dps, null);
                return 0;
            }
        }
        L.e(TAG, "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...");
        return -1;
    }

}
