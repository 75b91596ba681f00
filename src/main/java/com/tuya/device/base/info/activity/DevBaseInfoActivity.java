/*
 * Shows a device's or group's picture above a list of menu rows and sends every tap to
 * DevBaseInfoPresenter as an action id. The presenter fills the rows through setList and setFilter
 * and then calls updateData. updateData copies mList into the adapter, leaving out the icon row
 * while filtering is on. Name and room changes come back as text, which setSubTitle writes into
 * the matching rows before the list is redrawn. Activity results, permission answers and
 * destruction all pass straight on to the presenter.
 */
package com.tuya.device.base.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.device.base.info.R;
import com.tuya.device.base.info.adapter.DevBaseInfoAdapter;
import com.tuya.device.base.info.presenter.DevBaseInfoPresenter;
import com.tuya.device.base.info.view.IDevBaseInfoView;
import com.tuya.smart.businessinject.BusinessInjectManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The info page of a device ("intent_devid") or a group ("extra_is_group", "extra_panel_group_id"):
 * its picture, name and room, each changed through DevBaseInfoPresenter.
 */
public class DevBaseInfoActivity extends AppCompatActivity implements IDevBaseInfoView {

    private DevBaseInfoPresenter mPresenter;
    private DevBaseInfoAdapter mAdapter;
    private SimpleDraweeView mDevImg;
    /**
     * Holds every row given through setList; the adapter only sees the filtered copy that
     * updateData makes.
     */
    private final List<MenuBean> mList = new ArrayList<>();
    /**
     * Starts true, so the icon row stays hidden until setFilter(false) is called and the list is
     * redrawn.
     */
    private boolean mFilter = true;
    /**
     * The URL of the picture shown now. It is read back through getDefaultUrl and replaced by
     * updateDeviceImg.
     */
    private String mIconUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_base_info);
        mDevImg = findViewById(R.id.sd_panel_base_info_dev_img);
        RecyclerView list = findViewById(R.id.rv_panel_dev_base_info);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DevBaseInfoAdapter(this);
        list.setAdapter(mAdapter);

        mPresenter = new DevBaseInfoPresenter(this, getIntent(), this);
        // Taken from the SDK's cached bean before the presenter loads anything, so a known picture
        // shows at once; with no bean or URL the image stays unset.
        mIconUrl = iconUrl();
        if (!TextUtils.isEmpty(mIconUrl)) {
            mDevImg.setImageURI(mIconUrl);
        }
        // A tap on the picture counts as an action too, using the picture view's id in place of a
        // row target.
        mDevImg.setOnClickListener(v -> mPresenter.onItemClick(R.id.sd_panel_base_info_dev_img));
        mAdapter.setmOnItemClickListener(data -> {
            if (data != null && !TextUtils.isEmpty(data.getTarget())) {
                // A row's target holds an action id as decimal text, for example
                // String.valueOf(R.id.action_rename), so parsing gives back that id. Rows with no
                // target are ignored.
                mPresenter.onItemClick(Integer.parseInt(data.getTarget()));
            }
        });
        // A new name is written into whichever of the device or group rename rows is in the list.
        mPresenter.setDevInfoChangeListener(name -> setSubTitle(R.id.action_rename, R.id.action_group_rename, name));
        // The listeners and the adapter are in place before these calls, so any answer they cause
        // can be shown.
        mPresenter.updateDataTool();
        mPresenter.registerListener();
        mPresenter.getBaseInfo();
    }

    private String iconUrl() {
        // Group mode depends only on this boolean extra. In that mode the device id extra is never
        // read.
        if (getIntent().getBooleanExtra("extra_is_group", false)) {
            GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache()
                    .getGroupBean(getIntent().getLongExtra("extra_panel_group_id", -1));
            return group == null ? null : group.getIconUrl();
        }
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache()
                .getDeviceBean(getIntent().getStringExtra("intent_devid"));
        return device == null ? null : device.getIconUrl();
    }

    private void setSubTitle(int deviceAction, int groupAction, String subTitle) {
        for (MenuBean menu : mList) {
            IMenuBean data = menu.getData();
            // Matching either action id lets one method serve both device and group pages. Every
            // matching row gets the text, in both the MenuBean and its data.
            if (data != null && (String.valueOf(deviceAction).equals(data.getTarget())
                    || String.valueOf(groupAction).equals(data.getTarget()))) {
                data.setSubTitle(subTitle);
                menu.setSubTitle(subTitle);
            }
        }
        // Redraws through the filter, so the new text appears while the icon row stays hidden when
        // filtering is on.
        updateData();
    }

    @Override
    public String getDefaultUrl() {
        return mIconUrl;
    }

    @Override
    public void setFilter(boolean filter) {
        // This takes effect only at the next updateData.
        mFilter = filter;
    }

    @Override
    public void setList(List<MenuBean> list) {
        mList.clear();
        // This replaces the rows but doesn't redraw; the adapter changes only at updateData.
        mList.addAll(list);
    }

    @Override
    public void showIcon() {
        mDevImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateData() {
        List<MenuBean> shown = new ArrayList<>();
        for (MenuBean menu : mList) {
            IMenuBean data = menu.getData();
            // The icon row is recognized by its action id, whether device or group. Rows without
            // data are never treated as the icon row.
            boolean iconRow = data != null && (String.valueOf(R.id.action_show_dev_img).equals(data.getTarget())
                    || String.valueOf(R.id.action_show_group_img).equals(data.getTarget()));
            // A row is dropped only when filtering is on and it is the icon row. For example, with
            // the three built rows and mFilter true, the name and room rows are shown.
            if (!(mFilter && iconRow)) {
                shown.add(menu);
            }
        }
        mAdapter.setData(shown);
    }

    @Override
    public void updateDeviceImg(String devId, String iconUrl) {
        // Stored as well, so getDefaultUrl then answers the new picture.
        mIconUrl = iconUrl;
        mDevImg.setImageURI(iconUrl);
    }

    @Override
    public void updateDeviceLocation(String roomName) {
        // The room name goes into the position row of either a device or a group.
        setSubTitle(R.id.action_dev_position, R.id.action_group_position, roomName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the presenter unfiltered, so the presenter must tell request codes
        // apart itself.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
