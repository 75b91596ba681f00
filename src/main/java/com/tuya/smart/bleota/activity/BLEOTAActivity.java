/*
 * Drives one upgrade through the model and a handler. onCreate requests the check, handleMessage
 * routes each answer, show lists the modules and picks the firmware to offer, and the button
 * starts the download. A downloaded file goes to send, which passes it to the model's OTA use case
 * and reports progress. Errors from the check, the download or the OTA all end in failed, which
 * lets the user try again. After a success the check runs again, so the list shows the new
 * versions.
 */
package com.tuya.smart.bleota.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.presenter.FirmwareUpgradeBLEPresenter;
import com.tuya.smart.sdk.api.IOtaListener;

import java.util.List;

/**
 * The firmware upgrade screen of a Bluetooth LE device (extra "devId"): its modules' versions and
 * the new firmware waiting; the upgrade downloads the file, checks it and sends it to the device,
 * which installs it. The result is RESULT_OK once a firmware is installed.
 */
public class BLEOTAActivity extends AppCompatActivity implements Handler.Callback {

    private String mDevId;
    private IFirmwareUpgradeBLEModel mModel;
    /** the module whose new firmware is offered */
    private BLEUpgradeBean mUpgrade;

    private TextView mTvInfo;
    private TextView mTvStatus;
    private ProgressBar mProgress;
    private Button mBtnUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_firmware_upgrade);
        mTvInfo = findViewById(R.id.ota_tv_info);
        mTvStatus = findViewById(R.id.ota_tv_status);
        mProgress = findViewById(R.id.ota_progress);
        mBtnUpgrade = findViewById(R.id.ota_btn_upgrade);

        mDevId = getIntent().getStringExtra("devId");
        // This activity is the handler's callback, so every answer from the model arrives in
        // handleMessage.
        mModel = new FirmwareUpgradeBLEModel(this, mDevId, new SafeHandler(this, this));
        mBtnUpgrade.setOnClickListener(v -> {
            // The button is disabled at once so a second tap cannot start a second download; show
            // or failed enables it again.
            mBtnUpgrade.setEnabled(false);
            mTvStatus.setText(R.string.ota_download_start);
            // The button is visible only while show has set mUpgrade, so the module on offer is
            // the one that gets downloaded.
            mModel.downloadUpgradePackage(mUpgrade);
        });
        mModel.bleFirmwareUpgradeCheck(mDevId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_SUCC:
                show((List<BLEUpgradeBean>) result.getObj());
                return true;
            case FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL:
            case FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL:
                failed(result.getError());
                return true;
            case FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC:
                // the payload is "version#path"
                String payload = (String) result.getObj();
                // Everything after the first '#' is taken as the path, so "1.2#/cache/fw.bin"
                // gives "/cache/fw.bin". With no '#', indexOf returns -1, so the whole payload is
                // taken.
                send(payload.substring(payload.indexOf('#') + 1));
                return true;
            default:
                // Returning false leaves messages this callback does not know to the handler's
                // usual processing.
                return false;
        }
    }

    private void show(List<BLEUpgradeBean> infoList) {
        StringBuilder text = new StringBuilder();
        // mUpgrade is reset first, so a re-check after an upgrade forgets the module just
        // installed unless it is still on offer.
        mUpgrade = null;
        for (BLEUpgradeBean info : infoList) {
            text.append(getString(R.string.ota_module_version, info.getTypeDesc(), info.getCurrentVersion())).append('\n');
            // Only the first module with a waiting version is offered; the other modules still
            // show their current version.
            if (info.getUpgradeStatus() == BLEUpgradeBean.STATUS_NEW_VERSION && mUpgrade == null) {
                text.append(getString(R.string.ota_new_version, info.getVersion(), info.getDesc())).append('\n');
                mUpgrade = info;
            }
        }
        // trim removes the newline left after the last line.
        mTvInfo.setText(text.toString().trim());
        mBtnUpgrade.setVisibility(mUpgrade != null ? View.VISIBLE : View.GONE);
        mBtnUpgrade.setEnabled(true);
        // after an upgrade the status keeps telling of it
        if (mUpgrade == null && mTvStatus.length() == 0) {
            mTvStatus.setText(R.string.ota_latest);
        }
    }

    private void send(String path) {
        // The version is read now because onSuccess runs the check again, and show then replaces
        // mUpgrade.
        final String version = mUpgrade.getVersion();
        // Starting at 0 hides the button and shows the bar before the first progress report
        // arrives.
        showProgress(0);
        mModel.obtainBleOtaUseCase().startOta(mUpgrade, path, new IOtaListener() {
            @Override
            public void onSuccess(int otaType) {
                mProgress.setVisibility(View.GONE);
                mTvStatus.setText(getString(R.string.ota_success, version));
                // RESULT_OK stays set even if a later upgrade on this screen fails.
                setResult(RESULT_OK);
                mModel.bleFirmwareUpgradeCheck(mDevId);
            }

            @Override
            public void onFailure(int otaType, String code, String error) {
                failed(error);
            }

            @Override
            public void onProgress(int otaType, int progress) {
                showProgress(progress);
            }
        });
    }

    private void showProgress(int progress) {
        mBtnUpgrade.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
        mTvStatus.setText(getString(R.string.ota_upgrading, progress));
    }

    private void failed(String error) {
        mProgress.setVisibility(View.GONE);
        if (mUpgrade != null) {
            // The button comes back only when a module is on offer, so a failed first check leaves
            // no button to press.
            mBtnUpgrade.setVisibility(View.VISIBLE);
        }
        mBtnUpgrade.setEnabled(true);
        mTvStatus.setText(getString(R.string.ota_failed, error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model was built for this activity and its handler, so it is torn down together with
        // the activity.
        mModel.onDestroy();
    }
}
