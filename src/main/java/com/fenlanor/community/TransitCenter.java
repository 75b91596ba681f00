/*
 * Supplies the working versions of the BaseTransitCenter entry points, handing each call to the
 * Bluetooth lock module, the Tuya module or an activity start. The instance part, reached through
 * getInstance(), replays requests saved while offline. retryPendingRequests loads them from
 * DbService_NoNet, and sendPendingRequest sends them one at a time. Each reply or error goes to
 * handleResult or onRequestFailed, which update the stored row and then send the next index. One
 * request is in flight at a time, and the whole chain shares the dbService and token fields.
 */
package com.fenlanor.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockConstants;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.locks.AddIntelligenceDoorActivity;
import com.fenlanor.bluetoothlock.locks.DoorManagerActivity;
import com.fenlanor.bluetoothlock.locks.DoorManagerFragment;
import com.fenlanor.bluetoothlock.locks.DoorRoomActivity;
import com.fenlanor.bluetoothlock.locks.DoorRoomFragment;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.OkHttpResult;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.utils.HttpDataType;
import com.fenlanor.tuyaui.ZgTuyaUrlConfig;
import com.fenlanor.tuyaui.tuya.SyteNoUtil;
import com.fenlanor.tuyaui.ui.TuyaFagment;
import com.fenlanor.tuyaui.ui.TuyaFamilyActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 门禁跳转类。用于父类子类跳转。
 */
public class TransitCenter extends BaseTransitCenter {
    /**
     * Adds whatever DoorManagerFragment.getInstance() returns, whereas the other two methods add a
     * new fragment on each call.
     */
    public static void addDoorManagerFragment(List<Fragment> list) {
        list.add(DoorManagerFragment.getInstance());
    }

    public static void addDoorRoomFragment(List<Fragment> list) {
        list.add(new DoorRoomFragment());
    }

    public static void addTuyaFragment(List<Fragment> list) {
        list.add(new TuyaFagment());
    }

    /**
     * Type 1 opens DoorRoomActivity, any type above 1 opens DoorManagerActivity, and 0 or a
     * negative type opens nothing.
     */
    public static void openDoorActivity(int type, Activity activity) {
        if (type == 1)
            activity.startActivity(new Intent(activity, DoorRoomActivity.class));
        else if (type > 1)
            activity.startActivity(new Intent(activity, DoorManagerActivity.class));
    }

    public static void startBleLock(Activity activity) {
        BleLockManager.getInstance(activity).requestBluetoothEnable(activity);
    }

    public static void stopBleLock(Activity activity) {
        BleLockManager.getInstance(activity).stopService(activity);
    }

    /**
     * After SyteNoUtil.init, copies the shared base URL and app path into the Tuya module's static
     * config.
     */
    public static void initTuya(Application application) {
        SyteNoUtil.init(application);
        ZgTuyaUrlConfig.BASE_URL = ZGUrlConstants.baseUrl;
        ZgTuyaUrlConfig.ROUTER = ZGUrlConstants.getMainAppPath();
        SyteNoUtil.setJumpListener(new SyteNoUtil.TuyaJumpListener() {
            @Override
            public void jumpActivity(int type) {
                // The listener ignores type and always opens ZGHomeActivity;
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application
                // context rather than an activity.
                Intent intent = new Intent(application, ZGHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        });
    }

    /**
     * Points the lock module's static URL fields at the same server values that initTuya uses,
     * then initialises the manager.
     */
    public static void initLockSdk(Activity activity) {
        LockUrlConfig.baseUrl = ZGUrlConstants.baseUrl;
        LockUrlConfig.modulePath = ZGUrlConstants.getMainAppPath();
        BleLockManager.getInstance(activity).initialize();
    }

    public static boolean isBleLockReady(Activity activity) {
        return BleLockManager.getInstance(activity).isBluetoothEnabled(activity);
    }

    /**
     * Unlocks over Bluetooth by MAC address; lock_id is not passed to the lock and is used only
     * for the record posted after success.
     */
    public static void openDoor(Context context, final String lock_id, String lockVersion,
                                String adminPwd, String lockKey, String aesKeyStr, String lockMac,
                                onOpenDoorCallBack callBack
    ) {

        // A final copy lets the anonymous callback read it; a null callback only skips the
        // notices.
        final onOpenDoorCallBack finalCallBack = callBack;
        BleLockManager.getInstance(context).unlockByMac(context, lockVersion, adminPwd, lockKey,
                aesKeyStr, lockMac, new BleMCallBack.CallBack() {
                    @Override
                    public void onFailure(String str) {
                        if (finalCallBack != null) finalCallBack.onError(str);
                    }

                    @Override
                    public void onSuccess() {
                        // The caller hears of success before the record is posted. The POST gets a
                        // null callback, so its outcome is never reported and a failed record is
                        // not queued here.
                        if (finalCallBack != null) finalCallBack.onSuccess();

                        //更新开门记录。
                        Map<String, String> params = new HashMap<>();
                        params.put("lock_id", lock_id);
                        params.put("lr_type", "1");
                        params.put("lr_remark", ZghlMClient.getInstance().getUserPhone());

                        ZghlMClient.getInstance().okGoPOST(params, LockUrlConfig.getLockRecordUrl(),
                                null
                        );
                    }
                }
        );
    }

    /**
     * Sets both lock flags from type. 14 makes both true, 4 sets only enabledFlag, 2, 3 and 12 set
     * only activeFlag, and any other value clears both.
     */
    public static void setLockType(int type) {
        LockConstants.enabledFlag = type == 4 || type == 14;
        LockConstants.activeFlag = type == 2 || type == 3 || type == 12 || type == 14;
    }

    /**
     * Writes the debug value straight into the static BleLockManager.unlocking field.
     */
    public static void setBleDebugMode(boolean debug) {
        BleLockManager.unlocking = debug;
    }

    public static void openAddDoorPage(Activity activity) {
        activity.startActivity(new Intent(activity, AddIntelligenceDoorActivity.class));
    }

    public static void openTuyaFamily(Activity activity) {
        activity.startActivity(new Intent(activity, TuyaFamilyActivity.class));
    }

    public static void logoutTuya(Context context) {
        SyteNoUtil.logout(context);
    }

    /**
     * Created on first use by retryPendingRequests and shared by the callbacks that run later.
     */
    private DbService_NoNet dbService;
    /**
     * Read once per retryPendingRequests call, so every request in that pass uses the same value.
     */
    private String token;

    /**
     * Sends requestList[index] and, once it settles, moves on to index + 1. The recursion runs
     * through the network callbacks, so the requests go out strictly one after another.
     */
    private void sendPendingRequest(List<NoNetRequest> requestList, final int index) {
        final NoNetRequest noNetRequest = requestList.get(index);
        // With no token nothing is sent and no row is changed; the recursion just walks to the end
        // of the list.
        if (TextUtils.isEmpty(token)) {
            if (index + 1 < requestList.size())
                sendPendingRequest(requestList, index + 1);
        } else {

            String tokenBear = "Bearer " + token;
            // Parses the stored map string back into a HashMap<String, String>. The anonymous
            // HttpDataType subclass lets NetDataFormat2.getTType read that type argument.
            Map<String, String> params = NetDataFormat2.getDataByT(noNetRequest.getMap(), new HttpDataType<HashMap<String, String>>() {
            });
            // The four branches differ only in the OkGo method. A request type other than GET,
            // POST, PUT or DELETE matches none, so no callback fires and the rest of the list
            // waits for the next retryPendingRequests call.
            if ("GET".equals(noNetRequest.getRequesttype())) {

                OkGo.<String>get(noNetRequest.getUrl())
                        .headers("authorization", tokenBear)
                        .params(params).execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                // Even a transport-level success goes to handleResult, which
                                // decides by the code in the response body.
                                OkHttpResult okHttpResult = NetDataFormat.getDataByT(OkHttpResult.class, response.body());
                                handleResult(noNetRequest, requestList, index, okHttpResult);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                onRequestFailed(noNetRequest, requestList, index);
                            }
                        }
                );
            } else if ("POST".equals(noNetRequest.getRequesttype())) {

                OkGo.<String>post(noNetRequest.getUrl())
                        .headers("authorization", tokenBear)
                        .params(params).execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                OkHttpResult okHttpResult = NetDataFormat.getDataByT(OkHttpResult.class, response.body());
                                handleResult(noNetRequest, requestList, index, okHttpResult);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                onRequestFailed(noNetRequest, requestList, index);
                            }
                        }
                );
            } else if ("PUT".equals(noNetRequest.getRequesttype())) {

                OkGo.<String>put(noNetRequest.getUrl())
                        .headers("authorization", tokenBear)
                        .params(params).execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                OkHttpResult okHttpResult = NetDataFormat.getDataByT(OkHttpResult.class, response.body());
                                handleResult(noNetRequest, requestList, index, okHttpResult);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                onRequestFailed(noNetRequest, requestList, index);
                            }
                        }
                );
            } else if ("DELETE".equals(noNetRequest.getRequesttype())) {

                OkGo.<String>delete(noNetRequest.getUrl())
                        .headers("authorization", tokenBear)
                        .params(params).execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                OkHttpResult okHttpResult = NetDataFormat.getDataByT(OkHttpResult.class, response.body());
                                handleResult(noNetRequest, requestList, index, okHttpResult);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                onRequestFailed(noNetRequest, requestList, index);
                            }
                        }
                );
            }
        }
    }

    /**
     * Created on first use inside the synchronized getInstance; it holds the offline-retry state.
     */
    private static TransitCenter instance;

    public static final synchronized TransitCenter getInstance() {
        if (instance == null) {
            instance = new TransitCenter();
        }
        return instance;
    }

    private void onRequestFailed(NoNetRequest noNetRequest, List<NoNetRequest> requestList,
                                 int index) {
        // A row whose counter is already above 3 is deleted; otherwise its counter goes up by one
        // and is saved. For example, counter 3 fails, becomes 4 and stays; the next failure sees 4
        // > 3 and removes the row.
        int requestnumber = noNetRequest.getRequestnumber();
        if (requestnumber > 3) {
            dbService.deleteNoNetRequest(noNetRequest);
        } else {
            noNetRequest.setRequestnumber(++requestnumber);
            dbService.updateNoNetRequest(noNetRequest);
        }
        if (index + 1 < requestList.size())
            sendPendingRequest(requestList, index + 1);
    }

    private void handleResult(NoNetRequest noNetRequest, List<NoNetRequest> requestList,
                              int index, OkHttpResult okHttpResult) {
        // Code 200 means the server accepted the request, so its row is deleted; any other code
        // follows the same counter rule as onRequestFailed.
        if (okHttpResult.getCode() == 200) {
            // When the replayed URL is exactly the lock URL, an EventBus event with code 10002 is
            // posted before the row is deleted.
            if (TextUtils.equals(LockUrlConfig.getLockUrl(), noNetRequest.getUrl()))
                EventBus.getDefault().post(new EventBusBean<>(0, 10002, ""));
            dbService.deleteNoNetRequest(noNetRequest);
        } else {
            int requestnumber = noNetRequest.getRequestnumber();
            if (requestnumber > 3) {
                dbService.deleteNoNetRequest(noNetRequest);
            } else {
                noNetRequest.setRequestnumber(++requestnumber);
                dbService.updateNoNetRequest(noNetRequest);
            }
        }
        // The chain continues whatever the outcome, so one rejected entry does not hold back the
        // rest.
        if (index + 1 < requestList.size())
            sendPendingRequest(requestList, index + 1);
    }


    /**
     * 检查是否有未发送成功的请求
     */
    @Override
    public void retryPendingRequests(Context context) {
        // Exceptions thrown while opening the database or starting the first send are caught and
        // ignored; the asynchronous callbacks run outside this block.
        try {
            // The database service is created on first use with this context and reused on later
            // calls.
            if (null == dbService)
                dbService = new DbService_NoNet(context);
            List<NoNetRequest> requestList = dbService.getNoNetRequestList();

            // A null or empty list sends nothing and leaves token as it was.
            if (requestList != null && requestList.size() > 0) {
                token = ZghlMClient.getInstance().getAPPToken();
                // Starts the chain at index 0 and returns at once; the replies arrive later.
                sendPendingRequest(requestList, 0);
            }
        } catch (Exception e) {

        }
    }
}
