/*
 * Builds and maintains the service grid. loadMainItems rebuilds mainItems from fixed door-access
 * entries, then adds repair and fee entries from the app config (empty links get web defaults). It
 * also adds a door-manager entry when the client reports a lock and an eye-lock entry from a
 * stored flag, and records the lock value in lockState. onServiceItemsChanged then inserts or
 * removes the face-open entry according to the face config's charge mode. EventBus codes trigger a
 * fresh fetch, whose success compares the new lock value with lockState to decide whether to
 * rebuild. Clicks are keyed by drawable ID and either open activities or post link events.
 */
package com.fenlanor.community.home;

import android.Manifest;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenlanor.community.R;
import com.fenlanor.community.ServiceFragmentPopupWindow;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.community.UrlConstantsH5;
import com.fenlanor.community.mine.ApplicationAdditionActivity;
import com.fenlanor.community.service.EyeLockPasswordActivity;
import com.fenlanor.community.service.FacePhotoPayActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.AppConfigInfo;
import com.fenlanor.mclient.client.beans.FaceConfig;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.MainItemInfo;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.ui.main.ServiceFragment;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.utils.ZGSpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件描述：服务
 */
public class ZGServiceFragment extends ServiceFragment {

    protected static ZGServiceFragment instance4;
    /**
     * Lock value seen by the last loadMainItems. refreshMainData compares it with the client's
     * current value to detect a change.
     */
    public int lockState = 0;
    /**
     * Config parsed in loadMainItems, with empty repair and fee links replaced by defaults. The
     * click cases read these defaulted values.
     */
    private AppConfigInfo appConfig;
    private ServiceFragmentPopupWindow popupWindow;
    private PopupWindow dropDownPopup;

    /**
     * Returns the single lazily created fragment, and resets itemHeight to 0 on every call, not
     * only the first.
     */
    public static final synchronized ZGServiceFragment getInstance4() {
        if (null == instance4)
            instance4 = new ZGServiceFragment();

        itemHeight = 0;
        return instance4;
    }

    /**
     * With rebuildOnly false, the list is rebuilt after every successful fetch. With true, it is
     * rebuilt only when the lock value changed; e.g. lockState 0 and a fetched lock of 1 triggers
     * a rebuild, so the door-manager entry appears. Errors are ignored and the current list stays.
     */
    private void refreshMainData(final boolean rebuildOnly) {
        ZghlMClient.getInstance().freshMainData(new ZghlStateListener() {
            @Override
            public void onSuccess(int type, String result) {
                if (lockState != ZghlMClient.getInstance().getLock()) {
                    initRecyclerView();
                } else if (!rebuildOnly) {
                    initRecyclerView();
                }
            }

            @Override
            public void onError(int type, String result) {

            }
        });
    }

    @Override
    public void openApplyDoorKey() {
        // A new popup is created on each call and shown as a drop-down under the add button.
        popupWindow = new ServiceFragmentPopupWindow();
        dropDownPopup = popupWindow.createPopupWindow(getActivity());
        dropDownPopup.showAsDropDown(addButton);
        popupWindow.setCheckListener(new ServiceFragmentPopupWindow.WhtchCheckListener() {
            @Override
            public void check(int position) {
                LogUtil.e("Fragment", "setonWhtchCheckListener   type " + position);
                // Position 1 opens the door-key application. Any other position initialises the
                // lock SDK, starts the BLE lock, and then opens application addition, in that
                // order.
                if (position == 1) {
                    startAct(ApplyDoorKeyActivity.class);
                } else {
                    TransitCenter.initLockSdk(getActivity());
                    TransitCenter.startBleLock(getActivity());
                    startAct(ApplicationAdditionActivity.class);
                }
            }
        });
    }

    @Override
    protected void onServiceItemsChanged(boolean hasMailList) {
        FaceConfig faceConfig = ZghlMClient.getInstance().getFaceConfig();
        // Without a face config, neither the expiry nor the list is touched.
        if (faceConfig == null) return;
        // The config gives seconds and the field holds milliseconds: an expire_time of 30 becomes
        // 30000.
        faceTagExpireTime = faceConfig.getExpire_time() * 1000L;

        int chargeMode = faceConfig.getCharge_mode();
        // The face-open slot is index 5 when the mail-list entry is present, otherwise 4.
        // mainItems must hold more entries than that index.
        int index = hasMailList ? 5 : 4;
        MainItemInfo itemInfo = mainItems.get(index);
        // Keeps the entry present exactly when the charge mode is 2. An existing entry is removed
        // for any other mode, and a missing one is inserted at the slot for mode 2, so repeated
        // calls change nothing further.
        if (TextUtils.equals(itemInfo.getName(), getStringByID(R.string.ver_face_open))) {
            if (chargeMode != 2) {
                mainItems.remove(index);
            }
        } else {
            if (chargeMode == 2) {
                itemInfo = new MainItemInfo(getStringByID(R.string.ver_face_open), R.drawable.fuwu_renliankaimen);
                mainItems.add(index, itemInfo);
            }
        }
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadMainItems() {
        // Clearing first lets each call rebuild the list from scratch without duplicates.
        mainItems.clear();
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_user_password), R.drawable.service_password_icon));
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_vis_password), R.drawable.service_guests_icon));
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_open_record), R.drawable.service_jilu_icon));
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_sos), R.drawable.fuwu_sos));
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_ladder), R.drawable.fuwu_ladder));
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_cctv), R.drawable.fuwu_cctv));
        if (!TextUtils.equals("xiaozhishenghuo", "wistate")) {
            mainItems.add(new MainItemInfo(getStringByID(R.string.ver_call_transfer), R.drawable.service_transfer_icon_));
        }
        mainItems.add(new MainItemInfo(getStringByID(R.string.ver_contact_property), R.drawable.service_recording_icon));
        appConfig = NetDataFormat.getDataByT(AppConfigInfo.class, ZghlMClient.getInstance().getAppConfig());
        if(appConfig != null){
            // Empty links fall back to pages under the web base URL. The defaults are stored on
            // the parsed config that the click handlers read later.
            if(TextUtils.isEmpty(appConfig.getReport_repair())){
                appConfig.setReport_repair(UrlConstantsH5.getWebUrl() + "/app/dist/repair.html");
            }
            if(TextUtils.isEmpty(appConfig.getLiving_expenses())){
                appConfig.setLiving_expenses(UrlConstantsH5.getWebUrl() + "/app/dist/charge.html");
            }
            if(!TextUtils.isEmpty(appConfig.getReport_repair())){
                mainItems.add(new MainItemInfo("报事报修", R.drawable.service_repair));
            }
            if(!TextUtils.isEmpty(appConfig.getLiving_expenses())){
                mainItems.add(new MainItemInfo("生活缴费", R.drawable.service_life_fee));
            }
        }

        // Recorded here so that refreshMainData can tell whether the lock value has changed since
        // this build.
        lockState = ZghlMClient.getInstance().getLock();
        if (lockState > 0)
            mainItems.add(new MainItemInfo(getStringByID(R.string.ver_door_manager), R.drawable.service_mensuo_icon));

        // The eye-lock entry depends on a locally stored flag that defaults to false.
        if ((boolean) ZGSpUtil.get("show_eyelock", false)) {
            mainItems.add(new MainItemInfo(getStringByID(R.string.ver_door_eye), R.drawable.service_eyelock_icon));
        }
    }

    @Override
    protected void handleItemClick(int pos) {
        super.handleItemClick(pos);
        // pos is matched against drawable IDs, so each entry is identified by its icon. The super
        // handler runs first for every click.
        switch (pos) {
            case R.drawable.fuwu_renliankaimen:
                startAct(FacePhotoPayActivity.class);
                break;

            case R.drawable.service_eyelock_icon:
                startAct(EyeLockPasswordActivity.class);
                break;

            case R.drawable.service_life_fee:
                EventBus.getDefault().post(new EventBusBean<>(0,
                        10015, appConfig.getLiving_expenses()));
                break;

            case R.drawable.service_mensuo_icon:
                // Uses the client's current lock value, not the lockState captured at build time.
                TransitCenter.openDoorActivity(ZghlMClient.getInstance().getLock(), getActivity());
                break;

            case R.drawable.service_repair:
                // Repair needs the camera permission and then storage read permission. If either
                // is missing, the code shows the same camera hint toast and a permission dialog,
                // then returns without posting, so the link is sent only when both are granted.
                if (!ZGPermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                    ToastUtils.showToast(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                    PermissionUtil.getInstance().showCameraPhotoDialog(getActivity());
                    return;
                } else if (!ZGPermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                    PermissionUtil.getInstance().showStorageDialog(getActivity());
                    return;
                }
                EventBus.getDefault().post(new EventBusBean<>(0,
                        10015, appConfig.getReport_repair()));
                break;
        }
    }

    @Override
    public void onEventMainThread2(EventBusBean event) {
        super.onEventMainThread2(event);
        int code = event.getCode();
        // 10008 always rebuilds after a fetch, 12002 rebuilds after a fetch only on a lock change,
        // and 17001 rebuilds at once without fetching.
        switch (code) {
            case 10008:
                //刷新首页所有数据
                refreshMainData(false);
                break;

            case 12002:
                refreshMainData(true);
                break;

            case 17001:
                initRecyclerView();
                break;
        }
    }
}
