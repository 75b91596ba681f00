/*
 * Lists the devices found by a scan and lets the user start configuring them row by row. initData
 * splits the intent's beans into rows held in devList: type 8 beans become one row, or one row per
 * mesh id when there are several mesh ids, and type 9 beans form a single row. Beans of any other
 * type are dropped. Selection changes go through updateData(DeviceScanConfigBean), and a row click
 * goes to startConfig, which passes the row to the presenter. Results arrive through
 * onActivityResult or onResultByBindDeviceSuccessPage, which remove handled rows and close the
 * flow once devList is empty. onDestroy hands leftover type 8 ids and still-pending type 9 beans
 * back to the presenter before destroying it.
 */
package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.activator.auto.ui.lightning.presenter.ScanConfigDevicePresenter;
import com.tuya.smart.activator.auto.ui.lightning.view.IScanFindConfigView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.ui.kit.activity.ConfigBaseActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.utils.BaseActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Selection of added devices
 */
public class ScanConfigFindDeviceActivity extends ConfigBaseActivity implements IScanFindConfigView {
    private static final String TAG = "ScanConfigFindDeviceActivity";

    /**
     * The list is read back with an unchecked cast in initData.
     */
    public static final String SCANNED_DEVICES_JSON = "scanFindBeansJson";

    /**
     * 用于展示扫描到的设备
     */
    private RecyclerView mRecyclerView;
    private ScanConfigFindDeviceAdapter mAdapter;

    /*
     * View Presenter
     */
    private ScanConfigDevicePresenter mPresenter;

    /*
     * the variables of data
     */
    private List<List<DeviceScanConfigBean>> devList = new ArrayList<>();

    private Map<String, DeviceScanConfigBean> mWifiDevices = new HashMap<>();
    /**
     * Keyed by device config id. It holds type 9 beans that have not been sent for configuration,
     * and these are cancelled in onDestroy.
     */
    private Map<String, DeviceScanConfigBean> mCancelLightningDevices = new HashMap<>();

    public static void openScanFindAction(Context context, List<DeviceScanConfigBean> scanConfigBean) {
        Intent intent = new Intent(context, ScanConfigFindDeviceActivity.class);
        intent.putExtra(SCANNED_DEVICES_JSON, (Serializable) scanConfigBean);
        // The context is cast to Activity, so a non-Activity Context throws ClassCastException.
        BaseActivityUtils.startActivity((Activity) context, intent, 1, false);
    }

    private void removeHasBindDevs() {
        if (devList == null || devList.size() == 0) {
            return;
        }
        Iterator<List<DeviceScanConfigBean>> iterator = devList.iterator();
        List<String> ids = new ArrayList<>();
        while (iterator.hasNext()) {
            List<DeviceScanConfigBean> beans = iterator.next();
            // Only rows whose first bean is type 8 contribute ids. Beans without a DeviceBean are
            // skipped.
            if (beans.get(0).getDeviceType() != 8) {
                continue;
            }
            for (DeviceScanConfigBean bean : beans) {
                if (bean.getDeviceBean() != null) {
                    ids.add(bean.getDeviceBean().getDevId());
                }
            }
            if (ids.size() > 0) {
                mPresenter.removeDevList(ids);
            }
        }
    }

    /**
     * Wi-Fi 配网设备存在未配网成功，需要重置确保下一次配网成功
     */
    private void resetRemainWifiDevices() {
        if (mWifiDevices.isEmpty()) {
            return;
        }
        List<String> tokens = new ArrayList<>();
        List<String> resetDevIds = new ArrayList<>();
        // Tokens are de-duplicated, while every device id is kept; beans without a DeviceBean add
        // neither.
        for (DeviceScanConfigBean bean : mWifiDevices.values()) {
            if (bean.getDeviceBean() != null) {
                if (!tokens.contains(bean.getToken())) {
                    tokens.add(bean.getToken());
                }
                resetDevIds.add(bean.getDeviceBean().getDevId());
            }
        }

        mPresenter.resetDevice(tokens, resetDevIds);
    }

    /**
     * 蓝牙配网设备存在需要取消激活状态使其变成未配网状态
     */
    private void cancelLightningDeviceStatus() {
        if (mCancelLightningDevices.isEmpty() || mPresenter == null) {
            return;
        }
        L.d(TAG, "cancelLightningDeviceStatus");
        List<TyActivatorScanDeviceBean> scanDevices = new ArrayList<>();
        for (DeviceScanConfigBean bean : mCancelLightningDevices.values()) {
            // Only beans carrying a scan device bean can be cancelled; if none do, the presenter
            // is not called.
            if (bean.getScanDeviceBean() != null) {
                scanDevices.add(bean.getScanDeviceBean());
            }
        }
        if (!scanDevices.isEmpty()) {
            mPresenter.cancelWifiLightningDeviceStatus(scanDevices);
        }
    }

    /**
     * 启动配网
     */
    private void startConfig(int position) {
        // Rows built by initData are never empty, but a null or empty row is ignored here as well.
        List<DeviceScanConfigBean> beans = devList.get(position);
        if (beans == null || beans.size() == 0) {
            return;
        }
        // The row's type is read from its first bean; initData puts only beans of one type into
        // each row.
        if (beans.get(0).getDeviceType() == 8) {
            if (mPresenter != null) {
                mPresenter.startGatewaySubDevs(beans);
            }
        } else if (beans.get(0).getDeviceType() == 9) {
            if (mPresenter != null) {
                List<DeviceScanConfigBean> selectedBeans = new ArrayList<>();
                for (DeviceScanConfigBean bean: beans) {
                    if (bean != null && bean.isSelected()) {
                        selectedBeans.add(bean);
                        // Selected beans leave the cancel map so that onDestroy will not cancel
                        // them. If nothing is selected, no configuration starts.
                        mCancelLightningDevices.remove(bean.getDeviceConfigId());
                    }
                }
                if (!selectedBeans.isEmpty()) {
                    mPresenter.startWifiLightningDeviceConfig(selectedBeans);
                }
            }
        }
    }

    /**
     * 刷新单设备选中状态
     */
    private void updateData(DeviceScanConfigBean scanBean) {
        if (scanBean == null) {
            return;
        }
        for (List<DeviceScanConfigBean> beans : devList) {
            // Matching is by config id within rows of the same type. For types 8 and 9, the other
            // beans keep their selection, so several can be selected at once.
            if (beans.get(0).getDeviceType() != scanBean.getDeviceType()) {
                continue;
            }
            for (DeviceScanConfigBean bean : beans) {
                if (TextUtils.equals(bean.getDeviceConfigId(), scanBean.getDeviceConfigId())) {
                    bean.setSelected(scanBean.isSelected());
                } else if (bean.getDeviceType() != 8
                        && bean.getDeviceType() != 9) {
                    bean.setSelected(false);
                }
            }
        }
        // The whole row list is pushed back to the adapter to redraw the selection.
        mAdapter.setData(devList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_config_find_device;
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }

    @Override
    protected void initAdapter() {
        // 初始化 RecyclerView 配置信息
        mAdapter = new ScanConfigFindDeviceAdapter(this);
        // 指定布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // The 17 is applied as raw pixel offsets by SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(17));
        mAdapter.setOnDeviceAddSelectedListener(new ScanConfigFindDeviceAdapter.OnDeviceAddSelectedListener() {
            @Override
            public void onItemSelected(DeviceScanConfigBean scanBean) {
                updateData(scanBean);
            }
        });

        mAdapter.setOnDeviceAddListener(new ScanConfigFindDeviceAdapter.OnDeviceAddListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                startConfig(position);
            }
        });
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
            //  Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }

        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        List<DeviceScanConfigBean> beans = (List<DeviceScanConfigBean>) intent.getSerializableExtra(SCANNED_DEVICES_JSON);
        L.d(TAG, String.valueOf(beans));
        if (beans != null) {
            // The presenter receives the full, unfiltered list before it is split into rows.
            mPresenter.setScanedDevBeans(beans);
            List<DeviceScanConfigBean> dataList = new ArrayList<>();
            List<DeviceScanConfigBean> lightningDevices = new ArrayList<>();
            for (DeviceScanConfigBean bean : beans) {
                if (bean.getDeviceType() == 8) {
                    // Beans start out selected.
                    bean.setSelected(true);
                    dataList.add(bean);
                } else if (bean.getDeviceType() == 9) {
                    bean.setSelected(true);
                    lightningDevices.add(bean);
                    mCancelLightningDevices.put(bean.getDeviceConfigId(), bean);
                }
            }
            if (dataList.size() > 0) {
                Map<String, List<DeviceScanConfigBean>> datas = new HashMap<>();
                for (DeviceScanConfigBean bean : dataList) {
                    DeviceBean deviceBean = bean.getDeviceBean();
                    // Beans without a DeviceBean or with an empty mesh id are not grouped. They
                    // appear only when a single combined row is used.
                    if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getMeshId())) {
                        if (datas.containsKey(deviceBean.getMeshId())) {
                            datas.get(deviceBean.getMeshId()).add(bean);
                        } else {
                            List<DeviceScanConfigBean> list = new ArrayList<>();
                            list.add(bean);
                            datas.put(deviceBean.getMeshId(), list);
                        }
                    }
                }
                // 如果有多个网关则分别添加
                if (datas.size() > 1) {
                    for (Map.Entry<String, List<DeviceScanConfigBean>> entry : datas.entrySet()) {
                        devList.add(entry.getValue());
                    }
                } else {
                    devList.add(dataList);
                }
            }

            // All type 9 beans go into one row, added after the type 8 rows.
            if (lightningDevices.size() > 0) {
                devList.add(lightningDevices);
            }
            L.d(TAG, "devList : " + devList.toString());
            mAdapter.setData(devList);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ScanConfigDevicePresenter(this, this);
    }

    @Override
    public void initSystemBarColor() {
        final TyTheme theme = TyTheme.INSTANCE;
        CommonUtil.initSystemBarColor(this, theme.getB2(), true, theme.isLightColor(theme.getB2()));
    }

    @Override
    protected void initTitle() {
        initToolbar();
        this.setTitle(R.string.ty_activator_scaned_devices);
        TextView leftTitleView = this.setDisplayLeftTitle((v) -> {
            onBackPressed();
        });
        leftTitleView.setText(getResources().getString(R.string.cancel));
        leftTitleView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        leftTitleView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_devs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result set by LightningDeviceBindActivity.showConfigStatus; the status defaults to false
        // when the extra is absent.
        if (requestCode == ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_WIFI_LIGHTNING && data != null) {
            String configId = data.getStringExtra("config_id");
            boolean configStatus = data.getBooleanExtra("config_status", false);
            mPresenter.onWifiLightningConfigResult(configId, configStatus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These steps run before mPresenter.onDestroy because each of them calls the presenter.
        removeHasBindDevs();
        resetRemainWifiDevices();
        cancelLightningDeviceStatus();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

    }

    @Override
    public void onResultByBindDeviceSuccessPage(Intent data) {
        if (data == null) {
            return;
        }

        // 获取网关类型的成功配网设备 id
        int deviceType = data.getIntExtra("devType", -1);
        String meshId = data.getStringExtra("meshId");
        ArrayList<String> getDevIds = data.getStringArrayListExtra("config_success_id_list");
        ArrayList<String> getFailDevIds = data.getStringArrayListExtra("config_failure_id_list");
        String configId = data.getStringExtra("configId");
        // The panel may be opened unless the caller explicitly passes false.
        boolean isPanelOpen = data.getBooleanExtra("isPanelOpen", true);
        updateData(isPanelOpen, deviceType, getDevIds, configId, meshId, getFailDevIds);
    }

    @Override
    public void showLoading() {
        ProgressUtil.showLoading(this, R.string.loading);
    }

    private void updateData(boolean isPanelOpen, int deviceType, ArrayList<String> getDevIds, String successConfigId, String meshId, ArrayList<String> fairDevIds) {
        // No device type or no success ids leaves devList unchanged.
        if (deviceType == -1 || getDevIds == null || getDevIds.size() == 0) {
            return;
        }
        Iterator<List<DeviceScanConfigBean>> itr = devList.iterator();
        while (itr.hasNext()) {
            List<DeviceScanConfigBean> beans = itr.next();
            // A type 9 row is dropped only when the reported type is also 9.
            if (beans.get(0).getDeviceType() == 9) {
                if (beans.get(0).getDeviceType() == deviceType) {
                    itr.remove();
                }
            } else if (beans.get(0).getDeviceType() == 8
                    && TextUtils.equals(beans.get(0).getDeviceBean() != null
                    ? beans.get(0).getDeviceBean().getMeshId() : null, meshId)) {
                // beans 中除了 getDevIds 之外的设备都是要移除的设备
                List<String> removeList = new ArrayList<>();
                for (DeviceScanConfigBean bean : beans) {
                    // For example, with row [d1, d2, d3] and success ids [d1], d2 and d3 are sent
                    // for removal. The row itself is always dropped.
                    if (bean.getDeviceBean() != null && !getDevIds.contains(bean.getDeviceBean().getDevId())) {
                        removeList.add(bean.getDeviceBean().getDevId());
                    }
                }
                itr.remove();
                if (removeList.size() > 0) {
                    mPresenter.removeDevList(removeList);
                }
            }
        }

        // Once every row is handled, all pages are closed and this one finishes. A single success
        // id opens that device's panel, unless panels are disabled or the id is also in the
        // failure list.
        if (devList.isEmpty()) {
            TuyaConfigEventSender.sentCloseAllPageEvent("close_all");
            finishActivity();
            if (getDevIds.size() == 1 && isPanelOpen) {
                if (fairDevIds != null && fairDevIds.contains(getDevIds.get(0))) {
                    return;
                }
                TuyaDeviceActivatorImpl.getInstance().openDevicePanel(getDevIds.get(0));
            }
        } else {
            mAdapter.setData(devList);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
