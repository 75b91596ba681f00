/*
 * Shows the lift-control keys of the default room's project and lets the user call a lift up or
 * down over MQTT, then animates the outcome. Key data comes first from the JSON cached under
 * "key_all_new" and then from a network fetch that refreshes that cache; both go through
 * refreshGateList, which fills gateList, doorKeyMap and the per-key view arrays. A key press
 * stores its views, starts a loading animation and a countdown, and sends the command. The result
 * arrives as an EventBus event that marks the key and plays a success or fail animation, while a
 * countdown that ends with no result plays the fail animation. pendingCountdowns keeps
 * pull-to-refresh disabled until every running countdown has ended.
 */
package com.fenlanor.openui.ui.services;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.AllKeysGateList;
import com.fenlanor.mclient.client.beans.AllKeysInfo;
import com.fenlanor.mclient.client.beans.DoorKeyInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mqttservice.paho.ZgMqttServer;
import com.fenlanor.openui.AllLiftAdapter;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.main.ChangeRoomAndRenewActivity;
import com.fenlanor.openui.utils.KeysAnimUtil;
import com.fenlanor.openui.utils.VibratorUtil;
import com.fenlanor.openui.utils.ZGSpUtil;
import com.fenlanor.openui.views.CustomCircleProgressBar;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiftActivity extends BaseTitleActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AllLiftAdapter liftAdapter;
    private TextView emptyText;
    /**
     * Largest child-key count seen in any gate; it only grows, and it sets the second dimension of
     * keyImageViews, keyViews and progressBars.
     */
    private int maxChildCount;


    /**
     * 是否是选择模式
     */
    private boolean selectMode = false;
    private List<DoorKeyInfo> doorKeys;
    private CommonAdapter<DoorKeyInfo> keyAdapter;
    /**
     * 所有密钥的列表信息（梯控）
     */
    protected List<AllKeysGateList> gateList = new ArrayList<>();

    /**
     * The lists are copies of each gate's children, but ArrayList.addAll copies references, so
     * these are the same DoorKeyInfo objects markKeyOpened finds in gateList, and an open flag set
     * through one is seen through the other.
     */
    protected Map<Integer, List<DoorKeyInfo>> doorKeyMap; //key为房间i，value为该房间下对应的梯控


    /**
     * Indexed [gate][child]; a cell is filled when its key is pressed and set back to null when
     * the result animation ends, and a null cell makes playOpenAnimation do nothing.
     */
    protected ImageView[][] keyImageViews;
    protected View[][] keyViews;
    protected CustomCircleProgressBar[][] progressBars;

    /**
     * Running countdowns; each one removes itself when it finishes or is cancelled on a result,
     * and onDestroy cancels whatever is left.
     */
    private List<CountDownTimer> timers = new ArrayList<>();
    /**
     * Number of countdowns still running; pull-to-refresh is turned back on only when it drops to
     * zero.
     */
    private int pendingCountdowns;
    /**
     * Most recently started timer; the pre-Lollipop cancel path posts its cancel against this
     * field.
     */
    private CountDownTimer countDownTimer;

    private SmartRefreshLayout refreshLayout;
    private AlertDialog failDialog;

    //content  遍历 出来
    private void refreshGateList(AllKeysInfo allKeysInfo) {
        // Only gates whose project_name equals the default room's project are kept. The list is
        // rebuilt only when the data has gates or is marked expired; otherwise the empty hint is
        // shown and the previous gateList stays as it was.
        String projectName = ZghlMClient.getInstance().getDefRoomProjectName();
        if (allKeysInfo != null && ((allKeysInfo.getGate_list() != null && allKeysInfo.getGate_list().size() > 0) || (allKeysInfo.isIs_expire()))){
            gateList.clear();
            if (allKeysInfo.getGate_list() != null && allKeysInfo.getGate_list().size() > 0) {
                for (int i = 0; i < allKeysInfo.getGate_list().size(); i++) {
                    if (allKeysInfo.getGate_list().get(i).project_name.equals(projectName)){
                        gateList.add(allKeysInfo.getGate_list().get(i));
                    }
                }
            }

            // doorKeyMap is keyed by the position in the filtered gateList, which is the i index
            // the adapter and sendLadderCommand use; a gate with null children gets no entry.
            for (int i = 0; i < gateList.size(); i++) {
                AllKeysGateList gate = gateList.get(i);
                if (gate.getChildren() != null) {
                    cacheChildKeys(gate.getChildren(), i);
                }
            }

            // The arrays are reallocated on every refresh, so views stored for keys pressed before
            // the refresh are dropped. Example: gates with 2 and 4 children give 2 x 4 arrays.
            keyImageViews = new ImageView[gateList.size()][maxChildCount];
            keyViews = new View[gateList.size()][maxChildCount];
            progressBars = new CustomCircleProgressBar[gateList.size()][maxChildCount];
            emptyText.setVisibility(View.GONE);
            liftAdapter.notifyDataSetChanged();
        }else{
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getStringByID(R.string.no_keys));
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
        }
    }

    /**
     * Set when the cache held usable data; it keeps a failed fetch from replacing the cached list
     * with the empty hint.
     */
    private boolean hasLocalData = false;

    /**
     * Copies the children into doorKeyMap at index and widens maxChildCount when this list is
     * longer than any seen before.
     */
    private List<DoorKeyInfo> cacheChildKeys(List<DoorKeyInfo> doorKeys, int index) {
        List<DoorKeyInfo> itemDoorKeys = new ArrayList<>();
        itemDoorKeys.addAll(doorKeys);
        if (doorKeys.size() > maxChildCount) maxChildCount = doorKeys.size();
        doorKeyMap.put(index, itemDoorKeys);
        return itemDoorKeys;
    }

    /**
     * 重新获获取数据
     */
    private void fetchAllKeys(boolean isShowDialog) {
        // Only the first load shows the progress dialog; pull-to-refresh passes false. Both
        // callbacks end the refresh animation.
        if (isShowDialog) {
            DialogProgress.show(this);
        }
        ZghlMClient.getInstance().getAllKeys(new ZghlStateListener() {
            @Override
            public void onError(int errCode, String errDescribe) {
                if (!hasLocalData) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getStringByID(R.string.no_keys));
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
                }
                if (isShowDialog) {
                    DialogProgress.dismissInstance();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }

            }

            @Override
            public void onSuccess(int respCode, String data) {
                // The parsed result is cached before it is checked, so the next start-up reads
                // this response even if it holds no gates.
                AllKeysInfo allKeysInfo = NetDataFormat.getDataByT(AllKeysInfo.class, data);
                ZGSpUtil.put("key_all_new", NetDataFormat.toJSONString(allKeysInfo));//刷新进行缓存
                refreshGateList(allKeysInfo);
                if (isShowDialog) {
                    DialogProgress.dismissInstance();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        Map<String, Object> params = new HashMap<>();
    }

    @Override
    public void setRootView() {
        // Registering here lets the sticky subscription below receive a lift event that was posted
        // before this screen opened.
        setContentView(R.layout.activity_service_lift);
        setTitle(getStringByID(R.string.ver_ladder));
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        // The map must exist before the cached data is applied, since refreshGateList writes into
        // it. Cached keys appear at once, then the network fetch replaces them.
        doorKeyMap = new HashMap<>();
        String cacheData = (String) ZGSpUtil.get("key_all_new", "");
        if (!TextUtils.isEmpty(cacheData)) {
            AllKeysInfo allKeysInfo = NetDataFormat.getDataByT(AllKeysInfo.class, cacheData);
            if (allKeysInfo != null && ((allKeysInfo.getGate_list() != null && allKeysInfo.getGate_list().size() > 0) || (allKeysInfo.isIs_expire()))) {
                hasLocalData = true;
                refreshGateList(allKeysInfo);
            }
        }
        fetchAllKeys(true);
    }

    @Override
    public void initView() {
        emptyText = (TextView) findViewById(R.id.text_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Pulling down refetches without the dialog; startKeyAnimation turns this off while
        // commands are pending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                fetchAllKeys(false);
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setHeaderHeight(60);
        setupAdapter();
    }


    private void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        liftAdapter = new AllLiftAdapter(this, gateList, doorKeys);
        liftAdapter.setListener(new AllLiftAdapter.OnViewClickListener() {
            @Override
            public void onKeyClick(View view, ImageView keyImageView, CustomCircleProgressBar animProgress, int i, int j, int cur, DoorKeyInfo doorKeyInfo) {
                // i is the gate index and j the child index of the pressed key. Outside select
                // mode the press sends a command; in select mode the key is appended to doorKeys,
                // up to three entries, and that list is stored as doorKeyMap entry 0.
                if (gateList != null && gateList.get(i) != null) {
                    if (!selectMode)
                        sendLadderCommand(view, keyImageView, animProgress, i, j, cur);
                    else {
                        if (doorKeys.size() == 3) {
                            showToast(getStringByID(R.string.allkey_more));
                        } else {
                            doorKeys.add(doorKeyInfo);
                            doorKeyMap.put(0, doorKeys);
                            keyAdapter.notifyDataSetChanged();
                            liftAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onApplyClick() {
                startAct(ChangeRoomAndRenewActivity.class);
            }
        });
        recyclerView.setAdapter(liftAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 梯控
     */
    private void sendLadderCommand(View view, ImageView keyImageView, CustomCircleProgressBar animProgress, int i, int j, int cur) {
        // The views are saved first so the result animation, which comes later by event or by
        // timeout, can find them by [i][j].
        keyViews[i][j] = view;
        keyImageViews[i][j] = keyImageView;
        progressBars[i][j] = animProgress;
        try {
            DoorKeyInfo doorKeyInfo = doorKeyMap.get(i).get(j);
            // The open flag doubles as "result received": clearing it here lets the countdown time
            // out, and markKeyOpened sets it on any result.
            doorKeyInfo.setOpen(false);
            startKeyAnimation(keyImageView, animProgress, cur);
            // The countdown starts before the room name is read, so if a later step throws, the
            // exception is swallowed, no message goes out, and after six seconds the countdown
            // plays the fail animation with this text.
            startCountdown(i, j, 6, getStringByID(R.string.ver_face_open_tag));

            String roomDetailName = ZghlMClient.getInstance().getDefRoomDetailName();
            // The last four characters of the default room's detail name go with the command; a
            // name of length 6 gives substring(2), its final four characters. A name shorter than
            // four characters throws and ends in the empty catch.
            String substring = roomDetailName.substring(roomDetailName.length() - 4);
            // The pressed view picks the direction: the up image sends ladder_up and any other
            // view sends ladder_down.
            if (view.getId() == R.id.img_lift_up) {
                ZgMqttServer.getInstance().sendMessage(doorKeyInfo.getGuid(), ZghlMClient.getInstance().getUserPhone(), "ladder_up", substring);
            } else {
                ZgMqttServer.getInstance().sendMessage(doorKeyInfo.getGuid(), ZghlMClient.getInstance().getUserPhone(), "ladder_down", substring);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 播放结果动画，成功/失败
     */
    protected synchronized void playOpenAnimation(final int i, final int j, boolean isopen, int time, String errTxt) {
        // The guard skips events for a key not pressed on this screen or whose animation has
        // already finished, since those cells are null.
        if (keyImageViews != null && keyImageViews.length > 0 && keyImageViews[i][j] != null) {
            if (isopen) {
                // Success vibrates for 200 ms. Both branches clear the key's three cells when the
                // animation ends, so a second result for the same key is ignored.
                VibratorUtil.vibrate(mContext, 200);
                KeysAnimUtil.showSuccessAnim(this, keyViews[i][j], keyImageViews[i][j], progressBars[i][j], 3, handler, time, new KeysAnimUtil.KeysuccListener() {
                    @Override
                    public void onAnimEnd() {
                        keyViews[i][j] = null;
                        progressBars[i][j] = null;
                        keyImageViews[i][j] = null;
                    }
                });

            } else {
                showFailDialog(errTxt);
                KeysAnimUtil.showFailAnim(keyViews[i][j], keyImageViews[i][j], progressBars[i][j], 3, handler, time, new KeysAnimUtil.KeyfilListener() {
                    @Override
                    public void onAnimEnd() {
                        keyViews[i][j] = null;
                        progressBars[i][j] = null;
                        keyImageViews[i][j] = null;
                    }
                });

            }
        }
    }

    /**
     * 刷新门锁状态
     */
    private void markKeyOpened(String token, boolean isopen, String errTxt) {
        // Every child whose guid equals the token is handled, so the same guid under two gates
        // updates both.
        for (int i = 0; i < gateList.size(); i++) {
            if (gateList.get(i).getChildren() != null) {
                for (int j = 0; j < gateList.get(i).getChildren().size(); j++) {
                    DoorKeyInfo doorkey = gateList.get(i).getChildren().get(j);
                    if (doorkey != null) {
                        if (TextUtils.equals(token, doorkey.getGuid())) {
                            // The flag is set for failures too; it tells the running countdown
                            // that a result arrived, so the countdown stops instead of timing out.
                            // The animation time passed here is 5, against 1 when the countdown
                            // times out.
                            doorKeyMap.get(i).get(j).setOpen(true);
                            playOpenAnimation(i, j, isopen, 5, errTxt);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling keeps pending timer callbacks from touching views after the screen is gone.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
        if (failDialog != null && failDialog.isShowing()) failDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)   //监听公共事件(主线程)
    public void onEventMainThread(EventBusBean eventBusBean) {
        // The event data is cast to String before the code is checked, so every EventBusBean
        // delivered here must carry a String or null.
        String guid = (String) eventBusBean.getData();
        switch (eventBusBean.getCode()) {
            case ZgUIEventConstants.EVENT_LADDER_SUCCESS://开锁成功
                markKeyOpened(guid, true, null);
                break;
            case ZgUIEventConstants.EVENT_LADDER_FAIL:
                // Both failure codes take the fail path and differ only in the message shown.
                markKeyOpened(guid, false, getStringByID(R.string.errcode_unsupported));
                break;
            case ZgUIEventConstants.EVENT_LADDER_NO:
                markKeyOpened(guid, false, getStringByID(R.string.system_noifi_state_close));
                break;
            default:
                break;
        }
    }

    public void showFailDialog(String failText) {
        // The dialog is built once and reused; the message is set only when it is built, so later
        // calls show the first text again.
        if (failDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_ladder_fail, null);
            failDialog = builder.setView(view).create();
            failDialog.setCanceledOnTouchOutside(false);
            TextView text_msg = (TextView) view.findViewById(R.id.text_msg);
            text_msg.setText(failText);
            view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (failDialog != null) failDialog.dismiss();
                }
            });
            failDialog.show();
        } else {
            if (!failDialog.isShowing()) {
                // Any exception from show() is swallowed, which leaves the dialog hidden.
                try {
                    failDialog.show();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 加载前面 大圈
     */
    protected void startKeyAnimation(View view, CustomCircleProgressBar animProgress, int cur) {
        // With a null view the animation does not start and refresh stays enabled, while the
        // countdown still runs.
        if (view == null) {
            return;
        }
        // Refresh stays off while a command is pending, since a refresh reallocates the view
        // arrays the result animation reads; startCountdown turns it back on.
        refreshLayout.setEnableRefresh(false);
        KeysAnimUtil.showLoadingAnim(this, view, animProgress, 2, cur);
    }

    protected void startCountdown(final int i, final int j, final int time, final String errTxt) {
        // Example: two keys pressed raise the count to 2. One result cancels its timer and drops
        // the count to 1, the other times out after six seconds and drops it to 0, which
        // re-enables refresh.
        pendingCountdowns++;
        // time is in seconds and ticks come every second; each tick checks the key's open flag.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                DoorKeyInfo doorKeyInfo = doorKeyMap.get(i).get(j);
                if (doorKeyInfo != null) {
                    if (doorKeyInfo.isOpen()) {
                        // From Lollipop on, the timer cancels itself inside onTick; on older
                        // versions the cancel is posted to handler and acts on countDownTimer, the
                        // most recently started timer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this.cancel();
                        else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    countDownTimer.cancel();
                                }
                            });

                        }
                        pendingCountdowns--;
                        timers.remove(this);
                    }
                }
                LogUtil.e("count     " + pendingCountdowns + "   " + i + "   " + j);
                // This check runs on every tick, not only after a cancel.
                if (pendingCountdowns == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }

            public void onFinish() {
                // onFinish runs only when no result cancelled the timer first; a key that is still
                // not open gets the fail animation with the text passed in.
                if (!doorKeyMap.get(i).get(j).isOpen()) {
                    playOpenAnimation(i, j, false, 1, errTxt);
                }
                pendingCountdowns--;
                timers.remove(this);
                LogUtil.e("count2    " + pendingCountdowns + "   " + i + "   " + j);
                if (pendingCountdowns == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }
        }.start();
        timers.add(countDownTimer);
    }

}
