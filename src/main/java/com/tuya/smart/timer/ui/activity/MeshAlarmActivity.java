/*
 * Timer screen that decides on creation whether alarms can be used for the current group or
 * device. If they can't, it covers the content below the action bar with a blocking notice. A
 * non-zero "extra_group_id" selects the group check; otherwise the device id held by the parent
 * activity is checked. Both checks rely on cloud-online flags and, for SIG mesh devices, on the
 * parent device being online too. The notice's help link fetches a FAQ address through the
 * user-domain plugin and opens it with UrlRouter.
 */
package com.tuya.smart.timer.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.businessinject.BusinessInjectManager;
import com.tuya.smart.interior.api.IUserDomainPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.timer.ui.R;
import com.tuya.smart.timer.ui.util.InnerTimerProxy;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class MeshAlarmActivity extends NewDpTimerActivity {

    public static final String EXTRA_MESH_ID = "extra_mesh_id";

    /**
     * The group id extra defaults to 0, and 0 means no group, so a device-only launch falls
     * through to the device check.
     */
    private void checkEnableUseAlarm() {
        getIntent().getStringExtra(EXTRA_MESH_ID);
        long groupId = getIntent().getLongExtra("extra_group_id", 0L);
        if (groupId != 0L) {
            if (!isAllDeviceOnline(groupId)) {
                showUnableAlarm();
            }
        } else {
            DeviceBean deviceBean = InnerTimerProxy.getDeviceBean(mDevId);
            // A missing device bean leaves this false, so the notice is shown. A SIG mesh device
            // that is not itself SIG mesh Wi-Fi is also judged by its parent, so its own online
            // flag alone is not enough.
            boolean canUseAlarm = false;
            if (deviceBean != null) {
                canUseAlarm = deviceBean.isCloudOnline();
                if (deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi()) {
                    canUseAlarm = isSigMeshWifiOnline(deviceBean);
                }
            }
            if (!canUseAlarm) {
                showUnableAlarm();
            }
        }
    }

    /**
     * Returns false for an unknown group or for a null or empty member list. If the group's mesh
     * id maps to a SIG mesh bean, one member online together with its parent is enough. Otherwise
     * every non-null member must be cloud online: three plain devices with one offline give false.
     */
    public boolean isAllDeviceOnline(long groupId) {
        GroupBean groupBean = InnerTimerProxy.getGroupBean(groupId);
        if (groupBean == null) {
            return false;
        }
        List<DeviceBean> list = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupBean.getId());
        if (list != null && !list.isEmpty()) {

            if (InnerTimerProxy.getSigMeshBean(groupBean.getMeshId()) != null) {
                for (DeviceBean bean : list) {
                    if (bean != null && isSigMeshWifiOnline(bean)) {
                        return true;
                    }
                }
                return false;
            } else {
                for (DeviceBean bean : list) {
                    if (bean != null && !bean.isCloudOnline()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Both the device and the device found by its parent id must be cloud online; a parent id with
     * no bean gives false.
     */
    public boolean isSigMeshWifiOnline(DeviceBean bean) {
        DeviceBean meshBean = InnerTimerProxy.getDeviceBean(bean.getParentId());
        return meshBean != null && meshBean.isCloudOnline() && bean.isCloudOnline();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showUnableAlarm looks up R.id.action_bar_layout and android.R.id.content, so this check
        // has to come after super.onCreate, not before it.
        checkEnableUseAlarm();
    }

    /**
     * Covers the page below the action bar with a notice that the alarm can't be used,
     * plus a link that opens the help page.
     */
    public void showUnableAlarm() {
        View statusBar = findViewById(R.id.action_bar_layout);
        // Measuring with UNSPECIFIED specs gives the action bar's natural height before the first
        // layout pass, when getHeight would still be 0.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        statusBar.measure(w, h);
        int overviewH = statusBar.getMeasuredHeight();
        // The system status_bar_height dimension is used when it exists; a lookup result of 0
        // leaves the status bar counted as 0 px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup contentView = (ViewGroup)findViewById(android.R.id.content);
        View layout = View.inflate(this, R.layout.bluemesh_include_unenable_use_alarm, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // The notice starts just under the status bar plus the action bar, e.g. 63 px + 147 px
        // gives a top margin of 210 px. The -1 sizes are MATCH_PARENT, so the notice fills the
        // rest of the page.
        int topMargin = statusBarHeight + overviewH;
        params.topMargin = topMargin;
        contentView.addView(layout, params);
        // Swallow clicks so the page underneath can't be used
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tvHelp = (TextView)layout.findViewById(R.id.tv_help);
        // The <u> tags render the help text underlined so it reads as a link.
        tvHelp.setText(Html.fromHtml("<u>" + getString(R.string.ty_mesh_ble_open_help) + "</u>"));
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view stays up until the domain query answers; both callbacks hide it
                // before showing a toast or opening the page.
                ProgressUtils.showLoadingViewFullPage(MeshAlarmActivity.this);
               IUserDomainPlugin userDomainPlugin = PluginManager.service(IUserDomainPlugin.class);
               if(userDomainPlugin!=null){
                   // The "faq" biz code and "timer" key choose which help address the plugin
                   // returns; a successful query opens that url through UrlRouter.
                   userDomainPlugin.queryDomainByBizCodeAndKey("faq", "timer", new IQurryDomainCallback() {
                       @Override
                       public void onError(String errorCode, String errorMsg) {
                           ProgressUtils.hideLoadingViewFullPage();
                           ToastUtil.shortToast(MeshAlarmActivity.this, errorMsg);
                       }

                       @Override
                       public void onSuccess(String url) {
                           ProgressUtils.hideLoadingViewFullPage();
                           Bundle bd = new Bundle();
                           bd.putString("Title", getString(R.string.ty_mesh_ble_user_help_title));
                           UrlRouter.execute(MeshAlarmActivity.this, url);
                       }
                   });
               }
            }
        });

    }
}
