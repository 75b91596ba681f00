/*
 * Drives the main key screen: it builds a tappable row of door keys from the key list held by
 * ZghlMClient, an eight-cell door-password pad, and an unread-notice banner whose widths animate
 * between a collapsed and an expanded layout. Tapping a gate key starts a loading animation and a
 * six-second CountDownTimer, then asks ZghlMClient to open the door. A success callback or an
 * EVENT_OPEN_DOOR event marks the key open through onDoorOpened, which stops the timer; otherwise
 * the timer's onFinish plays the failure animation and shows the fail dialog. Pull-to-refresh
 * posts EVENT_REFRESH_MAIN_DATA on EventBus and reloads keys, pad and notices when the matching
 * finish event carries true. Unread notices are cached as JSON under "unread_notice_list" in
 * ZGSpUtil, and the notice methods read or rewrite that cache.
 */
package com.fenlanor.openui.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.DoorKeyInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.NoticeItem;
import com.fenlanor.openui.dialog.DialogAD;
import com.fenlanor.openui.ui.key.AllKeysActivity;
import com.fenlanor.openui.ui.key.QRCodeActivity;
import com.fenlanor.openui.ui.services.BluetoothOpenDoorActivity;
import com.fenlanor.openui.ui.services.PwdOpenDoorActivity;
import com.fenlanor.openui.ui.services.VisitorPassCodeActivity;
import com.fenlanor.openui.utils.AdUtil;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.KeysAnimUtil;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.VibratorUtil;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.utils.ZGSpUtil;
import com.fenlanor.openui.views.CustomCircleProgressBar;
import com.fenlanor.openui.views.NoticeAnim;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class KeyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The most recently started countdown; onDestroy cancels it along with the whole list below.
     */
    private CountDownTimer countDownTimer;
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Countdowns still running; startKeyAnim disables pull-to-refresh and it is re-enabled only
     * when this count returns to zero.
     */
    private int pendingCountdowns;//待执行倒计时数量
    /**
     * Per-position views of a tapped key, indexed like keys; a slot is set on tap and set back to
     * null when the success or fail animation ends, which finishKeyAnim checks before animating.
     */
    protected CustomCircleProgressBar[] keyProgressBars;
    protected ImageView[] keyImages;

    /**
     * Keys shown in keysRecycler; the adapter holds this same list, and the countdown and
     * door-open callbacks index into it by position.
     */
    private ArrayList<DoorKeyInfo> keys = new ArrayList<>();
    private CommonAdapter<DoorKeyInfo> keysAdapter;
    private AlertDialog openFailDialog;//开门失败dialog
    protected SmartRefreshLayout refreshLayout;
    private LinearLayout createCodeLayout;//生成访客通行码布局
    private RelativeLayout openCodeLayout;//查看开门密码布局
    private String doorPassword;
    private Handler handler;
    private RecyclerView numberRecycler;
    /**
     * In-memory copy of the cached unread-notice JSON, refilled in place by loadUnreadNotices.
     */
    private List<NoticeItem> unreadNotices = new ArrayList<>();
    private ImageView qrImage;
    private TextView cctvText;
    private TextView allKeysText;
    private LinearLayout noticeAllLayout;
    private RelativeLayout noticeDetailLayout;
    private RelativeLayout toNoticeListLayout;
    private TextView noticeTitleText;
    private TextView noticeMsgText;
    private LinearLayout widthLayout;
    private NoticeAnim noticeDetailAnim;
    private NoticeAnim allKeysAnim;
    private NoticeAnim noticeAllAnim;
    /**
     * Width of widthLayout as measured by the last showNoticeExpanded; showNoticeCollapsed halves
     * it, so it stays 0 until an expand has run.
     */
    private int layoutWidth;
    private ImageView redDot;
    protected static KeyFragment instance;
    /**
     * Lazily creates one shared fragment under the class lock; later calls return that same
     * object.
     */
    public static final  synchronized KeyFragment getInstance() {
        if(instance==null){
            instance=new KeyFragment();
        }
        return instance;
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_key2, container, false);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        qrImage = view.findViewById(R.id.img_qr);
        cctvText = view.findViewById(R.id.text_cctv);
        allKeysText = view.findViewById(R.id.text_all_keys);
        noticeAllLayout = view.findViewById(R.id.layout_notice_all);
        toNoticeListLayout = view.findViewById(R.id.layout_to_notice_list);
        noticeDetailLayout = view.findViewById(R.id.layout_notice_detail);
        widthLayout = view.findViewById(R.id.layout_width);
        redDot = view.findViewById(R.id.red_dot);
        noticeTitleText = view.findViewById(R.id.tv_notice_title);
        noticeMsgText = view.findViewById(R.id.tv_notice_msg);
        noKeyText = view.findViewById(R.id.text_no_key);
        keysRecycler = view.findViewById(R.id.recy_keys);
        numberRecycler = view.findViewById(R.id.recy_number);
        createCodeText = view.findViewById(R.id.text_create_code);//生成访客通行码
        createBluetoothText = view.findViewById(R.id.text_create_bluetooth);//蓝牙
        openCodeLayout = view.findViewById(R.id.layout_open_code);//开门密码布局
        createCodeLayout = view.findViewById(R.id.layout_create_code);

        qrImage.setOnClickListener(this);
        allKeysText.setOnClickListener(this);
        toNoticeListLayout.setOnClickListener(this);
        noticeDetailLayout.setOnClickListener(this);
        createCodeLayout.setOnClickListener(this);
        openCodeLayout.setOnClickListener(this);
        createCodeText.setOnClickListener(this);
        createBluetoothText.setOnClickListener(this);
        cctvText.setOnClickListener(this);
        cctvText.setVisibility(View.GONE);
        // A pull posts EVENT_REFRESH_MAIN_DATA; the spinner stops only when
        // EVENT_REFRESH_MAIN_DATA_FINISH reaches onEventMainThread2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void  onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA,""));
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(getContext()));
        refreshLayout.setHeaderHeight(60);
        // Pushes the QR button below the status bar: its top margin becomes the status bar height
        // plus AppUtils.dp2px(10).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) qrImage.getLayoutParams();
        params.topMargin = getStatusBarHeight() + AppUtils.dp2px(10);
        qrImage.setLayoutParams(params);
        // The width animations wrap allKeysText and the notice layouts, so they are built only
        // after those views are found.
        initNoticeAnims();
    }

    @Override
    public void initData() {
        // Passed to KeysAnimUtil for the key animations; onDestroy removes its messages with what
        // 0.
        handler = new Handler();
        // Three slots to start with; refreshKeys grows the arrays to the key count.
        keyImages = new ImageView[3];
        keyProgressBars = new CustomCircleProgressBar[3];
        // Must run after the arrays above exist, since refreshKeys may grow them with
        // Arrays.copyOf.
        refreshKeys();
        AdUtil.getInstance().loadAd();
    }



    public void openAllKeys() {
        startAct(AllKeysActivity.class);
    }

    /**
     * Hook for keys whose key_type is not gate; here it only logs, and refreshKeys calls it for
     * every such key.
     */
    protected void convertOtherKey(final ViewHolder holder, final DoorKeyInfo data, final int position) {
        LogUtil.e("adapterConvert", "adapterConvert11");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 137 is the request code openFirstNotice uses; the banner text is redrawn from the cache
        // without expanding it.
        if (requestCode == 137 && resultCode == 137) {
            refreshNoticeView(false);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
       if (i == R.id.text_create_bluetooth) {
            startAct(BluetoothOpenDoorActivity.class);

        } else if (i == R.id.text_create_code) {
            startAct(VisitorPassCodeActivity.class);

        } else if (i == R.id.layout_to_notice_list) {
            startAct(NoticeListActivity.class);

        } else if (i == R.id.layout_notice_detail) {
            openFirstNotice();

        } else if (i == R.id.img_qr) {
            // Without camera permission the QR screen is not opened; a toast and the camera
            // permission dialog are shown instead.
            if ( !ZGPermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast(getString(R.string.permission_dialog_hint_qr), Toast.LENGTH_LONG);
                PermissionUtil.getInstance().showCameraDialog(getActivity());
                return;
            }
            startAct(QRCodeActivity.class);
        } else if (i == R.id.text_all_keys) {
            // The all-keys screen opens only when at least one key is loaded.
            if (keys.size() == 0) {
                showToast(getStringByID(R.string.no_keys));
                return;
            }
            openAllKeys();
        } else if (i == R.id.layout_open_code) {
            startAct(PwdOpenDoorActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the fail dialog, all countdowns and the three width animations so none of them
        // fires into a destroyed view.
        if (openFailDialog != null && openFailDialog.isShowing()) {
            openFailDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
        if (allKeysAnim != null) {
            allKeysAnim.cancel();
        }
        if (noticeAllAnim != null) {
            noticeAllAnim.cancel();
        }
        if (noticeDetailAnim != null) {
            noticeDetailAnim.cancel();
        }
        // Reset so the next onResume fetches notices again with expansion enabled.
        noticeQueried = false;
        handler.removeMessages(0);
    }

    /**
     * Runs on the main thread, so the cases below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(final EventBusBean event) {
        switch (event.getCode()) {
            case ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH:
                refreshLayout.finishRefresh();
                // The event data is a boolean success flag; on false only the spinner stops and
                // nothing is reloaded.
                if (!(boolean) event.getData()) return;
                refreshNumberPad();
                refreshKeys();
                EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_FRESH_AD, ""));
                // With cached unread notices the banner already shows them, so the fetch only
                // updates text or collapses; with none cached, the fetch expands the banner if the
                // server returns any.
                if (loadUnreadNotices().size() > 0) {
                    requestUnreadNotices(false, 10);
                } else {
                    requestUnreadNotices(true, 10);
                }
                break;
            case ZgUIEventConstants.EVENT_OPEN_DOOR:
                // The event data is a door guid, handled the same way as the openDoor success
                // callback.
                onDoorOpened((String) event.getData());
                break;
            case ZgUIEventConstants.EVENT_REFRESH_NORMAL_KEYS:
                refreshKeys();
                break;

            case ZgUIEventConstants.EVENT_REFRESH_SERVICE_TITLE:
                EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_FRESH_AD, ""));
                break;

            case ZgUIEventConstants.EVENT_REFRESH_NOTICE://未读公告
                if (loadUnreadNotices().size() > 0) {
                    requestUnreadNotices(false, 10);
                } else {
                    requestUnreadNotices(true, 10);
                }
                break;

            case ZgUIEventConstants.EVENT_SET_NOTICE_READED://已读公告
                // Drops the cached notice whose uid matches the event data, rewrites the cache,
                // and redraws the first remaining notice without expanding.
                if (loadUnreadNotices().size() > 0) {
                    for (int i = 0; i < unreadNotices.size(); i++) {
                        if (TextUtils.equals(unreadNotices.get(i).getUid(), (String) event.getData())) {
                            unreadNotices.remove(i);
                            ZGSpUtil.put("unread_notice_list", NetDataFormat.toJSONString(unreadNotices));
                            refreshNoticeView(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilt each time the fragment is shown, so the pad reflects the client's current door
        // password.
        if (!hidden) {
            refreshNumberPad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNumberPad();
        // Only the first resume after creation or after onDestroy asks for notices with expansion
        // enabled.
        if (!noticeQueried) {
            requestUnreadNotices(true, 10);
            noticeQueried = true;
        }
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * 刷新数字输入框
     */
    private void refreshNumberPad() {
        // The password needs at least eight characters: each of the first eight becomes one cell,
        // e.g. "12345678" gives cells "1" to "8", and a shorter string makes substring throw.
        doorPassword = ZghlMClient.getInstance().getDoorPassword();
        // Eight columns put all cells in one row.
        numberRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            String n = doorPassword.substring(i, i + 1);
            numbers.add(n);
        }
        numberRecycler.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.item_main_number, numbers) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.text_code, s);
                // Cells at positions 4 to 7, the second half, get the line-outline background.
                if (position > 3) {
                    holder.setBackgroundRes(R.id.text_code, R.drawable.main_code_bg_rect_line);
                }
                holder.setOnClickListener(R.id.text_code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any cell tap behaves like tapping the password layout, which opens
                        // PwdOpenDoorActivity.
                        openCodeLayout.performClick();
                    }
                });
            }
        });
    }

    /**
     * 将头部删除的bar高度加上
     */
    public int getStatusBarHeight() {
        int result = 0;
        // The system status_bar_height dimension is read only above KitKat; older versions or a
        // missing resource give 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                result = getResources().getDimensionPixelSize(resId);
            }
        }

        return result;
    }

    //*********************************************** 用于控制界面 begin  ***********************************************

    private RecyclerView keysRecycler;//钥匙list
    private TextView noKeyText;//没钥匙的提示
    private TextView createCodeText;//生成访客通行码
    private TextView createBluetoothText;//蓝牙开门

    private boolean noticeQueried = false;

    /**
     * 重新加载钥匙列表
     */
    private void refreshKeys() {
        keys.clear();
        // Refilled in place, so the list object shared with the adapter stays the same.
        keys.addAll(loadKeys());
        if (keys != null && keys.size() > 0) {
            int nums = keys.size();
            // Arrays.copyOf keeps stored slots and pads new ones with null; the arrays only grow,
            // e.g. 3 slots and 5 keys give 5 slots, while 2 keys keep 3.
            if (nums > keyImages.length) {
                keyImages = Arrays.copyOf(keyImages, nums);
                keyProgressBars = Arrays.copyOf(keyProgressBars, nums);
            }
            // The span count equals the key count, so all keys sit in a single row.
            keysRecycler.setLayoutManager(new GridLayoutManager(getActivity(), nums));
            //定义一个适配器
            keysAdapter = new CommonAdapter<DoorKeyInfo>(getActivity(), R.layout.item_main_keys, keys) {
                @Override
                protected void convert(final ViewHolder holder, final DoorKeyInfo data, final int position) {
                    holder.setVisible(R.id.text_area_name, true);
                    // Only gate keys get a click handler here; gate_type 1 or 2 picks both the
                    // background and the animation variant, and other values set no background and
                    // start no animation on tap.
                    if (TextUtils.equals("gate", data.getKey_type())) {//门禁
                        holder.setText(R.id.text_name, data.getGate_name());
                        holder.setText(R.id.text_area_name, data.getProject_name());
                        if (TextUtils.equals(data.getGate_type(), "1")) {
                            holder.setBackgroundRes(R.id.img_key_bg, R.drawable.main_key_bg_1);
                        } else if (TextUtils.equals(data.getGate_type(), "2")) {
                            holder.setBackgroundRes(R.id.img_key_bg, R.drawable.main_key_bg_2);
                        }
                        holder.setOnClickListener(R.id.img_key_bg, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // refreshKeys has grown keyImages and keyProgressBars to the key
                                // count, so every key position can be stored here.
                                keyImages[position] = holder.getView(R.id.img_key_bg);
                                keyImages[position].setEnabled(false);
                                keyProgressBars[position] = holder.getView(R.id.img_key_progress);
                                if (TextUtils.equals(data.getGate_type(), "1")) {
                                    startKeyAnim(v, keyProgressBars[position], 1);
                                } else if (TextUtils.equals(data.getGate_type(), "2")) {
                                    startKeyAnim(v, keyProgressBars[position], 2);
                                }
                                data.setOpen(false);//超时未开门则弹出失败弹窗
                                // Six seconds for the door to open; onDoorOpened sets isOpen,
                                // which the countdown checks on each tick.
                                startCountdown(position, 6, "");
                                openDoor(data.getGuid(), position);

                            }
                        });
                    } else {
                        convertOtherKey(holder, data, position);
                    }
                }
            };
            keysRecycler.setAdapter(keysAdapter);
            noKeyText.setVisibility(View.INVISIBLE);
            keysRecycler.setVisibility(View.VISIBLE);
        } else {
            noKeyText.setVisibility(View.VISIBLE);
            keysRecycler.setVisibility(View.INVISIBLE);
        }
    }

    //*********************************************** 用于控制界面 end  ***********************************************

    protected void startKeyAnim(View button, CustomCircleProgressBar mCustomCircleProgressBar, int position) {
        // The third parameter, named position, receives the gate type 1 or 2 from the key click.
        // Pull-to-refresh stays off until startCountdown sees no countdowns left.
        if (button == null) {
            return;
        }

        refreshLayout.setEnableRefresh(false);
        KeysAnimUtil.showLoadingAnim(getContext(), button, mCustomCircleProgressBar, 1, position);
    }

    /**
     * 启用button倒计时，如果time秒之后没开门就弹出失败弹窗
     *
     * @param time 时间（秒）
     */

    protected void startCountdown(final int position, int time, final String msg) {
        pendingCountdowns++;
        // Seconds become milliseconds with one-second ticks: 6 gives 6000 ms.
        final long count = time * 1000;
        // The most recently started timer is kept in countDownTimer; every running timer is kept
        // in countDownTimers so onDestroy cancels them all.
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long l) {
                if (keys.get(position) == null) {
                    return;
                }
                // Once the key is marked open the timer cancels itself; a cancelled CountDownTimer
                // does not call onFinish, so the pending count is decremented here instead.
                if (keys.get(position).isOpen()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.cancel();
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                    pendingCountdowns--;
                }
                // Re-enables pull-to-refresh once no countdown is left.
                if (pendingCountdowns == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFinish() {
                LogUtil.e("timer", "onFinish");
                // The timer drops itself from the list; if the key is still not open, the failure
                // animation and the dialog for an empty message run.
                countDownTimers.remove(this);
                if (keys.get(position) == null) {
                    return;
                }
                if (!keys.get(position).isOpen()) {
                    finishKeyAnim(position, false, 1, msg);
                }
                pendingCountdowns--;
                if (pendingCountdowns == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }
        };
        countDownTimers.add(countDownTimer);
        countDownTimer.start();
    }

    protected synchronized void finishKeyAnim(int position, boolean succ, int type, String msg) {
        // Returns early when no view is stored for this position, meaning the key was not tapped
        // or its animation has already ended and cleared the slot.
        if (keyImages == null || keyImages.length <= 0 || keyImages[position] == null) {
            return;
        }
        if (succ) {
            // Success vibrates for 200 ms and plays the success animation; the slot is cleared
            // when it ends.
            VibratorUtil.vibrate(mContext, 200);
            KeysAnimUtil.showSuccessAnim(getContext(), null, keyImages[position], keyProgressBars[position], 1, handler, type, new KeysAnimUtil.KeysuccListener() {
                @Override
                public void onAnimEnd() {
                    keyImages[position] = null;
                    keyProgressBars[position] = null;
                }
            });
        } else {

            // The dialog is shown only while the activity is not finishing.
            if (!getActivity().isFinishing()) {
                showOpenFailDialog(msg);
            }
            KeysAnimUtil.showFailAnim(null, keyImages[position], keyProgressBars[position], 1, handler, type, new KeysAnimUtil.KeyfilListener() {
                @Override
                public void onAnimEnd() {
                    keyImages[position] = null;
                    keyProgressBars[position] = null;
                }
            });
        }
    }

    public void showOpenFailDialog(String msg) {
        // Only an empty message shows the dialog; it is built once showing the client's door
        // password, and later calls re-show that same instance.
        if (TextUtils.isEmpty(msg)) {
            if (openFailDialog == null) {
                AlertDialog.Builder mDialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_fail, null);
                openFailDialog = mDialog.setView(view).create();
                openFailDialog.setCanceledOnTouchOutside(false);
                ((TextView) view.findViewById(R.id.text_msg)).setText(ZghlMClient.getInstance().getDoorPassword());
                view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (openFailDialog != null) {
                            openFailDialog.dismiss();
                        }
                    }
                });
                openFailDialog.show();
            } else if (!openFailDialog.isShowing()) {
                try {
                    openFailDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    private void openDoor(String guid, int postion) {
        // The success data is passed on as the opened door's id; errors do nothing here, so the
        // countdown runs out and takes the failure path.
        ZghlMClient.getInstance().openDoor( guid, new ZghlStateListener() {
            @Override
            public void onSuccess( int requestCode, String data) {
                onDoorOpened(data);
            }

            @Override
            public void onError( int requestCode, String error) {

            }
        });
    }


    private List<DoorKeyInfo> loadKeys() { //获取钥匙
        // An empty or missing key string gives an empty list.
        List<DoorKeyInfo> keylist = new ArrayList<>();
        String listStr = ZghlMClient.getInstance().getKeys();
        if (!TextUtils.isEmpty(listStr)) {
            keylist = NetDataFormat.getDataByTArray(listStr, DoorKeyInfo.class);
        }
        return keylist;
    }

    private void onDoorOpened(String doorId) {
        // Ignored while the fragment is hidden. Only the first key with a matching guid is marked
        // open and animated, and the ad dialog is shown whether or not a key matched.
        if (isVisible()) {
            for (int i = 0; i < keys.size(); i++) {
                if (TextUtils.equals(doorId, keys.get(i).getGuid())) {
                    keys.get(i).setOpen(true);
                    finishKeyAnim(i, true, 5, "");
                    break;
                }
            }
            showAdDialog();
        }
    }

    private List<NoticeItem> loadUnreadNotices() {
        unreadNotices.clear();
        // Defaults to "[]", so an empty cache yields an empty list; the returned list is the
        // shared unreadNotices field.
        String ary = (String) ZGSpUtil.get("unread_notice_list", "[]");
        unreadNotices.addAll(NetDataFormat.getDataByTArray(ary, NoticeItem.class));
        return unreadNotices;
    }

    /**
     * 获取未读公告：有公告且 getFromNet 为 true 时展开，
     * 无公告或失败且 getFromNet 为 false 时收起
     *
     * @param getFromNet 是否展开公告栏
     * @param total      获取数量
     */
    private void requestUnreadNotices(final boolean getFromNet, int total) {

        // A successful reply overwrites the cache. With items and getFromNet true the banner
        // expands; with items and false only the text is refreshed. An empty or unparsed reply, or
        // an error, collapses the banner only when getFromNet is false.
        ZghlMClient.getInstance().getNoticeUnRead(total, new ZghlStateListener() {
            @Override
            public void onSuccess( int requestCode, String data) {
                List<NoticeItem> items = NetDataFormat.getDataByTArray(data, NoticeItem.class);
                if (items != null) {
                    ZGSpUtil.put("unread_notice_list", NetDataFormat.toJSONString(items));
                    if (items.size() > 0) {
                        refreshNoticeView(getFromNet);
                    } else {
                        if (!getFromNet) {
                            showNoticeCollapsed();
                        }
                    }
                } else {
                    if (!getFromNet) {
                        showNoticeCollapsed();
                    }
                }
            }

            @Override
            public void onError( int requestCode, String error) {
                if (!getFromNet) {//收起动画
                    showNoticeCollapsed();
                }
            }
        });
    }

    private void initNoticeAnims() {
        allKeysAnim = new NoticeAnim(mContext, allKeysText);
        noticeAllAnim = new NoticeAnim(mContext, noticeAllLayout);
        noticeDetailAnim = new NoticeAnim(mContext, noticeDetailLayout);
    }

    private void refreshNoticeView(boolean reqNotice) {
        loadUnreadNotices();
        // Shows the first cached notice; with none cached it fetches with getFromNet false, so an
        // empty reply collapses the banner.
        if (unreadNotices.size() > 0) {
            NoticeItem noticeDetail = unreadNotices.get(0);
            noticeTitleText.setText(noticeDetail.getNotice_title());
            noticeMsgText.setText(noticeDetail.getNotice_body());
        } else {
            requestUnreadNotices(false, 10);
        }
        if (reqNotice) {
            showNoticeExpanded();
        }
    }

    private void showNoticeCollapsed() {
        // Splits the last measured width in half between the all-keys text and the notice area and
        // shrinks the detail to 0 over 80, e.g. a width of 840 gives 420, 420 and 0.
        allKeysAnim.setChangeWidthAnim(allKeysText.getWidth(), layoutWidth / 2, 80);
        allKeysAnim.start();
        noticeAllAnim.setChangeWidthAnim(noticeAllLayout.getWidth(), layoutWidth / 2, 80);
        noticeAllAnim.start();
        noticeDetailAnim.setChangeWidthAnim(noticeDetailLayout.getWidth(), 0, 80);
        noticeDetailAnim.start();
        redDot.setVisibility(View.GONE);
    }

    private void showNoticeExpanded() {
        // Re-measures the row, then gives all-keys one third and the notice area two thirds, with
        // the detail at four sevenths of that, using integer division: 840 gives 280, 560 and 560
        // / 7 * 4 = 320.
        layoutWidth = widthLayout.getWidth();
        allKeysAnim.setChangeWidthAnim(allKeysText.getWidth(), layoutWidth / 3, 80);
        allKeysAnim.start();
        noticeAllAnim.setChangeWidthAnim(noticeAllLayout.getWidth(), layoutWidth / 3 * 2, 80);
        noticeAllAnim.start();
        noticeDetailAnim.setChangeWidthAnim(0, layoutWidth / 3 * 2 / 7 * 4, 80);
        noticeDetailAnim.start();
        redDot.setVisibility(View.VISIBLE);
    }

    private void openFirstNotice() {
        loadUnreadNotices();
        // The notice is removed from the cache before the detail screen opens, so it counts as
        // read at once; result 137 then redraws the banner.
        if (unreadNotices.size() > 0) {
            Intent detailIntent = new Intent(getContext(), NoticeActivity.class);
            detailIntent.putExtra("notice_uid", unreadNotices.get(0).getUid());
            detailIntent.putExtra("title", unreadNotices.get(0).getNotice_source());
            detailIntent.putExtra("status", 0);
            unreadNotices.remove(0);
            ZGSpUtil.put("unread_notice_list", NetDataFormat.toJSONString(unreadNotices));
            startActivityForResult(detailIntent, 137);
        }
    }

    private void showAdDialog() {
        // Requires the host activity to be a BaseActivity; the cast throws otherwise.
        new DialogAD((BaseActivity) getActivity()).showDialog();
    }

}
