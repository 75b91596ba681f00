/*
 * Shows one Bluetooth lock on a single screen. The header area unlocks the lock when tapped, and
 * it also shows the lock's name, the user's role, the battery level and when that level was last
 * updated. Below it, a grid of feature entries opens other activities, passing the lock bean as
 * the "key" extra. The base fragment calls setRootView, initView and initData in turn; initData
 * finds the lock and then calls showLockInfo, which needs the views bound by initView. Tapping the
 * header runs checkBluetoothReady and then openLock; the isReady and isOpening flags, shared with
 * the 10-second timeout task and the unlock callbacks, stop a new unlock from starting while one
 * is pending. EventBus events change the bean, stop the refresh spinner, or close the screen.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockConstants;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.dailog.DialogOpenLockFail;
import com.fenlanor.bluetoothlock.dao.DbService_BluetooLock;
import com.fenlanor.bluetoothlock.locks.beans.BleLockList;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.MqttData;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.MainItemInfo;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.views.DividerGridItemDecoration;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DoorRoomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled lazily by getInstance and never reset in this class, so every later call returns the
     * same fragment object with its fields still set.
     */
    private static DoorRoomFragment instance;
    private RecyclerView recyclerView;//列表
    private RelativeLayout topBgLayout;//顶部背景
    private TextView nameText, batteryText, updateDateText, adminText;
    private ImageView backImage, topImage;
    private CommonAdapter adapter;
    /**
     * The lock shown and acted on. It comes from the "key" argument, or else from the first
     * locally stored lock, and is replaced by the first lock from the server when that request
     * succeeds; code after showLockInfo expects it to be set.
     */
    private BluetoothLockBean lockBean;
    private ProgressBar progressBar;//打开门锁时progressBar
    private SmartRefreshLayout refreshLayout;
    DbService_BluetooLock dbService;
    private static final int maxRetryCount = 3;
    /**
     * Built on the first unlock failure or timeout and then reused, so it keeps the message it was
     * first built with, whichever of the two texts that was.
     */
    DialogOpenLockFail failDialog;
    /**
     * Daemon timer created in initData and cancelled in onDestroy; it restarts the lock manager's
     * service on the timer thread, not the main thread.
     */
    private Timer refreshTimer;
    /**
     * Gate for openLock: cleared when an unlock starts and set again on failure, on timeout, or 10
     * seconds after a successful unlock.
     */
    private boolean isReady = true;
    /**
     * Set when pull-to-refresh is switched off in initData; event 14004 closes the screen only
     * when this is true.
     */
    private boolean refreshDisabled = false;

    /**
     * The pull-to-refresh spinner keeps spinning until an EVENT_REFRESH_MAIN_DATA_FINISH event
     * reaches onEventMainThread and calls finishRefresh.
     */
    private void postRefreshRequest() {
        EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA, ""));
    }

    /**
     * Called on the UI thread after a successful unlock, so this handler posts to the main looper.
     * At 5 seconds it reads the battery level over Bluetooth, PUTs it with a timestamp to the
     * lock's URL and, when that succeeds, redraws the battery area and syncs the lock time. At 10
     * seconds it restores the default header image and allows another unlock.
     */
    private void refreshPowerAfterOpen() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isReady is set after the image call, so if that call throws, the catch leaves
                // isReady false.
                try {
                    topImage.setBackgroundResource(R.drawable.doorrom_topimg_default);
                    isReady = true;
                } catch (Exception e) {
                }
            }
        }, 10000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleLockManager.getInstance(getActivity()).searchDeviceFeature(getActivity(), lockBean, new BleMCallBack.onSearchDeviceFeatureCallBack() {
                    @Override
                    public void onSuccess(int electricQuantity, int feature) {
                        lockBean.setLock_power(electricQuantity + "");
                        // Milliseconds divided by 1000 as a whole number, e.g. 12345678 ms becomes
                        // "12345"; the same string goes into the bean and the request body, so
                        // local and server values match.
                        String timeStr = (new Date().getTime() / 1000) + "";
                        lockBean.setPower_updated_at(timeStr);
                        Map map = new HashMap<String, String>();
                        map.put("lock_power", electricQuantity + "");
                        map.put("power_updated_at", timeStr);
                        ZghlMClient.getInstance().okGoPUT(map, LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
                            @Override
                            public void onSuccess(int i, String s) {
                                // Reads back the values put into lockBean before the request, not
                                // the server reply, so the screen shows the new reading only after
                                // the server accepts it.
                                String power = lockBean.getLock_power();
                                if (!TextUtils.isEmpty(power)) {
                                    batteryText.setText(getStringByID(R.string.electricity) + power + "%");
                                    // A level of 20 or below selects the red background, e.g. "20"
                                    // is red and "21" is blue; parseInt throws if the stored power
                                    // string is not a number.
                                    if (Integer.parseInt(power) <= 20) {
                                        topBgLayout.setBackgroundResource(R.drawable.doorroom_red_bg);
                                    } else {
                                        topBgLayout.setBackgroundResource(R.drawable.doorroom_blue_bg);
                                    }
                                }

                                String updateDate = lockBean.getPower_updated_at();
                                if (!TextUtils.isEmpty(updateDate)) {
                                    updateDateText.setText(getStringByID(R.string.updatatime) + UtilsTemp.formatTimestamp(updateDate));
                                }
                                // The lock time is set only on this success path, after the
                                // battery upload.
                                syncLockStatus();
                            }

                            // On upload failure lockBean keeps the new values, but the screen is
                            // not redrawn and the lock time is not synced.
                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }, 5000);
    }

    /**
     * Synchronized so that two threads calling this at once still create only one instance.
     */
    public static final synchronized DoorRoomFragment getInstance() {
        if (instance == null) {
            instance = new DoorRoomFragment();
        }
        return instance;
    }


    /**
     * Fills every view from lockBean and builds a new grid adapter each time; initData can call it
     * twice, first with the cached lock and then with the server's lock. lockBean must be non-null
     * and initView must have run.
     */
    private void showLockInfo() {
        //1 显示名字
        String aliasName = lockBean.getLock_alias();
        // An empty or null alias falls back to the lock's own name.
        if (TextUtils.isEmpty(aliasName)) {
            nameText.setText(lockBean.getLock_name());
        } else {
            nameText.setText(aliasName);
        }
        //2 显示权限类型
        if (!"Y".equals(lockBean.getIs_manager())) {
            adminText.setBackgroundResource(R.color.transparent);
            // Non-managers see the permanent text only when Ul_type is "1"; any other value, null
            // included, shows the end time on a second line.
            if ("1".equals(lockBean.getUl_type())) {
                adminText.setText(getStringByID(R.string.permanentalways));
            } else {
                adminText.setText(getStringByID(R.string.willvaliduntil) + "\n" + UtilsTemp.formatEndTime(lockBean.getUl_etime()));
            }
        } else {
            adminText.setBackgroundResource(R.drawable.doorroom_addmin);
            adminText.setText(getStringByID(R.string.administrator));
        }
        //3 显示电量和更新时间
        String power = lockBean.getLock_power();
        if (!TextUtils.isEmpty(power)) {
            batteryText.setText(getStringByID(R.string.electricity) + power + "%");
            if (Integer.parseInt(power) <= 20) {
                topBgLayout.setBackgroundResource(R.drawable.doorroom_red_bg);
            } else {
                topBgLayout.setBackgroundResource(R.drawable.doorroom_blue_bg);
            }
        }
        String updateDate = lockBean.getPower_updated_at();
        if (!TextUtils.isEmpty(updateDate)) {
            updateDateText.setText(getStringByID(R.string.updatatime) + UtilsTemp.formatTimestamp(updateDate));
        }
        //4 创建列表
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The order of entries here sets the click positions handled below. For a manager the
        // positions are 0 password, 1 record, 2 authorization, 3 fingerprint, 4 card, 5 help and 6
        // settings. Other users get 0 record, 1 help and 2 settings.
        List<MainItemInfo> mainItemInfoList = new ArrayList<>();
        //权限为管理员添加7个,为普通用户添加3个
        if ("Y".equals(lockBean.getIs_manager())) {
            mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.password_lock), R.drawable.doorroom_1_icon));
        }
        mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.lockopendoor_record), R.drawable.doorroom_2_icon));
        if ("Y".equals(lockBean.getIs_manager())) {
            mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.authorization_manager), R.drawable.doorroom_3_icon));
            mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.finger_manager), R.drawable.doorroom_4_icon));
            mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.iccard_manager), R.drawable.doorroom_5_icon));
        }
        mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.lockuser_help), R.drawable.doorroom_6_icon));
        mainItemInfoList.add(new MainItemInfo(getStringByID(R.string.setting), R.drawable.doorroom_7_icon));
        // Each cell shows the item's name and uses its image as the icon's background.
        adapter = new CommonAdapter<MainItemInfo>(getActivity(), R.layout.item_main_mine, mainItemInfoList) {
            @Override
            protected void convert(ViewHolder holder, MainItemInfo s, int position) {
                holder.setText(R.id.text_name, s.getName());
                holder.setBackgroundRes(R.id.img_item, s.getImgID());
            }
        };
        recyclerView.setAdapter(adapter);
        // Positions are decoded with the same Is_manager test that built the list, so adding or
        // reordering entries above needs matching changes here.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (lockBean == null) {
                    showToast(getStringByID(R.string.getlockfail));
                    return;
                }
                if ("Y".equals(lockBean.getIs_manager())) {
                    // Entries that talk to the lock first pass checkBluetoothReady and do nothing
                    // if it fails; authorization and help open without that check.
                    if (position == 0) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), PasswordActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    } else if (position == 1) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), OpenDoorRecordActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    } else if (position == 2) {
                        Intent intent = new Intent(getActivity(), AuthorizationActivity.class);
                        intent.putExtra("key", lockBean);
                        startActivity(intent);
                    } else if (position == 3) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), FingerManagerActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    } else if (position == 4) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), ICcardActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    } else if (position == 5) {
                        Intent intent = new Intent(getActivity(), DoorRoomUserhelpActivity.class);
                        startActivity(intent);
                    } else if (position == 6) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), LockSettingActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    }
                } else {//非管理员
                    if (position == 0) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), OpenDoorRecordActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    } else if (position == 1) {
                        Intent intent = new Intent(getActivity(), DoorRoomUserhelpActivity.class);
                        startActivity(intent);
                    } else if (position == 2) {
                        if (checkBluetoothReady()) {
                            Intent intent = new Intent(getActivity(), LockSettingActivity.class);
                            intent.putExtra("key", lockBean);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    //true 允许执行，false 不允许执行
    private boolean checkBluetoothReady() {
        // Always asks the lock manager to request Bluetooth enabling first. It returns true only
        // when coarse location is granted and Bluetooth is on. Without the permission it starts a
        // permission request and returns false, so the user has to tap again once the permission
        // is granted.
        BleLockManager.getInstance(getContext()).requestBluetoothEnable(getActivity());
        boolean isLocationGranted = ZGPermissionUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (isLocationGranted) {
            boolean bluetoothEnabled = BleLockManager.getInstance(getContext()).isBluetoothEnabled(getActivity());
            if (bluetoothEnabled) {
                return true;
            } else {
                showToast(getStringByID(R.string.open_bluetooth));
                return false;
            }
        } else {
            BlePermissionUtil.getInstance().requestBlePermission(getActivity());
        }
        return false;
    }

    private void openLock() {
        // The unlock starts only when isReady is true. The progress bar shows until the callback
        // or the timeout hides it.
        if (isReady) {
            isReady = false;
            isOpening = true;
            progressBar.setVisibility(View.VISIBLE);//打开门锁时progressBar显示
            BleLockManager.getInstance(getActivity()).unlock(getActivity(), lockBean, new BleMCallBack.CallBack() {
                @Override
                public void onFailure(String msg) {
                    // The UI work is posted to the UI thread because it touches views. If
                    // getActivity() returns null, the exception is caught, both flags stay as they
                    // were, and the timeout task resets them later.
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isReady = true;
                                isOpening = false;
                                if (failDialog == null) {
                                    failDialog = new DialogOpenLockFail(getActivity(), getStringByID(R.string.opendoor_fail_text_dialog));
                                    failDialog.showDialog();
                                } else {
                                    failDialog.showDialog();
                                }
                                progressBar.setVisibility(View.GONE);//隐藏progressBar
                                topImage.setBackgroundResource(R.drawable.doorrom_topimg_default);
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isOpening is cleared so the pending timeout shows nothing. isReady
                            // stays false until the 10-second task in refreshPowerAfterOpen sets
                            // it again.
                            isOpening = false;
                            progressBar.setVisibility(View.GONE);//隐藏progressBar
                            topImage.setBackgroundResource(R.drawable.doorrom_topimg_success);
                            refreshPowerAfterOpen();
                            // Records the unlock on the server with type "1" and the user's phone
                            // as the remark; both success and error replies are ignored.
                            Map<String, String> map = new HashMap<>();
                            map.put("lock_id", lockBean.getLock_uid());
                            map.put("lr_type", "1");
                            map.put("lr_remark", ZghlMClient.getInstance().getUserPhone());
                            ZghlMClient.getInstance().okGoPOST(map, LockUrlConfig.getLockRecordUrl(), new ZghlStateListener() {
                                @Override
                                public void onSuccess(int i, String s) {
                                }

                                @Override
                                public void onError(int i, String s) {
                                }
                            });
                        }
                    });
                }
            });
        }
        // These two lines run even when isReady blocked a new unlock, so tapping again during an
        // unlock moves the 10-second deadline back.
        handler.removeCallbacks(openTimeoutTask);
        handler.postDelayed(openTimeoutTask, 10000);
    }

    /**
     * Created with the fragment on the looper of the thread that built it. openLock uses it only
     * for the timeout task.
     */
    Handler handler = new Handler();
    /**
     * True only between starting an unlock and its first outcome; the timeout task acts only while
     * it is still set.
     */
    boolean isOpening = false;
    /**
     * If the unlock has not succeeded or failed within 10 seconds, this resets both flags, shows
     * the failure dialog, and restores the header image.
     */
    Runnable openTimeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (isOpening) {
                    isOpening = false;
                    isReady = true;
                    if (failDialog == null) {
                        failDialog = new DialogOpenLockFail(getActivity(), getStringByID(R.string.opendoor_near));
                        failDialog.showDialog();
                    } else {
                        failDialog.showDialog();
                    }
                    progressBar.setVisibility(View.GONE);//隐藏progressBar
                    topImage.setBackgroundResource(R.drawable.doorrom_topimg_default);
                }
            } catch (Exception e) {
            }
        }
    };

    //同步锁的时间
    private void syncLockStatus() {
        // Both outcomes are ignored, so a failed time sync is not shown to the user.
        BleLockManager.getInstance(getActivity()).setLockTime(getActivity(), lockBean, new BleMCallBack.CallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void initData() {
        // Initializes the lock manager before the timer or any unlock can use it.
        BleLockManager.getInstance(getContext()).initialize();
        // Both the first delay and the period are 60 * 1000 * 5 = 300000 ms.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BleLockManager.getInstance(getActivity()).startService();
            }
        }, 60 * 1000 * 5, 60 * 1000 * 5);//5分钟后每5分钟执行一次
        dbService = new DbService_BluetooLock(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A lock passed in through the arguments takes priority over the local and server
            // lookups below.
            lockBean = bundle.getParcelable("key");
        }
        // Pull-to-refresh is on only when the global activeFlag is set and no lock was passed in;
        // the back arrow is hidden then. In every other case refresh is off, refreshDisabled
        // records that, and the back arrow finishes the activity.
        if (LockConstants.activeFlag && lockBean == null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    postRefreshRequest();
                }
            });
            refreshLayout.setRefreshHeader(new ZGHLHeader(getActivity()));
            refreshLayout.setHeaderHeight(60);
            backImage.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableRefresh(false);//拉动刷新关闭
            refreshDisabled = true;
            backImage.setOnClickListener(this);
        }


        if (lockBean != null) {//1 传入对象 直接显示
            showLockInfo();
        } else {//2 从本地获取，再请求服务器
            // The cached lock, if any, is shown straight away; the server request is still sent
            // and may replace it.
            List<BluetoothLockBean> bluetoothLockBeanList = dbService.getBluetoothLockRequestList();
            if (bluetoothLockBeanList != null && bluetoothLockBeanList.size() > 0) {
                lockBean = bluetoothLockBeanList.get(0);
                showLockInfo();
            }
            Map<String, String> map = new HashMap<String, String>();
            // Page 1 with size 1 asks the server for a single lock.
            map.put("page", "1");
            map.put("size", "1");
            ZghlMClient.getInstance().okGoGET(map, LockUrlConfig.getUserLockUrl(), new ZghlStateListener() {
                @Override
                public void onSuccess(int i, String s) {
                    LogUtil.e("doorroom"  , "onSuccess");
                    BleLockList bleLockList = NetDataFormat.getDataByT(BleLockList.class, s);
                    try {
                        List<BluetoothLockBean> lockBeanList = bleLockList.getData();

                        //将点分隔的版本号转换为JSON格式
                        for (int k=0;k<lockBeanList.size();k++) {
                            BluetoothLockBean lock = lockBeanList.get(k);
                            String lock_version = lock.getLock_version();
                            // A dotted version such as "1.2.3.4.5" becomes a JSON object with the
                            // five parts in that order, and a version without a dot is kept as it
                            // is. If any step in this block throws, the catch prints it and the
                            // screen keeps its earlier lock.
                            if (lock_version.contains(".")) {
                                String[] strings = lock_version.split("\\.");
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("protocolType", strings[0]);
                                jsonObject.put("protocolVersion", strings[1]);
                                jsonObject.put("scene", strings[2]);
                                jsonObject.put("groupId", strings[3]);
                                jsonObject.put("orgId", strings[4]);
                                lock.setLock_version(jsonObject.toString());

                            }
                        }


                        if (lockBeanList != null && lockBeanList.size() > 0) {

                            // Only the first lock is used. The local table is cleared and refilled
                            // with just that lock, so the cached path above finds it on the next
                            // start.
                            lockBean = lockBeanList.get(0);

                            //更新本地数据：删除全部锁后保存新锁
                            dbService.deleteAllBluetoothLock();
                            if (lockBean != null) {
                                dbService.saveBluetoothLock(lockBean);
                            }
                            showLockInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(int i, String s) {
                    // On error only a log line is written; any cached lock already shown stays on
                    // screen.
                    LogUtil.e("doorroom"  , "onFail  " + s);
                }
            });
        }

    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_doorroom, container, false);
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recy_doorroom);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        topBgLayout = rootView.findViewById(R.id.doorroom_top_bg);
        // Clicks on the header area open the lock, through onClick.
        topBgLayout.setOnClickListener(this);
        nameText = rootView.findViewById(R.id.doorroom_name);
        backImage = rootView.findViewById(R.id.img_back);
        topImage = rootView.findViewById(R.id.doorroom_img);
        batteryText = rootView.findViewById(R.id.doorroom_battery);
        updateDateText = rootView.findViewById(R.id.doorroom_updata_date);
        adminText = rootView.findViewById(R.id.doorroom_isaddmin);
        progressBar = rootView.findViewById(R.id.doorroom_progressbar);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, because this one listener serves both the header area and
        // the back arrow.
        int id = v.getId();
        if (id == R.id.doorroom_top_bg) {
            if (checkBluetoothReady()) {
                openLock();
            }
        } else if (id == R.id.img_back) {
            // The back arrow has this listener only when initData turned refresh off.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the service is stopped, so no timer task can restart the
        // service afterwards.
        refreshTimer.cancel();
        BleLockManager.getInstance(getActivity()).stopService(getActivity());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        switch (event.getCode()) {
            case 14003://更新界面锁密码
                if (lockBean != null) {
                    // Only the bean is updated; nothing on this screen shows the password.
                    lockBean.setLock_nokey_pwd((String) event.getData());
                }
                break;
            case 14004://满足条件时关闭页面
                // Needs both the global enabledFlag and refreshDisabled, so a screen with
                // pull-to-refresh on stays open.
                if (LockConstants.enabledFlag && refreshDisabled) {
                    getActivity().finish();
                }
                break;
            case 14005://更新界面锁别名
                if (lockBean != null) {
                    String alias = (String) event.getData();
                    // An empty alias is ignored and the current name stays; a non-empty one is
                    // stored in the bean and shown at once.
                    if (!TextUtils.isEmpty(alias)) {
                        lockBean.setLock_alias(alias);
                        String aliasName = lockBean.getLock_alias();
                        if (TextUtils.isEmpty(aliasName)) {
                            nameText.setText(lockBean.getLock_name());
                        } else {
                            nameText.setText(aliasName);
                        }
                    }
                }
                break;
            case ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH:
                // Stops the spinner that was started by pulling to refresh.
                refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the lock manager's static unlocking flag every time the screen comes back to the
        // foreground.
        BleLockManager.unlocking = false;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public boolean hasEventBus() {
        // Returning true enables the base class's EventBus handling, which both @Subscribe methods
        // rely on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MqttData mqttData) {
        // A "fresh" message is ignored while the fragment is hidden. Otherwise the activity closes
        // when the message's "u" field equals this lock's uid; a parse error or a null lockBean is
        // caught and printed.
        switch (mqttData.getC()) {
            case "fresh":
                if (!isVisible()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(NetDataFormat.toJSONString(mqttData.getM()));
                    if (TextUtils.equals(jsonObject.getString("u"), lockBean.getLock_uid())) {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
