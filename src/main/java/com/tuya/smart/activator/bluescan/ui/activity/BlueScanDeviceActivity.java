/*
 * Ties the ScanDeviceActivity base screen to BlueScanDevicePresenter. User actions go to the
 * presenter, and the presenter answers through IBlueScanDeviceView to change rows. Rows are the
 * adapter's TyDisplayActiveBean list, addressed by position. Every state change goes through
 * setState and ends in refreshCount, which recounts the completed rows, updates the count and
 * redraws. The Wi-Fi credentials come from the intent, can be replaced by InputWifiActivity's
 * answer, and can be cleared by the presenter.
 */
package com.tuya.smart.activator.bluescan.ui.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.bluescan.ui.base.ScanDeviceActivity;
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;
import com.tuya.smart.activator.bluescan.ui.presenter.BlueScanDevicePresenter;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The manual Bluetooth pairing screen (route "blueScan"): it searches for Bluetooth devices (or
 * takes those the automatic scan found, "flagDeviceList"), lists them, and adds the ones the user
 * taps, or all of them, asking for the Wi-Fi where a device needs it.
 */
public class BlueScanDeviceActivity extends ScanDeviceActivity implements IBlueScanDeviceView {

    private BlueScanDevicePresenter mBluePresenter;
    /**
     * The presenter reads these through getWifiName and getWifiPwd; they are null until the intent
     * or InputWifiActivity gives them, and resetWifiNamePwd clears them.
     */
    private String mWifiName;
    private String mWifiPwd;

    @Override
    protected void initData() {
        mWifiName = getIntent().getStringExtra("ssid");
        mWifiPwd = getIntent().getStringExtra("password");
        mBluePresenter = new BlueScanDevicePresenter(this, this);
        // The flag is set whenever the extra is present, even for an empty list, while activation
        // below starts only for a non-empty one.
        ActivatorContext.INSTANCE.setFromBleWifiScanPop(getIntent().getSerializableExtra("flagDeviceList") != null);
        @SuppressWarnings("unchecked")
        List<TyActivatorScanDeviceBean> found = (List<TyActivatorScanDeviceBean>) getIntent().getSerializableExtra("flagDeviceList");
        // A null or empty list starts nothing here; otherwise every device is handed over in order
        // before a single call activates them all.
        if (found != null && !found.isEmpty()) {
            hasDeviceNotNeedAnim();
            for (TyActivatorScanDeviceBean bean : found) {
                mBluePresenter.deviceFound(bean);
            }
            mBluePresenter.startAllDeviceActivate();
        }
    }

    @Override
    protected BlueScanDeviceAdapter getAdapter() {
        return new BlueScanDeviceAdapter(this);
    }

    @Override
    protected Object getFillingPointData() {
        Map<String, Object> map = new HashMap<>();
        map.put("linkMode", 7);
        return map;
    }

    @Override
    public void startScan() {
        super.startScan();
        rippleView.startRippleAnimation();
        mBluePresenter.startBlueScan();
    }

    @Override
    protected void clickBack() {
        mBluePresenter.finishActivityLogic();
    }

    @Override
    protected void goNextStep() {
        mBluePresenter.finishActivityLogicNextStep();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter's finishActivityLogic and super is never called, so the back
        // key alone does not close the screen.
        mBluePresenter.finishActivityLogic();
    }

    @Override
    public void clickAddAllDevice() {
        mBluePresenter.startAllDeviceActivate();
    }

    @Override
    public void clickCannotSearchDevice() {
        // Closes the screen without stopping activation here; onDestroy stops only the Bluetooth
        // search.
        finish();
    }

    @Override
    public void onClickTimeout() {
        // The presenter's search is stopped first, so the retry begins from a stopped scan.
        mBluePresenter.stopBlueScan();
        startScan();
    }

    @Override
    public void onClickAddManual() {
        finish();
    }

    // ---- the rows

    @Override
    public void onAddClick(TyDisplayActiveBean bean) {
        mBluePresenter.startActivate(bean);
    }

    @Override
    public void onCancelClick(TyDisplayActiveBean bean) {
        mBluePresenter.cancelCurrentDeviceActivate(bean);
    }

    @Override
    public void onFailureClick(TyDisplayActiveBean bean) {
        mBluePresenter.failureJump(bean);
    }

    @Override
    public void onDeviceTimeOut(TyDisplayActiveBean bean) {
        // A row's timeout is handled like the user cancelling that row.
        mBluePresenter.cancelCurrentDeviceActivate(bean);
    }

    // ---- IBlueScanDeviceView

    @Override
    public List<TyDisplayActiveBean> getAllData() {
        // Rows are changed through the beans this returns and then redrawn by refreshCount.
        return mAdapter.getDataList();
    }

    @Override
    public void isFindDevice(TyDisplayActiveBean bean) {
        hasDeviceAnim();
        mAdapter.addData(bean);
        showOrHideAllActivate(true);
        refreshCount();
    }

    private TyDisplayActiveBean at(int position) {
        // A position outside the list gives null, which setState ignores. For example,
        // activateSuccess(5) with 3 rows changes no row but still refreshes the counts.
        return position >= 0 && position < getAllData().size() ? getAllData().get(position) : null;
    }

    private void refreshCount() {
        // Counts the complete rows against the total; for example, 4 rows with 1 complete and 1
        // failed show 4 and 1. Every row is then redrawn.
        int success = 0;
        for (TyDisplayActiveBean bean : getAllData()) {
            if (bean.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                success++;
            }
        }
        refreshCurrentDevicesNum(getAllData().size(), success);
        mAdapter.refresh();
    }

    private void setState(TyDisplayActiveBean bean, TyDeviceStateEnum state, int process, String msg) {
        // Ignores a null bean, which at() returns for a position out of range.
        if (bean != null) {
            bean.setDeviceState(state);
            bean.setProcess(process);
            bean.setErrorMsg(msg);
        }
    }

    @Override
    public void startDeviceActivate(List<TyDisplayActiveBean> list) {
        for (TyDisplayActiveBean bean : list) {
            // Rows started by the presenter get process 1, while processDeviceStatus and add-all
            // set 0; the message is cleared in each case.
            setState(bean, TyDeviceStateEnum.DEVICE_PROCESS_STATE, 1, null);
        }
        refreshCount();
    }

    @Override
    public void processDeviceStatus(List<TyDisplayActiveBean> list) {
        for (TyDisplayActiveBean bean : list) {
            setState(bean, TyDeviceStateEnum.DEVICE_PROCESS_STATE, 0, null);
        }
        refreshCount();
    }

    @Override
    public void startAllDeviceActivate() {
        for (TyDisplayActiveBean bean : getAllData()) {
            // Only rows that report isAddible change; the others keep their state and message.
            if (bean.isAddible()) {
                setState(bean, TyDeviceStateEnum.DEVICE_PROCESS_STATE, 0, null);
            }
        }
        refreshCount();
    }

    @Override
    public void activateSuccess(int position) {
        // Completion sets process to 100 and clears the message, and configSuccessDevice runs
        // before the recount.
        setState(at(position), TyDeviceStateEnum.DEVICE_COMPLETE_STATE, 100, null);
        configSuccessDevice();
        refreshCount();
    }

    @Override
    public void activateFailure(int position, String errorMsg) {
        // Failure and retry both set process to 0 and keep the presenter's message; they differ
        // only in the state they set.
        setState(at(position), TyDeviceStateEnum.DEVICE_FAIL_STATE, 0, errorMsg);
        refreshCount();
    }

    @Override
    public void activateCanRetry(int position, String errorMsg) {
        setState(at(position), TyDeviceStateEnum.DEVICE_RETRY_STATE, 0, errorMsg);
        refreshCount();
    }

    @Override
    public void activateCancel(int position) {
        setState(at(position), TyDeviceStateEnum.DEVICE_ADD_STATE, 0, null);
        refreshCount();
    }

    @Override
    public void stopAllActivate() {
        // Stops the search, then the activation, then the adapter's UI refresh; the rows keep
        // their current states.
        mBluePresenter.stopBlueScan();
        mBluePresenter.stopActivate();
        mAdapter.stopUiRefresh();
    }

    @Override
    public void showNextBtn() {
        configSuccessDevice();
    }

    @Override
    public String getWifiName() {
        return mWifiName;
    }

    @Override
    public String getWifiPwd() {
        return mWifiPwd;
    }

    @Override
    public void resetWifiNamePwd() {
        mWifiName = null;
        mWifiPwd = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Wi-Fi password request is handled here; other results go to super alone.
        if (requestCode == BlueScanDevicePresenter.REQUESTCODE_WIFI_PWD) {
            // A null result is not a skip, yet it changes no credentials. Either way the
            // presenter's input state is reset before it continues with the skip flag.
            boolean skip = data != null && data.getBooleanExtra(InputWifiActivity.EXTRA_SKIP, false);
            if (data != null && !skip) {
                mWifiName = data.getStringExtra(InputWifiActivity.EXTRA_SSID);
                mWifiPwd = data.getStringExtra(InputWifiActivity.EXTRA_PASSWORD);
            }
            mBluePresenter.resetInputWifi();
            mBluePresenter.startActivateContinue(skip);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the Bluetooth search is stopped here; stopAllActivate is what also stops the
        // activation.
        mBluePresenter.stopBlueScan();
        super.onDestroy();
    }
}
