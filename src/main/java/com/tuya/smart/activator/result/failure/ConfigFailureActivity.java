/*
 * Shows the screen a user sees when adding a device fails, with a mode-specific title, a list of
 * troubleshooting steps and buttons to retry or switch mode. onCreate reads the intent extras in
 * initBundle, finds the views in initWidget, then fills them in initData, and that order matters
 * because initData reads both the parsed fields and the views. One click listener routes the
 * retry, switch-mode and report-problem views to other pages, and the screen then finishes. Two
 * asynchronous lookups run in the background: one can reveal a report-problem link, and one
 * fetches the product's category data, which changes what retry does and what its button says.
 */
package com.tuya.smart.activator.result.failure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode;
import com.tuya.smart.activator.device.list.api.TyDeviceListManager;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.reslut.R;
import com.tuya.smart.activator.result.business.CommonServiceBusiness;
import com.tuya.smart.activator.result.success.adapter.ActivatorFailureAdapter;
import com.tuya.smart.activator.result.success.adapter.ActivatorFailureViewHolder;
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager;
import com.tuya.smart.activator.ui.body.api.constant.RestartWifiChooseType;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.CacheUtil;
import com.tuya.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider;
import com.tuya.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ResourceUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shown after a pairing attempt fails; each retry or switch path navigates elsewhere and then
 * finishes this screen, and back or close also closes the shared UI body manager.
 */
public class ConfigFailureActivity extends BaseActivity {
    private static final String TAG = "ConfigFailureActivity";

    /**
     * Metadata key used to ask the current relation for its devices that can assist a Wi-Fi
     * accessory in pairing; see supportWifiAccessories.
     */
    private static final String SUPPORT_ASSIST_ACTIVE = "supportAssistActive";

    /**
     * Returns without doing anything for a null activity; the bundle's entries become the extras
     * that initBundle later parses.
     */
    public static void actionStart(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ConfigFailureActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    private TextView mStepRetryBt, mSwitchConfigBt;
    private String mManualServiceUrl;
    private RecyclerView mRvStep;
    /**
     * mStepTexts backs the step list adapter, and every initData branch adds one or more rows to
     * it before updateStepView submits it.
     */
    private List<String> mItemStr, mStepTexts;
    /**
     * Holds the config mode type from the extras, or -1 when the extra is absent; -1 falls into
     * the default branches of initData and of the retry click.
     */
    private int mConfigWay;
    private TyGuideDeviceService tyGuideDeviceServiceImpl;

    /**
     * Threshold for the EZ failure count: styles and tips change only when the count is above 1,
     * that is, from the second failed EZ attempt onward.
     */
    private static final int EZ_CONFIG_FAILURE_COUNTS_ONE = 1;
    private TextView mFailureTitle;
    private TextView mRetryTv;

    private TyDeviceActiveErrorCode mErrorCode;
    private String failureMsg, failureTitle;
    /**
     * Category data fetched by getSwitchConfigWay; it stays null until that lookup succeeds, and
     * it is null again on error, which makes retry fall back to restarting the whole activation
     * flow.
     */
    private CategoryLevelThirdBean mThirdBean;
    private String pid;

    private String deviceName;

    /**
     * Shared by the retry button, the switch-mode button and the report-problem link, which it
     * tells apart by view id.
     */
    private View.OnClickListener mViewClickListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.activity_retry_step_bt) {
            ConfigModeEnum configModeEnum = ConfigModeEnum.getFromType(mConfigWay);
            // An unknown mode, including the -1 default, returns here without navigating or
            // finishing, so the screen stays open.
            if (configModeEnum == null) {
                return;
            }
            // EZ and AP retry open the Wi-Fi page in RETRY mode when the reset data provider has
            // step-reset content for this mode; otherwise they open the provider's older web URL,
            // and do nothing if that URL is empty.
            if (mConfigWay == ConfigModeEnum.EZ.getType() || mConfigWay == ConfigModeEnum.AP.getType()) {
                ResetDataRepo.Companion cpn = ResetDataRepo.Companion;
                if (cpn.dataProvider().isHasStepReset(mConfigWay)) {
                    TyActivatorUiBodyManager.INSTANCE.openWifiPage(ConfigFailureActivity.this,
                            RestartWifiChooseType.RETRY, configModeEnum);
                } else {
                    String url = cpn.dataProvider().getOldH5Url(mConfigWay);
                    if (!TextUtils.isEmpty(url)) {
                        gotoStepHelp(url, true, "");
                    }
                }
            } else if (mConfigWay == ConfigModeEnum.NB.getType()
                    || mConfigWay == ConfigModeEnum.GPRS.getType()) {
                TyActivatorUiBodyManager.INSTANCE.openDeviceScanActivatorPage(ConfigFailureActivity.this, mConfigWay);

            } else if (mConfigWay == ConfigModeEnum.BLE_WIFI.getType()) {
                // For BLE_WIFI, the activation flow restarts for the current relation when no
                // category data was loaded; otherwise the product's manual page opens.
                if (mThirdBean == null) {
                    TuyaDeviceActivatorManager.startDeviceActiveAction(ConfigFailureActivity.this, TyActivatorRelationKit.INSTANCE.getRelation().getRelationId());
                } else {
                    TyDeviceListManager.INSTANCE.openManualPage(this, mThirdBean, true);
                }

            } else if (mConfigWay == ConfigModeEnum.ZIGSUB.getType() && !TextUtils.isEmpty(pid)) {
                if (mThirdBean != null) {
                    TyDeviceListManager.INSTANCE.goToZigbeeSubFromConfigFailure(this, mThirdBean);
                    // This path returns before finish(), so this screen stays under the Zigbee
                    // sub-device page, unlike every other retry path.
                    return;
                } else {
                    TuyaDeviceActivatorManager.startDeviceActiveAction(ConfigFailureActivity.this,
                            TyActivatorRelationKit.INSTANCE.getRelation().getRelationId());
                }
            } else if (mConfigWay == ConfigModeEnum.WA.getType()) {
                TyActivatorUiBodyManager.INSTANCE.openWifiAccessoryPage(this, mConfigWay, deviceName);
            } else {
                TyActivatorUiBodyManager.INSTANCE.openDeviceResetActivatorPage(ConfigFailureActivity.this, mConfigWay);
            }
            // Finishing after starting the next page keeps back navigation from returning to this
            // failure screen.
            finish();
        } else if (viewId == R.id.activity_switch_config_way_bt) {
            // Only EZ reacts to the switch button, and only EZ can make it visible in initData; it
            // moves to AP, using the same step-reset-or-web-URL choice that retry uses.
            if (mConfigWay == ConfigModeEnum.EZ.getType()) {
                ResetDataRepo.Companion cpn = ResetDataRepo.Companion;
                NetworkResetDataProvider provider = cpn.dataProvider();
                ConfigModeEnum cme = ConfigModeEnum.AP;
                if (provider.isHasStepReset(cme.getType())) {
                    TyActivatorUiBodyManager.INSTANCE.openWifiPage(ConfigFailureActivity.this,
                            RestartWifiChooseType.SWITCH, cme);
                } else {
                    String url = cpn.dataProvider().getOldH5Url(cme.getType());
                    if (!TextUtils.isEmpty(url)) {
                        gotoStepHelp(url, true, "");
                    }
                }
                finish();
            }
        } else if (viewId == R.id.tv_report_problem) {
            // The URL comes from isNeedShowManualService; the link becomes visible only after that
            // lookup succeeds, so an empty URL here just ignores the click.
            if (!TextUtils.isEmpty(mManualServiceUrl)) {
                gotoStepHelp(mManualServiceUrl, false, "");
            }
        }
    };

    private void onCloseClick(View v) {
        finishConfigProgress();
    }

    /**
     * The report-problem link is shown only when the app's package name equals one of four fixed
     * names; in any other app it stays hidden and gets no listener.
     */
    private void checkFeedBackShow() {
        String packageName = CacheUtil.getPackageName(TuyaSdk.getApplication());
        boolean isShow = TextUtils.equals(packageName, "com.tuya.smart") || TextUtils.equals(packageName, "com.tuya.smartlife")
                || TextUtils.equals(packageName, "com.tuya.smartiot") || TextUtils.equals(packageName, "com.tuya.smartlifeiot");
        if (isShow) {
            TextView textView = findViewById(R.id.tv_report_problem);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(mViewClickListener);
        }
    }

    /**
     * The clicked position is ignored. With an error code, help URLs are fetched from the server;
     * without one, the FAQ URL cached in preferences under common_config_faq is opened, and
     * nothing happens if it is empty.
     */
    private void showStepHelp(int pos) {
        if (mErrorCode != null) {
            gotoAPOrBleWifiHelp();
        } else {
            gotoStepHelp(PreferencesUtil.getString("common_config_faq"), false, "");
        }
    }

    private void finishConfigProgress() {
        onBackPressed();
    }

    /**
     * With no pid there is nothing to look up, so mThirdBean stays null; for BLE_WIFI the retry
     * label becomes the acknowledge text, which replaces the blank text that initData set.
     */
    private void getSwitchConfigWay() {
        if (TextUtils.isEmpty(pid)) {
            if (mConfigWay == ConfigModeEnum.BLE_WIFI.getType()) {
                mStepRetryBt.setText(getString(R.string.ty_ez_status_failed_know));
            }
            return;
        }

        // The service is resolved lazily through the micro-service manager; if none is registered
        // the method returns, the label stays as initData left it, and mThirdBean stays null.
        if (tyGuideDeviceServiceImpl == null) {
            tyGuideDeviceServiceImpl = (TyGuideDeviceService) MicroServiceManager.getInstance().findServiceByInterface(TyGuideDeviceService.class.getName());
        }
        if (tyGuideDeviceServiceImpl == null || TextUtils.isEmpty(pid)) {
            return;
        }
        // Loading stays on screen until either callback hides it; the label set in the callback
        // overrides the text initData gave the retry button, for example the empty text for
        // BLE_WIFI or for ZIGSUB with a pid.
        ProgressUtil.showLoading(this, R.string.loading);

        tyGuideDeviceServiceImpl.getDeviceLevelThirdDetailData(1, pid,
                new IResultResponse<CategoryLevelThirdBean>() {
                    @Override
                    public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                        if (ProgressUtil.isShowLoading()) {
                            ProgressUtil.hideLoading();
                        }
                        mThirdBean = null;
                        mStepRetryBt.setText(getString(R.string.ty_ez_status_failed_know));
                    }

                    @Override
                    public void onSuccess(CategoryLevelThirdBean result) {
                        if (ProgressUtil.isShowLoading()) {
                            ProgressUtil.hideLoading();
                        }
                        mThirdBean = result;
                        mStepRetryBt.setText(getString(R.string.ty_activator_tryAgain));
                    }
                });
    }

    /**
     * Fetches the common config URLs behind a full-page loader; a failure only shows the error
     * text as a toast and opens nothing.
     */
    private void gotoAPOrBleWifiHelp() {
        ProgressUtils.showLoadingViewFullPage(this);
        TyActivatorDeviceCoreKit.INSTANCE.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String errorCode, String error) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(TuyaSdk.getApplication(), error);
            }

            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                ProgressUtils.hideLoadingViewFullPage();
                if (mErrorCode != null) {
                    // NOT_FOUND_ROUTER opens the router help URL and every other error code opens
                    // the network-failure URL, both titled with the help string.
                    if (mErrorCode == TyDeviceActiveErrorCode.NOT_FOUND_ROUTER) {
                        gotoStepHelp(commonConfigBean.getRouter_help(), false, getString(R.string.ty_ez_help));
                    } else {
                        gotoStepHelp(commonConfigBean.getNetwork_failure(), false, getString(R.string.ty_ez_help));
                    }
                } else {
                    gotoStepHelp(PreferencesUtil.getString("common_config_faq"), false, "");
                }
            }
        });
    }

    /**
     * An empty URL is a no-op. The bundle goes to the web route with login and toolbar flags plus
     * whether the page was opened from retry; a title is added only when non-empty, so the FAQ and
     * report pages, which pass "", get no Title entry.
     */
    private void gotoStepHelp(String url, boolean isFromRetry, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        bundle.putBoolean("extra_from_retry", isFromRetry);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        UrlRouter.execute(UrlRouter.makeBuilder(this, "tuyaweb", bundle));
    }

    /**
     * Sets failureTitle and failureMsg for each error code, replacing any message read from the
     * extras; for example WIFI_PASSWORD_ERROR gives its own title and an empty message, and any
     * code without its own case gets the generic title and subtitle.
     */
    private void parseErrorCode(TyDeviceActiveErrorCode tyDeviceActiveErrorCode) {
        switch (tyDeviceActiveErrorCode) {
            case DATA_FORM_ERROR:
                failureTitle = getString(R.string.config_ble_wifi_form_error);
                failureMsg = "";
                break;
            case NOT_FOUND_ROUTER:
                failureTitle = getString(R.string.config_ble_wifi_not_found_router);
                failureMsg = getString(R.string.config_ble_wifi_not_found_router_sub_title);
                break;
            case WIFI_PASSWORD_ERROR:
                failureTitle = getString(R.string.config_ble_wifi_wifi_password_error);
                failureMsg = "";
                break;
            case CANNOT_NOT_CONNECT_ROUTER:
                failureTitle = getString(R.string.config_ble_wifi_connot_connect_router);
                failureMsg = getString(R.string.config_ble_wifi_other_sub_title);
                break;
            case DHCP_DISPATCH_FAIL:
                failureTitle = getString(R.string.config_ble_wifi_dhcp_dispatch_fail);
                failureMsg = getString(R.string.config_ble_wifi_other_sub_title);
                break;
            case CONNOT_NOT_CONNECT_CLOUDY:
                failureTitle = getString(R.string.config_ble_wifi_connot_connect_cloudy);
                failureMsg = getString(R.string.config_ble_wifi_other_sub_title);
                break;
            case SUB_DEV_OVER_LIMIT:
                failureTitle = getString(R.string.current_sub_devices_over_the_limit);
                failureMsg = "";
                break;
            default:
                failureTitle = getString(R.string.config_connect_fail_title);
                failureMsg = getString(R.string.config_ble_wifi_other_sub_title);
        }
    }

    /**
     * True only when the relation returns a non-null list with at least one device carrying the
     * assist metadata key.
     */
    private boolean supportWifiAccessories() {
        List<DeviceBean> assistList = TyActivatorRelationKit.INSTANCE.getRelation().getDeviceListByMetaKey(SUPPORT_ASSIST_ACTIVE);
        return assistList != null && !assistList.isEmpty();
    }

    private void updateStepView() {
        // EZ and AP get one extra "more questions" row after their mode rows, so updateStepView
        // must run after initData has filled the list.
        if (mConfigWay == ConfigModeEnum.EZ.getType() || mConfigWay == ConfigModeEnum.AP.getType()) {
            mStepTexts.add(getString(R.string.ty_activator_more_question));
        }

        mRvStep.setLayoutManager(new LinearLayoutManager(this));
        // Tapping any row calls showStepHelp, which does not use the position.
        ListAdapter<String, ActivatorFailureViewHolder> adapter = new ActivatorFailureAdapter(this, pos -> showStepHelp(pos));
        mRvStep.setAdapter(adapter);
        adapter.submitList(mStepTexts);
    }

    /**
     * Reports the configuration failure event.
     */
    private void uploadTimeoutErrorMsg() {
        // Sends a fixed event identifier through the event points kit; onCreate calls it once for
        // each creation of the screen.
        TyActivatorEventPointsUploadKit.getInstance().eventUpload("ty_gs4e2zoxcrouo3bw1x1xf4dgpkgya0f9");
    }

    @Override
    public void initSystemBarColor() {
        TyTheme theme = TyTheme.INSTANCE;
        // Colours the system bar with the theme's B6 colour, and the last argument tells whether
        // that colour is light.
        CommonUtil.initSystemBarColor(this, theme.getB6(), true, theme.isLightColor(theme.getB6()));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    public void initBundle() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // failureMsg is read before the error code on purpose: when an error code is present,
            // parseErrorCode overwrites the message taken from the extras.
            mConfigWay = bundle.getInt("CONFIG_WAY", -1);
            failureMsg = bundle.getString("config_failure_msg", "");
            // Reading the serializable twice guards against a null error code, since
            // parseErrorCode switches on it and would throw on null.
            if (bundle.getSerializable("BLE_WIFI_OR_AP_ERROR_CODE") != null) {
                mErrorCode = (TyDeviceActiveErrorCode) bundle.getSerializable("BLE_WIFI_OR_AP_ERROR_CODE");
                parseErrorCode(mErrorCode);
            }
            pid = bundle.getString("config_failure_pid", "");
            deviceName = bundle.getString("config_device_name", "");
        }
    }

    @SuppressLint({"StringFormatInvalid", "ResourceAsColor"})
    public void initData() {
        mStepTexts = new ArrayList<>();
        mItemStr = new ArrayList<>();
        // EZ shows three failure rows; the switch button, hidden by initWidget, becomes visible
        // only when the target category lists both the EZ and AP link modes and the AP/EZ dialog
        // is disabled.
        if (mConfigWay == ConfigModeEnum.EZ.getType()) {
            mItemStr.add(getString(R.string.ty_activator_feedback_item1));
            mItemStr.add(getString(R.string.ty_activator_feedback_item2));
            mItemStr.add(getString(R.string.ty_activator_feedback_item4));

            mStepTexts.add(getString(R.string.ty_activator_ez_failure1));
            mStepTexts.add(getString(R.string.ty_activator_ez_failure2));
            mStepTexts.add(getString(R.string.ty_activator_ezAp_failure));

            ActivatorContext activatorContext = ActivatorContext.INSTANCE;
            // This local variable hides the field of the same name; the field is set only by
            // getSwitchConfigWay, and this value is used only to read link mode types.
            CategoryLevelThirdBean mThirdBean = activatorContext.getTargetActivatorCategory();
            List<Integer> linkModeTypes = null;
            if (mThirdBean != null) {
                linkModeTypes = mThirdBean.getLinkModeTypes();
                if (!activatorContext.isApEzDialogEnable() && linkModeTypes != null
                        && linkModeTypes.contains(ConfigModeEnum.EZ.getType())
                        && linkModeTypes.contains(ConfigModeEnum.AP.getType())) {
                    mSwitchConfigBt.setVisibility(View.VISIBLE);
                }
            }
            int ezConfigFailureCounts = activatorContext.getEzConfigFailureCount();
            // From the second EZ failure, when the AP/EZ dialog is disabled, the two buttons swap
            // styles so that the switch button gets the M1 style and retry gets the B3 style; the
            // tip text changes only if the link modes include the value 2.
            if (ezConfigFailureCounts > EZ_CONFIG_FAILURE_COUNTS_ONE) {
                if (!activatorContext.isApEzDialogEnable()) {
                    mStepRetryBt.setBackgroundResource(R.drawable.shape_config_failure_b3);
                    mStepRetryBt.setTextColor(ResourceUtils.getColor(this, R.color.ty_theme_color_b3_n1));

                    mSwitchConfigBt.setBackgroundResource(R.drawable.shape_config_failure_m1);
                    mSwitchConfigBt.setTextColor(ResourceUtils.getColor(this, R.color.ty_theme_color_m1_n1));
                }

                if (linkModeTypes != null && linkModeTypes.contains(2)) {
                    mRetryTv.setText(R.string.ty_activator_failure_switch_tips);
                }
            }

        } else if (mConfigWay == ConfigModeEnum.AP.getType()) {
            // AP with an error code shows the parsed title and adds the parsed message as its only
            // row, even when that message is empty; without a code it shows three generic AP rows.
            if (mErrorCode != null) {
                mRetryTv.setVisibility(View.GONE);
                mFailureTitle.setText(failureTitle);
                mStepTexts.add(failureMsg);
            } else {
                mItemStr.add(getString(R.string.ty_activator_feedback_item1));
                mItemStr.add(getString(R.string.ty_activator_feedback_item3));
                mItemStr.add(getString(R.string.ty_activator_feedback_item4));

                mStepTexts.add(getString(R.string.ty_activator_ap_failure1));
                mStepTexts.add(getString(R.string.ty_activator_ap_failure2));
                mStepTexts.add(getString(R.string.ty_activator_ezAp_failure));
            }

        } else if (mConfigWay == ConfigModeEnum.ZIGSUB.getType() || mConfigWay == ConfigModeEnum.SUB433.getType()) {
            // Without a pid, sub-device modes get three generic rows; with a pid they get one row
            // and a blank retry label until getSwitchConfigWay sets it.
            if (TextUtils.isEmpty(pid)) {
                mStepTexts.add(getString(R.string.ty_activator_sub_failure1));
                mStepTexts.add(getString(R.string.ty_activator_sub_failure2));
                mStepTexts.add(getString(R.string.ty_activator_qrcodeSub_failure));
            } else {
                mStepTexts.add(getString(R.string.ty_activator_feedback_ble_sub_title));
                mStepRetryBt.setText("");
            }
        } else if (mConfigWay == ConfigModeEnum.QC.getType()) {
            mStepTexts.add(getString(R.string.ty_activator_qrcodeSub_failure));
            mStepTexts.add(getString(R.string.ty_activator_qrcode_failure2));
            mStepTexts.add(getString(R.string.ty_activator_ezAp_failure));
            mStepTexts.add(getString(R.string.ty_activator_qrcode_failure3));
            mStepTexts.add(getString(R.string.ty_activator_qrcode_failure4));
        } else if (mConfigWay == ConfigModeEnum.WN.getType()) {
            mStepTexts.add(getString(R.string.ty_activator_gateway_failure));
        } else if (mConfigWay == ConfigModeEnum.QC_NO_WIFI.getType()) {
            // Foreign accounts see one more first row than other accounts.
            boolean isForeignAccount = TuyaSdk.isForeignAccount();
            if (isForeignAccount) {
                mStepTexts.add(getString(R.string.ty_activator_4g_config_failure1));
                mStepTexts.add(getString(R.string.ty_activator_4g_config_failure2));
                mStepTexts.add(getString(R.string.ty_activator_4g_config_failure3));
            } else {
                mStepTexts.add(getString(R.string.ty_activator_4g_config_failure2));
                mStepTexts.add(getString(R.string.ty_activator_4g_config_failure3));
            }
        } else if (mConfigWay == ConfigModeEnum.NB.getType() || mConfigWay == ConfigModeEnum.GPRS.getType()) {
            // A failure message from the caller replaces the default NB/GPRS row and hides the
            // title.
            if (!TextUtils.isEmpty(failureMsg)) {
                mStepTexts.add(failureMsg);
                mFailureTitle.setVisibility(View.GONE);
            } else {
                mStepTexts.add(getString(R.string.ty_activator_gprsNB_failure));
            }
        } else if (mConfigWay == ConfigModeEnum.BLE_WIFI.getType()) {
            if (mErrorCode != null) {
                mFailureTitle.setText(failureTitle);
                mStepTexts.add(failureMsg);
            } else {
                mStepTexts.add(getString(R.string.ty_activator_feedback_ble_sub_title));
                mStepRetryBt.setText("");
            }
            mRetryTv.setVisibility(View.GONE);
            // The retry label is blanked in both BLE_WIFI branches; getSwitchConfigWay fills it in
            // later, either with the acknowledge text or with the try-again text.
            mStepRetryBt.setText("");
        } else if (mConfigWay == ConfigModeEnum.WA.getType()) {
            mFailureTitle.setText(getString(R.string.ty_activator_accessory_timeout));
            mRetryTv.setText(getString(R.string.ty_activator_accessory_failure_tips));
            mStepRetryBt.setText(getString(R.string.retry));

            // The row asking the user to check for an assist device appears only when the relation
            // has none, so WA shows three or four rows; the device name is formatted into the last
            // two.
            if (!supportWifiAccessories()) {
                mStepTexts.add(getString(R.string.ty_activator_accessory_ensure_contain_assist_device));
            }

            mStepTexts.add(getString(R.string.ty_activator_accessory_assist_device_online));
            mStepTexts.add(getString(R.string.ty_activator_accessory_reset_ensure, deviceName));
            mStepTexts.add(getString(R.string.ty_activator_accessory_assist_device_near, deviceName));
        } else {
            mStepTexts.add(getString(R.string.ty_activator_gprsNB_failure));
        }

        // The lookup starts after the labels are set so that its label wins, and the list is built
        // last so that it includes the extra EZ/AP row.
        getSwitchConfigWay();
        updateStepView();
    }

    @Override
    protected void initToolbar() {
        TYCommonToolbar mToolbarView = findViewById(R.id.toolbar);
        // The close icon on the left runs onCloseClick, which behaves like back and therefore also
        // closes the UI body manager.
        ToolbarBean icon = new ToolbarBean(ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.getResId(), view -> onCloseClick(view));
        mToolbarView.addLeftAction(icon);
    }

    /**
     * Must run before initData, which writes to every view found here; the switch button starts
     * hidden and only the EZ branch can show it.
     */
    public void initWidget() {
        initToolbar();
        mFailureTitle = findViewById(R.id.tv_activity_dev_no_response);
        mRetryTv = findViewById(R.id.tv_activity_retry);
        mStepRetryBt = findViewById(R.id.activity_retry_step_bt);
        mStepRetryBt.setOnClickListener(mViewClickListener);
        mSwitchConfigBt = findViewById(R.id.activity_switch_config_way_bt);
        mSwitchConfigBt.setOnClickListener(mViewClickListener);
        mSwitchConfigBt.setVisibility(View.GONE);
        mRvStep = findViewById(R.id.rv_step);
        isNeedShowManualService();
    }

    /**
     * Runs asynchronously; an error is ignored, so the report-problem link just stays hidden.
     */
    public void isNeedShowManualService() {
        CommonServiceBusiness business = new CommonServiceBusiness();
        business.getCommonService(new IResultResponse<String>() {
            @Override
            public void onError(@NonNull String errorCode, @NonNull String errorMessage) {
            }

            @Override
            public void onSuccess(String result) {
                mManualServiceUrl = result;
                checkFeedBackShow();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling, so leaving this screen also closes the UI body
        // manager's flow.
        TyActivatorUiBodyManager.INSTANCE.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the views are looked up, and the extras must be parsed
        // before initData reads the mode, message and error code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_activator_failure);
        initBundle();
        initWidget();
        initData();
        uploadTimeoutErrorMsg();
    }
}
