/*
 * Builds the main tabbed screen and handles its navigation. initFragment picks a tab set from the
 * client's default-room flag and lock count, and may insert a shop web page from the stored app
 * config. It then records the resulting mode, passes it to TransitCenter.setLockType, and lays out
 * matching buttons through setupTabs. initData hands the activity to a smart-home logic service
 * before the base setup runs, then checks for updates and retries pending requests. initExtras
 * deletes apk files named after the current version. Login and web links open this module's own
 * activities.
 */
package com.fenlanor.community.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlanor.community.R;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.community.UpDateUtil;
import com.fenlanor.community.UrlConstantsH5;
import com.fenlanor.community.mine.MineWebActivity;
import com.fenlanor.community.mine.WebViewFragment;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.AppConfigInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.others.SPsConstants;
import com.fenlanor.mclient.utils.SpUtil;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.ui.main.HomeActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ZGHomeActivity extends HomeActivity {


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("zg","ZGHomeActivity onResume");
    }

    private void deleteOldDownloadApk() {
        try {
            // The name is "LittleSnail_v" plus the version name, with no extension; any exception
            // during lookup or deletion is only logged.
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DownLoad/";
            String apkName = "LittleSnail_v" + AppUtils.getVersionName();
            File file = new File(rootPath + apkName);
            LogUtil.e("deleteOldApk2=", rootPath + apkName);
            if (file.exists()) {
                // The result of delete is ignored, so a file that cannot be removed stays without
                // notice.
                file.delete();
            }

        } catch (Exception e) {
            LogUtil.e("deleteOldApk", "Exception");
        }
    }


    @Override
    public void initData() {
        // The smart-home tab's home page logic (pairing results, home data, family changes) lives
        // as long as this screen.
        AbsHomeCommonLogicService homeLogic = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        // The service may not be found; in that case only the base initialisation runs. Otherwise
        // it receives the activity before super.initData.
        if (homeLogic != null) {
            homeLogic.onHomeActivityCreated(this);
        }
        super.initData();

        UpDateUtil upDateUtil = UpDateUtil.getInstance();
        upDateUtil.checkUpdate(this, false);
        // Requests still pending in TransitCenter are retried once the update check has been
        // started.
        TransitCenter.getInstance().retryPendingRequests(this);



        // Makes sure the app-specific "image" folder exists.
        if (!getExternalFilesDir("image").exists()) {
            getExternalFilesDir("image").mkdirs();
        }


    }

    @Override
    public void initFragment() {



        // When the client has at least one face record, event 15004 is posted before the fragments
        // are rebuilt.
        if(ZghlMClient.getInstance().getFaceNum()>0){

            EventBus.getDefault().post(new EventBusBean(0, 15004, ""));

        }

        // The list is cleared so that repeat calls rebuild the tabs instead of appending to the
        // old ones.
        fragments.clear();

        int mode;



        // With no default room, a lock count of 0 gives mode 1, 1 gives mode 3, and more than 1
        // gives mode 2. Any other case, including a default room or a negative count, falls to
        // mode 4.
        if (!ZghlMClient.getInstance().hasDefRoom() && ZghlMClient.getInstance().getLock() == 0) {

            fragments.add(ZGApplyKeyFragment.getInstance());

            mode = 1;

        } else if (!ZghlMClient.getInstance().hasDefRoom() && ZghlMClient.getInstance().getLock() > 1) {

            // The lock SDK is initialised before the door fragments that use it are added.
            TransitCenter.initLockSdk(this);
            TransitCenter.addDoorManagerFragment(fragments);

            mode = 2;

        } else if (!ZghlMClient.getInstance().hasDefRoom() && ZghlMClient.getInstance().getLock() == 1) {

            TransitCenter.initLockSdk(this);
            TransitCenter.addDoorRoomFragment(fragments);

            mode = 3;

        } else {




            // The red dot appears only when the isshow_reddot preference is "Y" (the default when
            // it is missing) and the coupon count is above 0. This code never hides it.
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);

            String string = shared.getString("isshow_reddot", "Y");

            if (TextUtils.equals("Y", string)) {
                int couponCount = ZghlMClient.getInstance().getCouponCount();
                if (couponCount > 0) {

                    redDot.setVisibility(View.VISIBLE);
                }
            }
            // In mode 4 the order is key, smart-device fragment(s), then service.
            fragments.add(ZGKeyFragment.getInstance2());
            TransitCenter.addTuyaFragment(fragments);


            mode = 4;

            fragments.add(ZGServiceFragment.getInstance4());

            // hasDefaultRoom is set only in this branch and never set back to false here.
            hasDefaultRoom = true;

        }

        // The config is parsed from the stored JSON; a null result skips both the shop tab and the
        // ad-host fill.
        AppConfigInfo data = NetDataFormat.getDataByT(AppConfigInfo.class, ZghlMClient.getInstance().getAppConfig());
        if (data != null) {


            String shopHome = data.getShop_home();
            if (!TextUtils.isEmpty(shopHome)) {
                if (mode == 4) {

                    // In mode 4 the shop page goes in at index 2, after the first two entries; in
                    // other modes it goes at index 1.
                    fragments.add(2, new WebViewFragment(shopHome));
                } else {
                    fragments.add(1, new WebViewFragment(shopHome));
                }
                // The mode digit is repeated, so 1 becomes 11 and 4 becomes 44, which sets shop
                // layouts apart from the plain ones.
                mode = mode * 10 + mode;

            }
            fillDefaultAdHost(data);
        }

        // When the mode changes, currentTab is reset to -1 so an index from the old layout is not
        // carried over.
        if (mode != tabMode) {
            currentTab = -1;
        }

        tabMode = mode;

        TransitCenter.setLockType(mode);

        // The mine fragment is always added last, so the list holds at least two entries when it
        // reaches setupTabs.
        fragments.add(ZGMineFragment.getInstance3());

        setupTabs(fragments.size());
    }

    @Override
    protected void initExtras() {

        // If the apk folder is missing, the method returns early, and deleteOldDownloadApk is
        // skipped as well.
        if (!getExternalFilesDir("apk").exists()) {
            return;
        }
        String rootPath = getExternalFilesDir("apk").getAbsolutePath();
        // The file name is "app_v" plus the current version name, inside the app-specific apk
        // folder.
        String apkName = "app_v" + AppUtils.getVersionName();
        File file = new File(rootPath, apkName);
        LogUtil.e("deleteOldApk", rootPath + "/" + apkName);
        if (file.exists()) {
            file.delete();
        }


        deleteOldDownloadApk();

    }

    /**
     * This persistent-state overload is empty and does not call super, so nothing is saved through
     * it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1001 with RESULT_OK posts event 19003; other results are left to the base
        // class.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventBusBean(0, 19003, ""));
        }

    }

    private void fillDefaultAdHost(AppConfigInfo data) {

        // An empty ad host is filled with the API URL, and the config is written back so later
        // reads of FRESH_DATA_APPCFG see it.
        if (TextUtils.isEmpty(data.getAd_host())) {

            data.setAd_host(UrlConstantsH5.getApiUrl());

            SpUtil.putString(SPsConstants.FRESH_DATA_APPCFG, NetDataFormat.toJSONString(data));
        }

    }


    @Override
    protected void setupTabs(int fragSize) {

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        //先清空旧的
        radioGroup.removeAllViews();
        // Each button gets the screen width minus 100 px, shared evenly; for example, 1080 px with
        // 5 tabs gives (1080 - 100) / 5 = 196 px.
        int w = (getResources().getDisplayMetrics().widthPixels - 100) / fragSize;
        // Only sizes 2 to 5 get buttons; any other size leaves the group empty but still switches
        // to tab 0.
        if (fragSize == 5) {

            addTab(true, 0, params, createTabButton(w, getStringByID(R.string.key),R.drawable.main_btn_key));

            addTab(false, 1, params, createTabButton(w, getStringByID(R.string.smsrt_device),R.drawable.main_btn_tuya_type));

            addTab(false, 2, params, createTabButton(w, getStringByID(R.string.shop_shop),R.drawable.main_btn_shop));

            addTab(false, 3, params, createTabButton(w, getStringByID(R.string.service_name),R.drawable.main_btn_service));

            addTab(false, 4, params, createTabButton(w, getStringByID(R.string.mine),R.drawable.main_btn_mine));


        } else if (fragSize == 4) {

            addTab(true, 0, params, createTabButton(w, getStringByID(R.string.key),R.drawable.main_btn_key));

            // With four tabs, tabMode 4 puts smart devices second; any other mode puts the shop
            // there.
            if (tabMode == 4) {

                addTab(false, 1, params, createTabButton(w, getStringByID(R.string.smsrt_device),R.drawable.main_btn_tuya_type));

            } else {
                addTab(false, 1, params, createTabButton(w, getStringByID(R.string.shop_shop),R.drawable.main_btn_shop));
            }
            addTab(false, 2, params, createTabButton(w, getStringByID(R.string.service_name),R.drawable.main_btn_service));

            addTab(false, 3, params, createTabButton(w, getStringByID(R.string.mine),R.drawable.main_btn_mine));

        } else if (fragSize == 3) {

            // With three tabs, tabMode 5 gives key then service; any other mode gives service then
            // shop. Mine is always third.
            if (tabMode == 5) {

                addTab(true, 0, params, createTabButton(w, getStringByID(R.string.key),R.drawable.main_btn_key));
                addTab(false, 1, params, createTabButton(w, getStringByID(R.string.service_name),R.drawable.main_btn_service));

            } else {

                addTab(true, 0, params, createTabButton(w, getStringByID(R.string.service_name),R.drawable.main_btn_service));
                addTab(false, 1, params, createTabButton(w, getStringByID(R.string.shop_shop),R.drawable.main_btn_shop));
            }

            addTab(false, 2, params, createTabButton(w, getStringByID(R.string.mine),R.drawable.main_btn_mine));

        } else if (fragSize == 2) {
            addTab(true, 0, params, createTabButton(w, getStringByID(R.string.service_name),R.drawable.main_btn_service));

            addTab(false, 1, params, createTabButton(w, getStringByID(R.string.mine),R.drawable.main_btn_mine));
        }
        // After the buttons are rebuilt, the first tab is always selected.
        switchFragment(0, true);
        LogUtil.e("zg","ZGHomeActivity initRadioGroup");
    }

    @Override
    public void openWebPage(String url) {

        LogUtil.e("zg","ZGHomeActivity start2WebView " +url);
        // The URL is handed to MineWebActivity under the extra key "url".
        this.startAct(MineWebActivity.class, "url", url);

    }

    @Override
    public void goToLogin() {
        startAct(ZGLoginActivity.class);
    }

}
