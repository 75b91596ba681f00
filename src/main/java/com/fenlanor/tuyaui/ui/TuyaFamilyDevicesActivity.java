/*
 * Shows the devices of one Tuya home and removes a device after confirmation. initData reads the
 * home ID from the "home_id" extra. When that ID is missing or 0 it starts
 * ChangeRoomAndRenewActivity; otherwise it loads the home detail into mDataDevices, which the
 * adapter renders. Tapping a row opens a confirmation dialog. A confirmed removal calls
 * removeDevice, posts an EventBus event with code 18001 and the device ID, and drops the row;
 * TuyaFamilyActivity handles that event by lowering the opened home's device count.
 */
package com.fenlanor.tuyaui.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.ui.main.ChangeRoomAndRenewActivity;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.tuyaui.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TuyaFamilyDevicesActivity extends BaseTitleActivity {

    private String TAG = "TuyaMainActivity";
    private RecyclerView mRyDevices;
    private TextView mTextEmpty;
    protected CommonAdapter mAdapterDevices;
    private List<DeviceBean> mDataDevices = new ArrayList<>();
    private long homeID;

    @Override
    public void initData() {
        // 0 is the fallback when the extra is absent, so here it stands for no home.
        homeID = getIntent().getLongExtra("home_id", 0);

        if (homeID == 0) {
            startAct(ChangeRoomAndRenewActivity.class);
        } else {
            checkTuyaHomeDatas(homeID);
        }
    }

    @Override
    public void initView() {
        // The layout activity_tuya_main is shared with TuyaFamilyActivity, which is why the device
        // list is looked up by the ry_homes ID.
        mRyDevices = findViewById(R.id.ry_homes);
        mTextEmpty = findViewById(R.id.text_empty);
        initRecycleViewDevices();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuya_main);
        setTitle("家庭设备管理");
    }

    /**
     * 设备相关
     */
    private void checkTuyaHomeDatas(long homeId) {
        LogUtil.e(TAG, "checkTuyaHomeDatas   " + homeId);
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onError(String s, String s1) {
                LogUtil.e(TAG, "getHomeDetail   errorCode " + s + "  errorMsg " + s1);
                ToastUtils.show("房间信息异常：" + s1);
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                // As on the homes page, a detail with home ID 0 means no access, and the current
                // list is left as it is.
                if (homeBean.getHomeId() == 0) {
                    LogUtil.e(TAG, "getHomeDetail  接口返回 ID 为 0 需要重新创建房间   ");
                    ToastUtils.show("暂无此家庭设备权限");
                    return;
                }

                // The list is cleared before the check, so a null or empty device list leaves no
                // rows and hides the RecyclerView.
                mDataDevices.clear();
                if (homeBean.getDeviceList() != null && homeBean.getDeviceList().size() > 0) {
                    mDataDevices.addAll(homeBean.getDeviceList());
                    SyteNoTasteDevice.getInstance().resetData(mDataDevices);

                    mRyDevices.setVisibility(View.VISIBLE);
                    mAdapterDevices.notifyDataSetChanged();
                } else {
                    mRyDevices.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initRecycleViewDevices() {
        mRyDevices.setLayoutManager(new LinearLayoutManager(this));
        mAdapterDevices = new CommonAdapter<DeviceBean>(this, R.layout.tuya_device_item, mDataDevices) {
            @Override
            protected void convert(ViewHolder holder, DeviceBean device, int position) {
                setDeviceItems(holder, device, position);
            }
        };
        mRyDevices.setAdapter(mAdapterDevices);
    }


    private void removeDevice(final DeviceBean deviceBean) {
        // The loading indicator is hidden in both callbacks, so it is cleared on success and on
        // failure.
        ProgressUtil.showLoading(mContext, R.string.loading);

        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {

                ProgressUtil.hideLoading();
                ToastUtils.show(s1);
            }

            @Override
            public void onSuccess() {
                // 更新至房间管理页
                EventBus.getDefault().post(new EventBusBean<String>(0, 18001, deviceBean.devId));

                ProgressUtil.hideLoading();
                // Removes the row by object from mDataDevices. The adapter shares this list, so
                // notifyDataSetChanged redraws it without that row.
                mDataDevices.remove(deviceBean);
                mAdapterDevices.notifyDataSetChanged();
            }
        });
    }

    private void setDeviceItems(ViewHolder holder, final DeviceBean deviceBean, int position) {
        holder.setText(R.id.tv_device, deviceBean.getName());
        // A null or empty icon URL skips the image load.
        if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
            ImageView image = (ImageView) holder.getView(R.id.iv_device_icon);
            GlideLoader.loadUrl(deviceBean.getIconUrl(), image);
        }

        int resource;
        // The status dot combines online state and sharing. It is green when online and gray when
        // offline, with a share icon when isShare is true and a plain dot when it is false or
        // null.
        if (deviceBean.getIsOnline()) {
            if (deviceBean.getIsShare() != null && deviceBean.getIsShare()) {
                resource = R.drawable.ty_devicelist_share_green;
            } else {
                resource = R.drawable.ty_devicelist_dot_green;
            }
        } else {
            if (deviceBean.getIsShare() != null && deviceBean.getIsShare()) {
                resource = R.drawable.ty_devicelist_share_gray;
            } else {
                resource = R.drawable.ty_devicelist_dot_gray;
            }
        }
        ImageView ivDot = (ImageView) holder.getView(R.id.iv_device_list_dot);
        ivDot.setImageResource(resource);

        // Every tap on the item asks whether to delete the device; the row has no other action.
        holder.setOnClickListener(R.id.item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog(deviceBean);
            }
        });
    }

    private void showRemoveDialog(final DeviceBean deviceBean) {
        final DialogTitleAndMes dialogRemove = new DialogTitleAndMes(this);
        dialogRemove.setTitleAndMessage("删除设备", "确定要删除 " + deviceBean.getName());
        dialogRemove.setCallback(new DialogTitleAndMes.DialogDetCallback() {
            @Override
            public void confirm() {
                // Removal starts before the dialog closes, and its result arrives through
                // removeDevice's callbacks.
                removeDevice(deviceBean);
                dialogRemove.dismiss();
            }
        });
        dialogRemove.showDialog();
    }

}
