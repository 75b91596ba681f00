/*
 * Drives a device's firmware upgrade screen. onCreate picks a mesh or a normal OTA model by device
 * type. The model reports back through onReceivedInfo, onStatusChanged and, for mesh,
 * mMeshListener. onReceivedInfo fills the module list and decides whether the upgrade button
 * shows, and upgrade starts the model. showProgress, succeeded and failed then update the views,
 * and after success the info is fetched again.
 */
package com.tuya.smart.panel.newota.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syteno.stencil.component.download.Downloader;
import com.tuya.ota.R;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.model.MeshOtaModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware upgrade screen of a device (extra "devId"): its modules' versions and the new
 * firmware waiting, the upgrade with its progress, and the auto-upgrade switch. A Wi-Fi device
 * fetches its firmware itself (a gateway's sub-device through its gateway); for a mesh device the
 * phone downloads the file and sends it.
 */
public class OTAActivity extends AppCompatActivity implements IOTAView, IOTAView.IOTAControlModel, IUpdateInfoParse {

    private String mDevId;
    /**
     * True only for a BLE mesh device. It is fixed in onCreate and decides both the model and the
     * upgrade path.
     */
    private boolean mMesh;
    private OTANormalModel mModel;
    /**
     * The last list from onReceivedInfo; upgrade searches it for a module with a new version.
     */
    private List<UpgradeInfoBean> mInfo = new ArrayList<>();
    /** the mesh module being installed */
    private BLEUpgradeBean mMeshUpgrade;

    private TextView mTvInfo;
    private TextView mTvStatus;
    private ProgressBar mProgress;
    private Button mBtnUpgrade;
    private CompoundButton mSwitchAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_firmware_upgrade);
        mTvInfo = findViewById(R.id.ota_tv_info);
        mTvStatus = findViewById(R.id.ota_tv_status);
        mProgress = findViewById(R.id.ota_progress);
        mBtnUpgrade = findViewById(R.id.ota_btn_upgrade);
        mSwitchAuto = findViewById(R.id.ota_switch_auto);

        mDevId = getIntent().getStringExtra("devId");
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // A device missing from the SDK's cache counts as not mesh.
        mMesh = device != null && device.isBleMesh();
        SafeHandler handler = new SafeHandler();
        // Both models share one handler and report to this activity as their view; only the mesh
        // model gets mMeshListener.
        mModel = mMesh ? new MeshOtaModel(this, handler, mDevId, this, mMeshListener)
                : new OTANormalModel(this, handler, mDevId, this);
        // Set up before the auto-upgrade and info queries below are sent.
        mModel.initListener();

        // device is captured here, so upgrade handles a null device itself.
        mBtnUpgrade.setOnClickListener(v -> upgrade(device));
        mModel.getAutoUpgradeState(new ITuyaDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // 1 means on; a null or any other value leaves the switch off.
                mSwitchAuto.setChecked(result != null && result == 1);
                mSwitchAuto.setVisibility(View.VISIBLE);
                // The listener is attached only after setChecked, so showing the stored state is
                // not sent back as a change.
                mSwitchAuto.setOnCheckedChangeListener((button, checked) -> switchAuto(checked));
            }

            // On failure the switch stays hidden, since it is never made visible.
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        mModel.checkOTAInfo(this);
    }

    /**
     * Sends 1 to turn auto upgrade on and 0 to turn it off.
     */
    private void switchAuto(boolean enable) {
        mModel.switchAutoUpgradeState(enable ? 1 : 0, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                // Detached while the switch is turned back, or setChecked would call switchAuto
                // again and send the undone state.
                mSwitchAuto.setOnCheckedChangeListener(null);
                mSwitchAuto.setChecked(!enable);
                mSwitchAuto.setOnCheckedChangeListener((button, checked) -> switchAuto(checked));
                mTvStatus.setText(error);
            }
        });
    }

    @Override
    public void onReceivedInfo(List<UpgradeInfoBean> infoList) {
        mInfo = infoList;
        StringBuilder text = new StringBuilder();
        boolean waiting = false;
        boolean upgrading = false;
        for (UpgradeInfoBean info : infoList) {
            // Every module gets a line with its type and current version. A module with a new
            // version gets a second line with that version and its description.
            text.append(getString(R.string.ota_module_version, info.getTypeDesc(), info.getCurrentVersion())).append('\n');
            if (info.getUpgradeStatus() == UpgradeInfoBean.STATUS_NEW_VERSION) {
                text.append(getString(R.string.ota_new_version, info.getVersion(), info.getDesc())).append('\n');
                waiting = true;
            } else if (info.getUpgradeStatus() == UpgradeInfoBean.STATUS_UPGRADING) {
                upgrading = true;
                // an upgrade started before this screen opened: show how far it is
                mModel.queryOTAProgress(info.getType(), new ITuyaResultCallback<OTAProgressBean>() {
                    @Override
                    public void onSuccess(OTAProgressBean result) {
                        showProgress(result.getProgress());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }
        }
        // Trimmed to drop the newline after the last line.
        mTvInfo.setText(text.toString().trim());
        // Shows only when some module waits and none is upgrading. It is re-enabled in case an
        // earlier tap disabled it.
        mBtnUpgrade.setVisibility(waiting && !upgrading ? View.VISIBLE : View.GONE);
        mBtnUpgrade.setEnabled(true);
        // after an upgrade the status keeps telling of it
        if (!waiting && !upgrading && mTvStatus.length() == 0) {
            mTvStatus.setText(R.string.ota_latest);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Shows the error message as the status text.
        mTvStatus.setText(errorMessage);
    }

    private void upgrade(DeviceBean device) {
        // Stays disabled until onReceivedInfo or failed turns it back on, so one tap starts one
        // upgrade.
        mBtnUpgrade.setEnabled(false);
        if (!mMesh) {
            // A parent device id marks a sub-device, which gets sendElectionOtaNotification; any
            // other Wi-Fi device gets startOTA.
            if (device != null && !TextUtils.isEmpty(device.getParentDevId())) {
                mModel.sendElectionOtaNotification();
            } else {
                mModel.startOTA();
            }
            return;
        }
        // The first module with a new version is the one installed.
        for (UpgradeInfoBean info : mInfo) {
            if (info.getUpgradeStatus() == UpgradeInfoBean.STATUS_NEW_VERSION) {
                mMeshUpgrade = (BLEUpgradeBean) info;
                break;
            }
        }
        // The cast holds because mModel is a MeshOtaModel whenever mMesh is true.
        final MeshOtaModel meshModel = (MeshOtaModel) mModel;
        meshModel.downloadUpgradePackage(mMeshUpgrade, new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadFinish(String path) {
                // Installing starts only once the file is fully downloaded, from its local path.
                meshModel.startOTA(mMeshUpgrade, path);
            }

            @Override
            public void onDownloadProgress(int progress) {
                // Download progress goes only to the status text, not to the progress bar.
                mTvStatus.setText(getString(R.string.ota_downloading, progress));
            }

            @Override
            public void onDownloadError(int code, String msg) {
                failed(msg);
            }
        });
    }

    private void showProgress(int progress) {
        // A negative progress is ignored, leaving the views as they are.
        if (progress < 0) {
            return;
        }
        // The button stays hidden while an upgrade runs; onReceivedInfo shows it again when a
        // module waits.
        mBtnUpgrade.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
        mTvStatus.setText(getString(R.string.ota_upgrading, progress));
    }

    private void succeeded(String version) {
        mProgress.setVisibility(View.GONE);
        mTvStatus.setText(getString(R.string.ota_success, version));
        // Fetches the info again, so the module shows its new version and the button hides when
        // nothing waits.
        mModel.checkOTAInfo(this);
    }

    private void failed(String error) {
        mProgress.setVisibility(View.GONE);
        // The button comes back so the upgrade can be tried again.
        mBtnUpgrade.setEnabled(true);
        mTvStatus.setText(getString(R.string.ota_failed, error));
    }

    @Override
    public void onStatusChanged(int status, int otaType, String devId, Object obj) {
        switch (status) {
            case 0:
                // Status 0 shows the bar at zero.
                showProgress(0);
                break;
            case IOtaStatusListener.STATUS_UPGRADING:
                // obj is an OTAProgressBean for this status, a version string for success, and a
                // Result for failure and for status 10.
                showProgress(((OTAProgressBean) obj).getProgress());
                break;
            case IOtaStatusListener.STATUS_SUCCESS:
                succeeded((String) obj);
                break;
            case IOtaStatusListener.STATUS_FAILURE:
            case 10:
                failed(((Result) obj).getError());
                break;
            // Other statuses change nothing.
            default:
                break;
        }
    }

    /** what the mesh model reports: 1 when the file was sent and while installing, 3 when done */
    private final IOtaListener mMeshListener = new IOtaListener() {
        @Override
        public void onSuccess(int otaType) {
            // Any other success type shows the bar at zero until progress arrives.
            if (otaType == 3) {
                // Reports the version of the module picked in upgrade.
                succeeded(mMeshUpgrade.getVersion());
            } else {
                showProgress(0);
            }
        }

        @Override
        public void onFailure(int otaType, String code, String error) {
            failed(error);
        }

        @Override
        public void onProgress(int otaType, int progress) {
            showProgress(progress);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model once the activity is torn down.
        mModel.onDestroy();
    }
}
