/*
 * Hosts the main screen: a bottom row of radio-button tabs whose button ids index into a rebuilt
 * fragment list, shown and hidden through fragment transactions. initData wires the tab listener,
 * builds the tabs, starts a main-data refresh through ZghlMClient and installs an MQTT listener.
 * MQTT messages are routed by tag, mostly into EventBus events, and EventBus events come back to
 * onEventMainThread2 to refresh, open pages or log out. The fields hasDefaultRoom, tabMode,
 * currentTab and refreshRequested are shared between the refresh callbacks, tab building and
 * fragment switching. initView must assign the views before initData uses radioGroup and redDot.
 */
package com.fenlanor.openui.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlanor.jpush.ZgPushUtil;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlMqttListener;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.mqttservice.paho.ZgMqttServer;
import com.fenlanor.openui.MQTTServiceHelper;
import com.fenlanor.openui.NetWorkReceiver;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.LocalPhoneItem;
import com.fenlanor.openui.beans.LogoutMsg;
import com.fenlanor.openui.dialog.DialogLogOut;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.key.QRCodeActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ContactsUtil;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.SpanUtils;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.utils.ZGSpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "HomeActivity";
    protected RadioGroup radioGroup;
    protected ImageView redDot;
    /**
     * Set true by initFragment when the client reports a default room; cleared by the refresh
     * callbacks before they rebuild, so the refresh-finish event carries the recomputed value.
     */
    protected boolean hasDefaultRoom;
    /**
     * 1 with no default room (two fragments) or 4 with one (three fragments); it starts at 0, so
     * the first initFragment call always counts as a mode change.
     */
    public int tabMode;
    /**
     * Kept in tab order, so a tab button's id is its index in this list.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the visible fragment, or -1 to make the next switch hide every other fragment the
     * manager holds.
     */
    protected int currentTab = 0;
    private View stateView;
    private String userPhone;
    /**
     * Set by the MQTT "fresh" tag and by EVENT_REFRESH_MAIN_DATA; a refresh callback consumes it
     * to toast the outcome and post EVENT_REFRESH_MAIN_DATA_FINISH.
     */
    private boolean refreshRequested;
    private boolean showLoading = true;
    private List<String> projectUids;
    private NetWorkReceiver networkReceiver;
    /**
     * Entries written to the device contacts once the contacts permission result comes back
     * granted.
     */
    List<LocalPhoneItem> localPhones = new ArrayList<>();

    /**
     * Formats milliseconds in the default time zone as year.month.day hours:minutes, padded with
     * one space on each side so it sits between the surrounding hint strings.
     */
    public static String formatTime(long time) {
        Date dt = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(" yyyy.MM.dd HH:mm ");
        return sdf.format(dt);
    }

    /**
     * The parameter shadows the field of the same name: only initData passes true, while
     * push-driven refreshes pass false and keep the current tabs on error.
     */
    private void refreshMainData(boolean showLoading) {
        if (showLoading)
            DialogProgress.showWithMessage(HomeActivity.this, "");
        ZghlMClient.getInstance().freshMainData(new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                // Tabs are rebuilt on error only for the loading refresh, so the first screen
                // still gets its tabs and the progress dialog closes.
                if (showLoading) {
                    initFragment();
                    DialogProgress.dismissInstance();
                }
                if (refreshRequested) {
                    refreshRequested = false;
                    showToast(msg);
                    hasDefaultRoom = false;
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH, hasDefaultRoom));
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                // Reset first so initFragment decides it again from the fresh data before it is
                // posted below.
                hasDefaultRoom = false;
                // After a successful refresh, the MQTT topics are refreshed, the tabs rebuilt and
                // the push tags set to the project UIDs and the alias to the user's phone.
                ZgMqttServer.getInstance().freshTopic();
                projectUids = NetDataFormat.getDataByTArray(ZghlMClient.getInstance().getProjectUIDs(), String.class);
                initFragment();
                ZgPushUtil.setTags(UtilsLib.getInstance(), projectUids);
                ZgPushUtil.setAlias(getApplicationContext(), userPhone);
                DialogProgress.dismissInstance();
                if (refreshRequested) {
                    refreshRequested = false;
                    showToast(getStringByID(R.string.data_fresh_ok));
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH, hasDefaultRoom));
                }
            }
        });
    }

    /**
     * Debounces ad refreshes: each call cancels the pending post and restarts the 2000 ms delay,
     * so several "syncAd" messages within two seconds give one EVENT_FRESH_AD.
     */
    private void postNotifyDelayed() {
        handler.removeCallbacks(postRunnable);
        handler.postDelayed(postRunnable, 2000);
    }

    private Runnable postRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_FRESH_AD, ""));
        }
    };

    ZghlMqttListener mqttListener = new ZghlMqttListener() {
        @Override
        public void onConnectionStateChange(boolean isConnect, String state) {
            // Hops to the UI thread because the toast and any view change must run there.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(state);
                    handleConnectionState(isConnect);
                }
            });
        }

        @Override
        public void onReceiveMessage(String tag, String msg) {
            LogUtil.e("-->mqtt onReceiveMessage:", getClass().getSimpleName() + " type " + tag + " msg " + msg);
            // Each tag maps to one EventBus event or action; "fresh" re-fetches data, "syncAd" is
            // debounced and "callUp" opens the call screen.
            switch (tag) {
                case "fresh":
                    refreshRequested = true;
                    refreshMainData(false);
                    break;
                case "openDoorSuccess":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_OPEN_DOOR, msg));
                    break;
                case "syncAd":
                    postNotifyDelayed();
                    break;
                case "broadcast_back":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_BROADCAST_BACK, msg));
                    break;
                case "broadcast_close":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_BROADCAST_CLOSE, msg));
                    break;
                case "need_relogin":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_OUT_DATE, msg));
                    break;
                case "callUp":
                    Intent intent = new Intent(HomeActivity.this, PhoneActivity.class);
                    // NEW_TASK lets the call screen start however this activity's task stands.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", msg);
                    startActivity(intent);//启动通话页面
                    break;
                case "hangUp":
                case "callCancel":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_HANG_UP, msg));
                    break;
                case "answered": //电话被接通
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_ANSWERED, ""));
                    break;
                case "LadderSuccess":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_LADDER_SUCCESS, msg));
                    break;
                case "LadderFail":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_LADDER_FAIL, msg));
                    break;
                case "Ladderno":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_LADDER_NO, msg));
                    break;
                case "answer_lin":
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_ANSWER_LIN, msg));
                default:
                    break;
            }
        }
    };

    /**
     * last_login is in seconds and is scaled to milliseconds for formatTime, so 1 becomes 1000 ms;
     * the time and phone are drawn in dark grey between the three hint strings.
     */
    private void showLogoutDialog(long last_login, String phone) {
        SpannableStringBuilder stringBuilder = new SpanUtils()
                .append(getResources().getString(R.string.logout_msg_hint1))
                .append(formatTime(last_login * 1000))
                .setForegroundColor(Color.parseColor("#333333"))
                .append(getResources().getString(R.string.logout_msg_hint2))
                .append(" " + phone + " ")
                .setForegroundColor(Color.parseColor("#333333"))
                .append(getResources().getString(R.string.logout_msg_hint3))
                .create();
        DialogLogOut dialogLogOut = new DialogLogOut(this);
        dialogLogOut.setCallback(new DialogLogOut.DialogCallback() {
            @Override
            public void confirm() {
                // Confirming only posts EVENT_LONGIN_OUT; the actual logout runs in the EventBus
                // handler below.
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_LONGIN_OUT, ""));
            }
        });
        dialogLogOut.showDialog(getStringByID(R.string.logout_title), stringBuilder, getStringByID(R.string.msg_i_know));
    }

    @Override
    public void initData() {
        radioGroup.setOnCheckedChangeListener(this);
        initFragment();
        // Runs with the progress dialog; initFragment has already built tabs from cached client
        // state, and the success callback rebuilds them.
        refreshMainData(showLoading);
        initExtras();
        ZghlMClient.getInstance().setMqttListener(mqttListener);

    }

    /**
     * Without a default room the list is ApplyKey plus Mine (mode 1); with one it is Key, Service,
     * Mine (mode 4) and may show the coupon red dot.
     */
    public void initFragment() {

        if (ZghlMClient.getInstance().getFaceNum() > 0) {
            EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_FACE_NUM, ""));
        }
        fragments.clear();
        int mode = 1;
        if (!ZghlMClient.getInstance().hasDefRoom()) {
            fragments.add(ApplyKeyFragment.getInstance());
        } else {
            // The dot is shown only while the stored flag is still "Y" (the default) and coupons
            // exist; onCheckedChanged writes "N" once the last tab is opened.
            if (TextUtils.equals("Y", PreferenceManager.getDefaultSharedPreferences(this).getString("isshow_reddot", "Y"))) {
                //优惠数量大于0
                if (ZghlMClient.getInstance().getCouponCount() > 0) {
                    //显示小红点
                    redDot.setVisibility(View.VISIBLE);
                }
            }
            fragments.add(KeyFragment.getInstance());
            fragments.add(ServiceFragment.getInstance());
            hasDefaultRoom = true;
            mode = 4;
        }
        // 标签模式变化时重新初始化当前页
        if (mode != tabMode) {
            // After a mode change the old index may point at a different fragment, so -1 makes
            // switchFragment hide everything except its target.
            currentTab = -1;
        }
        tabMode = mode;

        fragments.add(MineFragment.getInstance());
        setupTabs(fragments.size());
        // With no default room the push alias and tags are removed so this device gets no
        // room-scoped pushes.
        if (!hasDefaultRoom) {
            ZgPushUtil.deleteAlias(getApplicationContext());
            ZgPushUtil.cleanTags(getApplicationContext());
        }
    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        stateView = findViewById(R.id.view_state);
        redDot = (ImageView) findViewById(R.id.red_dot);
    }

    /**
     * The id must equal the tab's fragment index because onCheckedChanged passes it straight to
     * switchFragment.
     */
    protected void addTab(boolean selected, int id, RadioGroup.LayoutParams params, RadioButton button) {
        button.setChecked(selected);
        button.setId(id);
        radioGroup.addView(button, params);
    }

    /**
     * Returns early when the target is already current, so setupTabs' switch to tab 0 does nothing
     * if tab 0 is already shown and the mode is unchanged.
     */
    protected void switchFragment(int targetIndex, boolean isInit) {
        if (currentTab == targetIndex)
            return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (isInit) {
            supportFragmentManager.getFragments().clear();
            fragmentTransaction.commitAllowingStateLoss();
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment targetFragment = fragments.get(targetIndex);
        LogUtil.e("Fragmentwk", manager.getFragments().size() + "   isInit：" + isInit + "   isAdded：" + targetFragment.isAdded() + "   lastID: " + currentTab);
        // A fragment not yet added is added into the frame; one already added is only shown, so
        // each fragment keeps its state while hidden.
        if (!targetFragment.isAdded()) {
            if (currentTab != -1) {
                transaction
                        .hide(fragments.get(currentTab))
                        .add(R.id.framelayout, targetFragment);
            } else {
                transaction.add(R.id.framelayout, targetFragment);
                // With no known current tab, every other fragment the manager holds is hidden so
                // fragments from the previous mode stay out of view.
                List<Fragment> fragmentsList = manager.getFragments();
                if (fragmentsList != null)
                    for (Fragment fragment : fragmentsList) {
                        if (fragment != null && fragment != targetFragment)
                            transaction.hide(fragment);
                    }
            }
        } else {
            if (currentTab != -1) {
                transaction
                        .hide(fragments.get(currentTab))
                        .show(targetFragment);
            } else {
                transaction.show(targetFragment);
                List<Fragment> fragmentsList = manager.getFragments();
                if (fragmentsList != null)
                    for (Fragment fragment : fragmentsList) {
                        if (fragment != null && fragment != targetFragment)
                            transaction.hide(fragment);
                    }
            }
        }
        // Updated before commit; commitAllowingStateLoss lets the switch run even after the
        // activity state was saved.
        currentTab = targetIndex;
        transaction.commitAllowingStateLoss();
        LogUtil.e("zg", "HomeActivity commitAllowingStateLoss");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PermissionUtil.REQUEST_CAMERA:
                if (ZGPermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                    startAct(QRCodeActivity.class);
                } else {
                    ToastUtils.show(getStringByID(R.string.permission_dialog_hint_qr), Toast.LENGTH_LONG);
                }
                break;
            case PermissionUtil.REQUEST_CONTACTS:
                if (ZGPermissionUtil.hasPermission(this, Manifest.permission.WRITE_CONTACTS) && ZGPermissionUtil.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                    // Writes each local phone entry as a contact only when both read and write
                    // contact permissions are granted.
                    for (int i = 0; i < localPhones.size(); i++) {
                        ContactsUtil.addContact(this, localPhones.get(i).getName(), localPhones.get(i).getPhone());
                    }
                    ToastUtils.showShort(getStringByID(R.string.localphone_update_ok));
                } else {
                    ToastUtils.showShort(getStringByID(R.string.permission_ondenied_cant_do_next));
                }
                break;
            case PermissionUtil.REQUEST_STORAGE:
                if (ZGPermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showShort(getStringByID(R.string.permission_storage_ongranted_click_to_update));
                } else {
                    ToastUtils.showShort(getStringByID(R.string.permission_ondenied_cant_do_next));
                }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int childCount = radioGroup.getChildCount();
        // The id equals the index, so checkedId + 1 == childCount means the last tab, Mine; with 3
        // tabs that is id 2.
        if (childCount == checkedId + 1 && redDot.getVisibility() == View.VISIBLE) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("isshow_reddot", "N").commit();
            redDot.setVisibility(View.GONE);
        }
        // Switches to the checked button's id, which is its fragment index.
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                switchFragment(radioButton.getId(), false);
                return;
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setRootView.
        unregisterReceiver(networkReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean eventBusBean) {
        switch (eventBusBean.getCode()) {
            case ZgUIEventConstants.EVENT_OUT_DATE:
                // A payload shaped like a JSON object is parsed into a LogoutMsg and the dialog is
                // shown; the user's confirmation then posts EVENT_LONGIN_OUT.
                if (eventBusBean.getData() != null && ((String) eventBusBean.getData()).startsWith("{") && ((String) eventBusBean.getData()).endsWith("}")) {
                    LogoutMsg logoutMsg = NetDataFormat.getDataByT(LogoutMsg.class, (String) eventBusBean.getData());
                    showLogoutDialog(logoutMsg.getClient_last_login(), logoutMsg.getClient_mobile());
                    break;
                } else {
                    // Without a JSON payload, execution falls through after this toast into the
                    // logout case, ending the session at once.
                    showToast(getStringByID(R.string.login_expired));
                }
            case ZgUIEventConstants.EVENT_LONGIN_OUT:
                // Push, both MQTT layers and the client session are stopped before local storage
                // is wiped.
                ZgPushUtil.deleteAlias(getApplicationContext());
                ZgPushUtil.cleanTags(getApplicationContext());
                ZgPushUtil.stopPush(getApplicationContext());
                MQTTServiceHelper.getInstance().stopMqttService();
                ZgMqttServer.getInstance().stopMqtt();
                ZghlMClient.getInstance().logout();
                //清空缓存前保留本地号码时间与默认城市
                String cachedPhoneTime = (String) ZGSpUtil.get("sp_local_phone_time", "");
                String def_city = (String) ZGSpUtil.get("def_city", "");
                ZGSpUtil.clear();
                ZGSpUtil.put("sp_version_code", AppUtils.getVersionCode());
                ZGSpUtil.put("sp_local_phone_time", cachedPhoneTime);
                ZGSpUtil.put("user_privacy_state", true);
                ZGSpUtil.put("def_city", def_city);
                // The login screen is started before this activity finishes.
                goToLogin();
                finish();
                break;
            case ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA:
                refreshRequested = true;
                refreshMainData(false);
                break;
            case ZgUIEventConstants.EVENT_TO_WEBVIEW:
                openWebPage((String) eventBusBean.getData());
                break;
            case ZgUIEventConstants.EVENT_TOCountryCodeActivity:
                startAct(CountryCodeActivity.class);
                break;
            case ZgUIEventConstants.EVENT_UPDATE_MSG:
                showToast((String) eventBusBean.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background instead of finishing, so this activity and its
            // MQTT listener stay alive.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, resuming push and starting or reconnecting MQTT.
        ZgPushUtil.resumePush(getApplicationContext());
        MQTTServiceHelper.getInstance().startOrConnectMqtt();
    }

    /**
     * Empty hook for subclasses, called from initData after the refresh has started.
     */
    protected void initExtras() {
    }

    protected RadioButton createTabButton(int itemW, String tabName, @DrawableRes int id) {
        // The drawable goes in the top slot, so the icon sits above the label.
        RadioButton rbtn = (RadioButton) View.inflate(this, R.layout.rbtn_main, null);
        rbtn.setText(tabName);
        rbtn.setWidth(itemW);
        rbtn.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        return rbtn;
    }

    protected void setupTabs(int tabSize) {
        radioGroup.removeAllViews();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Width is shared after 100 px of margin: a 1080 px screen with 3 tabs gives (1080 - 100)
        // / 3 = 326 px each.
        int itemW = (getResources().getDisplayMetrics().widthPixels - 100) / tabSize;
        // Only 3 and 2 tabs are laid out; other sizes leave the group empty.
        if (tabSize == 3) {

            addTab(true, 0, params, createTabButton(itemW, getStringByID(R.string.key), R.drawable.main_btn_key));
            addTab(false, 1, params, createTabButton(itemW, getStringByID(R.string.service_name), R.drawable.main_btn_service));
            addTab(false, 2, params, createTabButton(itemW, getStringByID(R.string.mine), R.drawable.main_btn_mine));

        } else if (tabSize == 2) {

            addTab(true, 0, params, createTabButton(itemW, getStringByID(R.string.service_name), R.drawable.main_btn_service));
            addTab(false, 1, params, createTabButton(itemW, getStringByID(R.string.mine), R.drawable.main_btn_mine));
        }
        // Opens the first tab; with currentTab at -1 after a mode change this also hides the old
        // mode's fragments.
        switchFragment(0, true);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_home);
        // Read once here; the phone number is used later as the push alias.
        userPhone = ZghlMClient.getInstance().getUserPhone();

        IntentFilter mFilter = new IntentFilter();
        // Listens for connectivity changes until onDestroy unregisters the receiver.
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //实例化广播监听
        networkReceiver = new NetWorkReceiver();
        registerReceiver(networkReceiver, mFilter);
    }

    public void openWebPage(String urlStr) {
        startAct(ThirdWebActivity.class, "url", urlStr);
    }

    public void goToLogin() {
        startAct(LoginActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(int code) {
        switch (code) {
            case ZgUIEventConstants.EVENT_SET_PUSH_TAG_AGAIN:
                // Tags are re-sent only when a successful refresh has already stored a non-empty
                // project UID list.
                if (projectUids != null && projectUids.size() > 0) {
                    ZgPushUtil.setTags(mContext.getApplicationContext(), projectUids);
                }
                break;
            case ZgUIEventConstants.EVENT_SET_PUSH_ALIAS_AGAIN:
                ZgPushUtil.setAlias(getApplicationContext(), userPhone);
                break;
            default:
                break;
        }
    }

    private void handleConnectionState(boolean isConnect) {
    }
}
