/*
 * Presenter that starts BLE firmware upgrade checks and reacts to their results. A check runs in
 * one of two modes, automatic or user-started, and a flag records which one. The model reports
 * back through mHandler, and handleMessage turns the check result into a dialog in automatic mode
 * or into opening BLEOTAActivity in user mode. In user mode a loading indicator and an error toast
 * are shown; in automatic mode both are left out.
 */
package com.tuya.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.bleota.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.utils.OTAUpgradeUtils;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.panel.firmware.presenter.FirmwareUpgradeBasePresenter;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeBLEPresenter extends FirmwareUpgradeBasePresenter {

    /**
     * These codes are the message "what" values the model reports with. Only the two check codes
     * are handled here; every message also goes on to the base presenter.
     */
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001; // after check upgrade info success
    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;// after check upgrade info failed
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;
    public static final int MSG_FIRMWARE_UPGRADE_SUCCESS = 1006;
    /**
     * Set before each check and read again when the result arrives, so a later call to autoCheck
     * or upgradeCheck changes how an earlier pending result is shown.
     */
    private boolean autoCheck = false;
    private IFirmwareUpgradeBLEModel mModel;

    public FirmwareUpgradeBLEPresenter(Context context, String devID) {
        super(context, devID);
        mModel = new FirmwareUpgradeBLEModel(context, devID, mHandler);
    }

    @Override
    public void autoCheck() {
        // The flag is set even when no check runs, which keeps any later result handling silent
        // until upgradeCheck clears it.
        autoCheck = true;
        ITuyaBleManager bleManager = getBleManager();
        // An automatic check only runs when a BLE manager exists and reports the device as locally
        // online; otherwise nothing happens.
        if (bleManager != null && bleManager.isBleLocalOnline(mDevId)) {
            check();
        }
    }

    private ITuyaBleManager getBleManager() {
        // Returns null when the BLE plugin service is not available.
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getTuyaBleManager();
    }

    @Override
    public void upgradeCheck() {
        autoCheck = false;
        check();
    }

    private void check() {
        // The loading indicator is shown only for user-started checks; both check result cases
        // hide it again.
        if (!autoCheck) {
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        }
        mModel.bleFirmwareUpgradeCheck(mDevId);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL:
                ProgressUtil.hideLoading();
                // A failed automatic check stays silent, while a user-started one shows a
                // no-network toast.
                if (!autoCheck) {
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                }
                break;

        }
        // The message is always passed on to the base presenter, including the two codes handled
        // above.
        return super.handleMessage(msg);
    }

    private void checkVersionSuccess(Message msg) {
        // The payload is the Result the model sent with MSG_CHECK_UPGRADE_SUCC, and its object is
        // cast to an ArrayList; a null list is treated as empty.
        ArrayList<BLEUpgradeBean> models = (ArrayList<BLEUpgradeBean>) ((Result) msg.obj).getObj();
        if (models == null) {
            models = new ArrayList<>();
        }
        if (autoCheck) {
            // A forced upgrade takes priority over a reminder; when neither applies, an automatic
            // check shows nothing.
            if (OTAUpgradeUtils.isForceUpgrade(models)) {
                upgradeDialog(true, models);
            } else if (OTAUpgradeUtils.isRemindUpgrade(models)) {
                upgradeDialog(false, models);
            }
        } else {
            // A user-started check opens BLEOTAActivity only when at least one entry is returned.
            // An Activity context starts it for a result with request code 1002, and any other
            // context uses a plain start.
            if (models.size() > 0) {
                Intent intent = new Intent(mContext, BLEOTAActivity.class);
                intent.putExtra("devId", mDevId);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, MSG_CHECK_UPGRADE_FAIL);
                } else {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    private void upgradeDialog(final boolean forceUpgrade, List<BLEUpgradeBean> models) {
        // The dialog is only shown when the context is an Activity, so with any other context an
        // automatic check shows nothing.
        if (mContext instanceof Activity) {
            StringBuilder desc = new StringBuilder();
            for (UpgradeInfoBean model : models
            ) {
                // Only entries whose status is STATUS_NEW_VERSION go into the text. Each one adds
                // "typeDesc:\ndesc\n", so two such entries produce four lines.
                if (model.getUpgradeStatus() == UpgradeInfoBean.STATUS_NEW_VERSION) {
                    desc.append(model.getTypeDesc()).append(":\n").append(model.getDesc()).append("\n");
                }
            }
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.firmware_has_upgrade_title)
                    , desc.toString(),
                    mContext.getString(R.string.firmware_upgrade_now), mContext.getString(R.string.cancel)
                    , false, true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object userData) {
                                // Cancelling a forced upgrade closes the host Activity. The cast
                                // relies on the Activity check made before the dialog was shown.
                                if (forceUpgrade) {
                                    ((Activity) mContext).finish();
                                }
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object userData) {

                                // Confirming opens BLEOTAActivity for this device, with the same
                                // request code and fallback as the user-started path.
                                Intent intent = new Intent(mContext, BLEOTAActivity.class);
                                intent.putExtra("devId", mDevId);
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).startActivityForResult(intent, MSG_CHECK_UPGRADE_FAIL);
                                } else {
                                    mContext.startActivity(intent);
                                }

                            return true;
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
