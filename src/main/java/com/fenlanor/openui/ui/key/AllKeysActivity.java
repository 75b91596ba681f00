/*
 * Shows every door key the user holds as stacked sections and lets the user open doors or edit the
 * common keys. The sections are the user's common keys first, then the server's gate sections,
 * then an apply entry when the keys are expired. initData draws any cached key list at once and
 * then fetches fresh data; each response is cached and passed to showKeys, which rebuilds
 * gateLists, fills keyInfoMap by section index and sizes the view arrays. Opening a key records
 * its views, starts a loading animation and a six-second timeout, and requests the door; a
 * matching guid from the reply or an EVENT_OPEN_DOOR event plays the success animation, while a
 * timeout on an unopened key plays the failure animation. In edit mode, taps on the main list add
 * common keys (at most three), taps on the grid remove them (at least one), and saving posts the
 * order to the server.
 */
package com.fenlanor.openui.ui.key;

import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.fenlanor.mclient.client.beans.NormalKeyPost;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.AllKeyAdapter;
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
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses can hook onKeyInfoLoaded and onKeyItemClick and reuse the protected animation
 * helpers, view arrays and key map.
 */
public class AllKeysActivity extends BaseTitleActivity {
    private TextView emptyText;
    private AllKeyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The user's common keys, parsed in setRootView; edit mode changes this list in place, and the
     * edit paths put the list itself at keyInfoMap key 0.
     */
    private List<DoorKeyInfo> keyInfos;
    private CommonAdapter<DoorKeyInfo> normalAdapter;
    private RecyclerView normalRecyclerView;
    /**
     * While true, taps on the main list add keys to the common list instead of opening doors, and
     * the title's right button saves.
     */
    private boolean editMode = false;
    private LinearLayout normalListLayout;

    /**
     * Cell [section][index] of these three arrays holds the background, progress bar and view of a
     * key whose opening is in progress, so finishKeyAnim can find them later; the cell is cleared
     * when the result animation ends.
     */
    protected ImageView[][] keyBackgrounds;
    protected CustomCircleProgressBar[][] progressBars;
    /**
     * Section index to that section's keys, using the same index as gateLists; the open flags set
     * on these entries are what the timeout checks.
     */
    protected Map<Integer, List<DoorKeyInfo>> keyInfoMap;
    protected View[][] keyViews;
    /**
     * Set once cached data was drawn, so a failed fetch leaves the cached list visible instead of
     * showing the empty message.
     */
    private boolean fromCache = false;

    private SmartRefreshLayout refreshLayout;
    /**
     * Largest section size seen so far; it is never reset, so it only grows across refreshes and
     * sets the width of the view arrays.
     */
    private int maxKeyCount;
    private AlertDialog dialog;
    protected List<AllKeysGateList> gateLists = new ArrayList<>();
    /**
     * Holds the most recently started timeout; the timers list keeps every running one so
     * onDestroy can cancel them all.
     */
    private CountDownTimer countDownTimer;
    /**
     * Pull-to-refresh is turned back on only when this count falls to 0.
     */
    private int pendingTimerCount;//未开启倒计时数量
    private List<CountDownTimer> timers = new ArrayList<>();
    /**
     * 将加载的门禁按编号区分开
     */
    private List<DoorKeyInfo> storeKeyList(List<DoorKeyInfo> list, int num) {
        // The map gets its own list, with the DoorKeyInfo objects shared, and maxKeyCount widens
        // to the largest section; e.g. sections of sizes 2, 5 and 3 leave maxKeyCount at 5.
        List<DoorKeyInfo> mKeyList = new ArrayList<>();
        mKeyList.addAll(list);
        if (list.size() > maxKeyCount) {
            maxKeyCount = list.size();
        }
        keyInfoMap.put(num, mKeyList);
        return mKeyList;
    }

    /**
     * shwoDialog is true only for the first load from initData, which shows a blocking progress
     * dialog; pull-to-refresh passes false. Both callbacks end the refresh state.
     */
    private void loadAllKeys(boolean shwoDialog) {
        if (shwoDialog) {
            DialogProgress.show(this);
        }
        ZghlMClient.getInstance().getAllKeys(new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                // With no cached data on screen, a failed fetch shows the empty state; otherwise
                // the cached list stays.
                if (!fromCache) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getStringByID(R.string.no_keys));
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
                }
                if (shwoDialog) {
                    DialogProgress.dismissInstance();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                AllKeysInfo allKeysInfo = NetDataFormat.getDataByT(AllKeysInfo.class, msg);
                // The response is stored back as JSON under the key initData reads, so the next
                // launch can draw it before the network answers.
                ZGSpUtil.put("key_all_new", NetDataFormat.toJSONString(allKeysInfo));
                showKeys(allKeysInfo);
                if (shwoDialog) {
                    DialogProgress.dismissInstance();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        Map<String, String> params = new HashMap<>();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_all_keys);
        setTitle(getStringByID(R.string.all_key));
        // The common keys come from the client's stored key JSON; initView needs this list, since
        // the edit button is added only when it has entries.
        keyInfos = NetDataFormat.getDataByTArray(ZghlMClient.getInstance().getKeys(), DoorKeyInfo.class);
    }

    @Override
    public void initData() {
        keyInfoMap = new HashMap<>();
        // Cached data is drawn only if it has a gate section or is marked expired, the same test
        // showKeys applies; showKeys uses emptyText and adapter, so initView must have run first.
        String cacheData = (String) ZGSpUtil.get("key_all_new", "");
        if (!TextUtils.isEmpty(cacheData)) {
            AllKeysInfo allKeysInfo = NetDataFormat.getDataByT(AllKeysInfo.class, cacheData);
            if (null != allKeysInfo && (null != allKeysInfo.getGate_list() && allKeysInfo.getGate_list().size() > 0 || allKeysInfo.isIs_expire())) {
                fromCache = true;
                showKeys(allKeysInfo);
            }
        }
        // A fresh fetch with the progress dialog always follows, even after drawing the cache.
        loadAllKeys(true);
    }

    @Override
    public void initView() {
        if (null!=keyInfos&&keyInfos.size()>0) {
            setRightText(getStringByID(R.string.ser_edit), R.color.black_666, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editMode) {
                        submitEdit();
                    } else {
                        editMode = true;
                        // Snapshot taken on entering edit mode; cancel restores it, so nothing
                        // changed while editing remains unless the user saves.
                        final List<DoorKeyInfo> savedKeys = new ArrayList<>(keyInfos);
                        // Pull-to-refresh is off while editing because a refresh would rebuild the
                        // sections from server data.
                        refreshLayout.setEnableRefresh(false);
                        adapter.setSelectMode(editMode);
                        setRightText(getStringByID(R.string.ser_save), R.color.btn_blue);
                        setLeftText(getStringByID(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                editMode = false;
                                keyInfos.clear();
                                keyInfos.addAll(savedKeys);
                                // Key 0 is the common section, which showKeys places first
                                // whenever keyInfos is not null.
                                keyInfoMap.put(0, keyInfos);
                                normalAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                refreshLayout.setEnableRefresh(true);
                                setRightText(getStringByID(R.string.ser_edit), R.color.black_666);
                                showBack();
                                adapter.setSelectMode(editMode);
                                normalListLayout.setVisibility(View.GONE);
                            }
                        });
                        normalListLayout.setVisibility(View.VISIBLE);
                        setupNormalList();
                    }
                }
            });
        }
        emptyText = findViewById(R.id.text_empty);
        recyclerView = findViewById(R.id.recyclerView);
        normalListLayout = findViewById(R.id.recyclerView_nomal_lin);
        normalRecyclerView = findViewById(R.id.recyclerView_nomal);
        normalRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAllKeys(false);
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setHeaderHeight(60);

        setupMainList();
    }

    /**
     * 设置主列表
     */
    private void setupMainList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AllKeyAdapter(this, gateLists, keyInfos);
        adapter.setListener(new AllKeyAdapter.OnViewClickListener() {
            @Override
            public void onKeyClick(View view, ImageView bgImg, CustomCircleProgressBar circleProgressBar, int position, int listPostion, int column, DoorKeyInfo doorKeyInfo) {
                List<AllKeysGateList> mgateLists = gateLists;
                if (null == mgateLists || null == mgateLists.get(position)) {
                    return;
                }
                if (!editMode) {
                    // Columns 1 and 2 open the door here with animation; any other column goes to
                    // the onKeyItemClick hook, which does nothing unless a subclass overrides it.
                    if (column == 1 || column == 2) {
                        openKeyWithAnimation(view, bgImg, circleProgressBar, position, listPostion, column);
                    } else {
                        onKeyItemClick(column, view, bgImg, circleProgressBar, position, listPostion);
                    }
                } else {
                    // In edit mode a tap adds the tapped key to the common list, capped at three.
                    if (keyInfos.size() == 3) {
                        showToast(getStringByID(R.string.allkey_more));
                    } else {
                        keyInfos.add(doorKeyInfo);
                        // Row 0 of the view arrays is widened when the common list outgrows
                        // maxKeyCount; e.g. with maxKeyCount 2, a third common key copies row 0 to
                        // length 3 so index 2 can hold views during an open.
                        if (keyInfos.size() > keyViews[0].length) {
                            keyBackgrounds[0] = Arrays.copyOf(keyBackgrounds[0], keyInfos.size());
                            keyViews[0] = Arrays.copyOf(keyViews[0], keyInfos.size());
                            progressBars[0] = Arrays.copyOf(progressBars[0], keyInfos.size());
                        }
                        keyInfoMap.put(0, keyInfos);
                        normalAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onApplyClick() {
                // The apply section, added by showKeys when keys are expired, leads to the room
                // change and renewal screen.
                startAct(ChangeRoomAndRenewActivity.class);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置常用区
     */
    private void setupNormalList() {
        // The grid adapter is built on the first entry to edit mode and only refreshed on later
        // entries; it is given keyInfos, so list changes show after notifyDataSetChanged.
        if (null == normalAdapter) {
            normalAdapter = new CommonAdapter<DoorKeyInfo>(mContext, R.layout.item_all_keys, keyInfos) {
                @Override
                protected void convert(ViewHolder holder, DoorKeyInfo doorKeyInfo, int position) {
                    TextView textAreaName = holder.getView(R.id.text_area_name);
                    TextView name = holder.getView(R.id.text_name);
                    ImageView bg = holder.getView(R.id.img_key_bg);
                    ImageView checkImg = holder.getView(R.id.img_key_check);
                    if (doorKeyInfo != null) {
                        // Gate keys of gate type 1 or 2 show project and gate names on their own
                        // backgrounds; lock keys show the alias, falling back to the lock name,
                        // under a fixed Bluetooth lock title.
                        if (TextUtils.equals("gate", doorKeyInfo.getKey_type())) {
                            if (TextUtils.equals(doorKeyInfo.getGate_type(), "1")) {
                                textAreaName.setText(doorKeyInfo.getProject_name());
                                name.setText(doorKeyInfo.getGate_name());
                                bg.setBackground(mContext.getResources().getDrawable(R.drawable.main_allkey_bg_1));
                            } else if (TextUtils.equals(doorKeyInfo.getGate_type(), "2")) {
                                textAreaName.setText(doorKeyInfo.getProject_name());
                                name.setText(doorKeyInfo.getGate_name());
                                bg.setBackground(mContext.getResources().getDrawable(R.drawable.main_allkey_bg_2));
                            }
                        } else if (TextUtils.equals("lock", doorKeyInfo.getKey_type())) {
                            textAreaName.setText(mContext.getResources().getString(R.string.bluetooth_lock_name));
                            String alias = doorKeyInfo.getLock_alias();
                            if (TextUtils.isEmpty(alias)) {
                                alias = doorKeyInfo.getLock_name();
                            }
                            if (!TextUtils.isEmpty(alias)) {
                                name.setText(alias);
                            }
                            bg.setBackground(mContext.getResources().getDrawable(R.drawable.main_allkey_bg_3));
                        }
                        textAreaName.setVisibility(View.VISIBLE);
                        checkImg.setBackgroundResource(R.drawable.jian_icon);
                        final RelativeLayout item = holder.getView(R.id.item_keys);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping a grid key removes it unless it is the last one; the
                                // main list is refreshed too because its common section shows
                                // these keys.
                                if (keyInfos.size() == 1) {
                                    showToast(getStringByID(R.string.allkey_less));
                                } else {
                                    keyInfos.remove(position);
                                    keyInfoMap.put(0, keyInfos);
                                    normalAdapter.notifyDataSetChanged();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            };
            normalRecyclerView.setAdapter(normalAdapter);
        } else {
            normalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示开门
     */
    private void openKeyWithAnimation(View view, ImageView bgImg, CustomCircleProgressBar circleProgressBar, int position, int listPostion, int column) {
        // Views are recorded at [section][index] so finishKeyAnim, called later from the door
        // reply or the timeout, animates this exact item; the view is disabled to block repeat
        // taps.
        keyViews[position][listPostion] = view;
        keyBackgrounds[position][listPostion] = bgImg;
        progressBars[position][listPostion] = circleProgressBar;
        view.setEnabled(false);
        try {
            DoorKeyInfo keyInfo = keyInfoMap.get(position).get(listPostion);
            // The open flag is cleared before the request so an earlier success cannot cut the new
            // timeout short.
            keyInfo.setOpen(false);
            startOpenAnim(bgImg, circleProgressBar, column);
            // The empty message lets a timeout failure show the fallback dialog.
            startTimeout(position, listPostion, 6, "");
            openDoor(keyInfo.getGuid());
        } catch (Exception e) {
        }
    }

    private void openDoor(String guid) {
        Map<String, String> params = new HashMap<>();
        params.put("guid", guid);
        // A successful reply's msg is treated as the guid of the opened door; errors are left to
        // the timeout, which shows the failure after six seconds.
        ZghlMClient.getInstance().openDoor(guid, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String msg) {
                onDoorOpened(msg);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void onDoorOpened(String msg) {
        // Every section is scanned, so a door listed both among the common keys and in a gate
        // section is marked open in each; keyInfoMap shares gateLists' indexes, so the same i and
        // j address its entry.
        for (int i = 0; i < gateLists.size(); i++) {
            if (null != gateLists.get(i).getChildren()) {
                for (int j = 0; j < gateLists.get(i).getChildren().size(); j++) {
                    DoorKeyInfo doorKeyInfo1 = gateLists.get(i).getChildren().get(j);
                    if (null != doorKeyInfo1 && TextUtils.equals(msg, doorKeyInfo1.getGuid())) {
                        keyInfoMap.get(i).get(j).setOpen(true);
                        finishKeyAnim(i, j, true, 5, null);
                    }
                }
            }
        }
    }

    private void submitEdit() {
        DialogProgress.show(this);
        // Each common key is posted with its position as a 1-based flag; e.g. three keys give
        // flags 1, 2 and 3, encoding the order shown in the grid.
        List<NormalKeyPost> posts = new ArrayList<>();
        for (int i = 0; i < keyInfos.size(); i++) {
            NormalKeyPost normalKeyPost = new NormalKeyPost();
            normalKeyPost.setFlag((i + 1) + "");
            normalKeyPost.setKey_type(keyInfos.get(i).getKey_type());
            normalKeyPost.setUid(keyInfos.get(i).getUid());
            posts.add(normalKeyPost);
        }
        String data = NetDataFormat.toJSONString(posts);
        ZghlMClient.getInstance().editNomalKey(data, new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure edit mode stays on, so the user can retry or cancel.
                DialogProgress.dismissInstance();
                showToast(msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                DialogProgress.dismissInstance();
                editMode = false;
                refreshLayout.setEnableRefresh(true);
                setRightText(getStringByID(R.string.ser_edit), R.color.black_666);
                showBack();
                adapter.setSelectMode(editMode);
                normalListLayout.setVisibility(View.GONE);
                showToast(getStringByID(R.string.edit_succ));
                recyclerView.scrollToPosition(0);
                // Subscribers of EVENT_REFRESH_NORMAL_KEYS are told the common keys changed.
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_NORMAL_KEYS, ""));

            }
        });
    }

    /**
     * 展示门禁列表
     */
    private void showKeys(AllKeysInfo allKeysInfo) {
        // Requires a gate section or the expired flag; otherwise the empty message shows and the
        // current sections stay unchanged.
        if (null != allKeysInfo && (null != allKeysInfo.getGate_list() && allKeysInfo.getGate_list().size() > 0 || allKeysInfo.isIs_expire())) {
            // Sections are rebuilt in a fixed order: the common keys as type 1, then anything
            // onKeyInfoLoaded adds, then the server's gate sections, then a type 3 apply section
            // with no keys when expired.
            gateLists.clear();
            emptyText.setVisibility(View.GONE);
            if (null != keyInfos) {
                AllKeysGateList normalList = new AllKeysGateList(getStringByID(R.string.all_key_nomal_title), keyInfos, 1);
                gateLists.add(normalList);
            }
            onKeyInfoLoaded(allKeysInfo);
            if (null != allKeysInfo.getGate_list() && allKeysInfo.getGate_list().size() > 0) {
                gateLists.addAll(allKeysInfo.getGate_list());
            }
            if (allKeysInfo.isIs_expire()) {
                AllKeysGateList applyList = new AllKeysGateList("", null, 3);
                gateLists.add(applyList);
            }
            // keyInfoMap is not cleared, so an index beyond the new section count keeps its old
            // entry.
            for (int i = 0; i < gateLists.size(); i++) {
                AllKeysGateList gateList = gateLists.get(i);
                if (null != gateList.getChildren()) {
                    storeKeyList(gateList.getChildren(), i);
                }
            }
            // New arrays drop references to any key still animating, so its later finishKeyAnim
            // finds a null cell and skips; e.g. 4 sections with at most 5 keys give 4 by 5 arrays.
            keyBackgrounds = new ImageView[gateLists.size()][maxKeyCount];
            keyViews = new View[gateLists.size()][maxKeyCount];
            progressBars = new CustomCircleProgressBar[gateLists.size()][maxKeyCount];
            adapter.notifyDataSetChanged();
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getStringByID(R.string.no_keys));
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
        }
    }

    /**
     * 开门点击
     */
    public void onKeyItemClick(int column, View view, ImageView bgImg, CustomCircleProgressBar circleProgressBar, int position, int listPostion) {

    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancels every timeout still running so none fires after the screen is gone.
        for (int i = 0; i < timers.size(); i++) {
            if (null != timers.get(i)) {
                timers.get(i).cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean event) {
        // Events are ignored while the screen is not resumed; an open-door event carries the guid
        // as data and is handled like a direct reply.
        if (!isResumed) {
            return;
        }
        int code = event.getCode();
        switch (code) {
            case ZgUIEventConstants.EVENT_OUT_DATE:
                finish();
                break;
            case ZgUIEventConstants.EVENT_OPEN_DOOR:
                onDoorOpened((String) event.getData());
                break;
        }
    }

    /**
     * 展示进度
     */
    protected void startOpenAnim(View view, CustomCircleProgressBar bar, int column) {
        if (null == view) {
            return;
        }
        // Pull-to-refresh is off while any key is opening, because a refresh rebuilds the view
        // arrays.
        refreshLayout.setEnableRefresh(false);
        KeysAnimUtil.showLoadingAnim(this, view, bar, 2, column);
    }

    /**
     * 开门超时倒计时，超时未开启则展示失败
     */
    protected void startTimeout(final int position_x, final int position_y, int second, final String msg) {
        // e.g. tapping two keys gives 2; the first opening at a tick brings it to 1 with refresh
        // still off, and the second timing out brings it to 0 and re-enables refresh.
        pendingTimerCount++;
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Each tick checks whether the key was marked open; if so the timer stops early,
                // so onFinish and its failure animation never run for it.
                DoorKeyInfo doorKeyInfo = keyInfoMap.get(position_x).get(position_y);
                if (null != doorKeyInfo && doorKeyInfo.isOpen()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cancel();
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                countDownTimer.cancel();
                            }
                        });
                    }
                    pendingTimerCount--;
                    timers.remove(this);
                }
                LogUtil.e("count     " + pendingTimerCount + "   " + position_x + "   " + position_y);
                if (pendingTimerCount == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFinish() {
                // Only a key still not open when time runs out shows the failure, with the message
                // given to startTimeout.
                if (!keyInfoMap.get(position_x).get(position_y).isOpen()) {
                    AllKeysActivity.this.finishKeyAnim(position_x, position_y, false, 1, msg);
                }
                pendingTimerCount--;
                timers.remove(this);
                LogUtil.e("count2    " + pendingTimerCount + "   " + position_x + "   " + position_y);
                if (pendingTimerCount == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }
        };
        countDownTimer.start();
        timers.add(countDownTimer);
    }

    /**
     * 结束开门动画，result 为开门是否成功
     */
    protected synchronized void finishKeyAnim(final int position_x, final int position_y,
                                              boolean result, int column, String msg) {
        // Acts only if a background was recorded for the cell, i.e. an open started here whose
        // result animation has not yet cleared it; this keeps a second result for the same key
        // from animating twice.
        if (null != keyBackgrounds && keyBackgrounds.length > 0
                && keyBackgrounds[position_x][position_y] != null) {

            View view = keyViews[position_x][position_y];
            if (result) {
                // Success vibrates for 200 ms; both branches clear the cell when their animation
                // ends.
                VibratorUtil.vibrate(mContext, 200);
                KeysAnimUtil.showSuccessAnim(this, view, keyBackgrounds[position_x][position_y],
                        progressBars[position_x][position_y], 2, handler, column, new
                                KeysAnimUtil.KeysuccListener() {
                                    @Override
                                    public void onAnimEnd() {
                                        keyViews[position_x][position_y] = null;
                                        progressBars[position_x][position_y] = null;
                                        keyBackgrounds[position_x][position_y] = null;
                                    }
                                });
            } else {
                if (!isFinishing()) {
                    showOpenFailDialog(msg);
                }

                KeysAnimUtil.showFailAnim(view,
                        keyBackgrounds[position_x][position_y],
                        progressBars[position_x][position_y], 2, handler, column, new KeysAnimUtil
                                .KeyfilListener() {
                            @Override
                            public void onAnimEnd() {
                                keyViews[position_x][position_y] = null;
                                progressBars[position_x][position_y] = null;
                                keyBackgrounds[position_x][position_y] = null;
                            }
                        });
            }
        }
    }


    public void showOpenFailDialog(String msg) {
        // Only an empty message shows the dialog, and every call made in this class passes one;
        // the dialog is built once with the client's door password and reused.
        if (TextUtils.isEmpty(msg)) {
            if (dialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_open_fail, null);
                dialog = builder.setView(view).create();
                dialog.setCanceledOnTouchOutside(false);
                TextView infoText = view.findViewById(R.id.text_msg);
                infoText.setText(ZghlMClient.getInstance().getDoorPassword());
                view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            } else {
                if (!dialog.isShowing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Called by showKeys after the common section is added and before the server sections, so an
     * override can insert sections into gateLists there; it does nothing here.
     */
    protected void onKeyInfoLoaded(AllKeysInfo allKeysInfo) {

    }
}
