/*
 * Lists the user's locks in a pull-to-refresh RecyclerView, loading a single page of up to 100
 * from the server and keeping a local database copy. lockList is the one list shared by the
 * adapter, the network callbacks and the click handler: it is changed in place and then the
 * adapter is notified. initData creates the database service and adapter, then starts the first
 * load with a progress dialog. It uses views that initView looks up, so it relies on initView
 * running first. A successful load rewrites dotted lock_version strings as JSON and replaces the
 * stored rows. A failed first load falls back to the stored rows. EventBus codes and
 * pull-to-refresh trigger reloads without the dialog, and tapping a row opens DoorRoomActivity for
 * that lock.
 */
package com.fenlanor.bluetoothlock.locks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.bluetoothlock.LockConstants;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.dao.DbService_BluetooLock;
import com.fenlanor.bluetoothlock.locks.beans.BleLockList;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DoorManagerFragment extends BaseFragment {
    /**
     * Only page 1 is requested, so at most this many locks are shown.
     */
    private static final int pageSize = 100;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter<BluetoothLockBean> adapter;
    /**
     * This is the adapter's backing list, so it is cleared and filled in place rather than
     * replaced, followed by notifyDataSetChanged.
     */
    private List<BluetoothLockBean> lockList = new ArrayList<>();
    DbService_BluetooLock dbService;
    private LinearLayout emptyLayout;
    private View statusBarView;
    private TextView statusBarText;

    /**
     * Used by pull-to-refresh when LockConstants.activeFlag is set. The list then reloads only
     * when EVENT_REFRESH_MAIN_DATA_FINISH comes back to onEventMainThread and its condition holds.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new EventBusBean<String>(0, ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA, ""));
    }

    private static DoorManagerFragment instance;

    /**
     * The lazily created shared instance has no arguments, so its initView takes mainFlag as 0 and
     * shows the status-bar strip. DoorManagerActivity creates its own instance instead of using
     * this one.
     */
    public static final synchronized DoorManagerFragment getInstance() {
        if (instance == null) {
            instance = new DoorManagerFragment();
        }
        return instance;
    }

    /**
     * Above KITKAT, this sets the strip's height to the system status_bar_height dimension, looked
     * up by name. If that resource is not found, the id is 0 and the height is left as laid out.
     * The cast requires statusBarView's parent to be a LinearLayout.
     */
    private void adjustStatusBarHeight() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(resourceId);
                statusBarView.setLayoutParams(params);
            }
        }
    }


    /**
     * showLoading is true only for the first load from initData. Besides showing the dialog, it
     * selects the error path: database fallback when true, a toast when false.
     */
    public void loadLockList(final boolean showLoading) {

        if (showLoading) {
            DialogProgress.showWithMessage(getActivity(), "");
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", pageSize + "");

        ZghlMClient.getInstance().okGoGET(params, LockUrlConfig.getUserLockUrl(), new ZghlStateListener() {
            @Override
            public void onError(int code, String exception) {

                // First-load failure: the empty view is shown unless the database returns stored
                // rows. Those rows are added to lockList, and setNoMoreData(true) stops further
                // load-more.
                if (showLoading) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                    List<BluetoothLockBean> bluetoothLockBeans = dbService.getBluetoothLockRequestList();
                    if (bluetoothLockBeans != null && bluetoothLockBeans.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        lockList.addAll(bluetoothLockBeans);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A failed refresh keeps the list already shown and only ends the refresh
                    // animation.
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                }


            }

            @Override
            public void onSuccess(int code, String data) {
                BleLockList eleLockList = NetDataFormat.getDataByT(BleLockList.class, data);
                if (showLoading) {
                    DialogProgress.dismissInstance();
                }
                // The list is cleared before the try, so if the response cannot be read, the catch
                // below leaves an empty list and notifyDataSetChanged shows it that way.
                lockList.clear();
                try {
                    List<BluetoothLockBean> listData = eleLockList.getData();
                    for (int i = 0; i < listData.size(); i++) {
                        String lock_version = listData.get(i).getLock_version();
                        // For example, "1.2.3.4.5" becomes a JSON object with protocolType "1",
                        // protocolVersion "2", scene "3", groupId "4" and orgId "5". A version
                        // with fewer than five parts, or a null one, throws inside this try, and
                        // the bean keeps its original value. A version without a dot is left
                        // unchanged.
                        try {
                            if(lock_version.contains(".")){
                                String[] split = lock_version.split("\\.");
                                JSONObject lockVersionObj = new JSONObject();
                                lockVersionObj.put("protocolType",split[0]);
                                lockVersionObj.put("protocolVersion",split[1]);
                                lockVersionObj.put("scene",split[2]);
                                lockVersionObj.put("groupId",split[3]);
                                lockVersionObj.put("orgId",split[4]);
                                listData.get(i).setLock_version(lockVersionObj.toString());
                            }
                        }catch (Exception e){
                        }

                    }

                    // The stored rows are replaced only when the server returns at least one lock.
                    // An empty result leaves the database as it was, so the first-load fallback
                    // can still use it.
                    if (listData != null && listData.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        lockList.addAll(listData);

                        dbService.deleteAllBluetoothLock();
                        if (lockList != null && lockList.size() > 0) {
                            dbService.saveBluetoothLockBeanList(lockList);
                        }
                    }
                    if (lockList != null && lockList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both animations are ended whichever path ran, because this method serves the
                // first load, pull-to-refresh and event reloads.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    public void initData() {
        // The first-load error path reads stored locks through this service, so it must exist
        // before loadLockList runs below.
        dbService = new DbService_BluetooLock(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<BluetoothLockBean>(getActivity(),
                R.layout.item_door_manager, lockList) {
            @Override
            protected void convert(ViewHolder holder, BluetoothLockBean lockBean, int position) {
                // The alias takes priority, and lock_name is used only when the alias is null or
                // empty.
                String lockName = lockBean.getLock_alias();
                if (TextUtils.isEmpty(lockName)) {
                    lockName = lockBean.getLock_name();
                }
                // Managers get a suffix coloured #618eff, so that title is rendered through
                // Html.fromHtml instead of plain setText.
                if ("Y".equals(lockBean.getIs_manager())) {
                    String name = lockName + "<font color='#618eff'>(管理员)</font>";
                    TextView textView = holder.getView(R.id.item_doormang_title);
                    textView.setText(Html.fromHtml(name));;
                } else {
                    holder.setText(R.id.item_doormang_title, lockName);
                }

                // ul_type "1" shows the permanent-access view. Any other value shows the start and
                // end times formatted by UtilsTemp.formatDate and joined with the todate string.
                if (TextUtils.equals("1", lockBean.getUl_type())) {
                    holder.setVisible(R.id.item_doormang_everdate, true);
                    holder.setVisible(R.id.item_doormang_date, false);
                } else {
                    holder.setVisible(R.id.item_doormang_everdate, false);
                    holder.setVisible(R.id.item_doormang_date, true);
                    holder.setText(R.id.item_doormang_date, UtilsTemp.formatDate(lockBean.getUl_stime()) + getStringByID(R.string.todate) + UtilsTemp.formatDate(lockBean.getUl_etime()));
                }

                String lock_power = lockBean.getLock_power();
                if (!TextUtils.isEmpty(lock_power)) {
                    // lock_power must be an integer string. For example, "20" shows 20% with red
                    // icons and "21" shows blue ones. When it is empty, the battery text and icons
                    // are not set for this row.
                    int battery = Integer.parseInt(lock_power);
                    holder.setText(R.id.item_doormang_battery_tv, battery + "%");
                    if (battery <= 20) {
                        holder.setBackgroundRes(R.id.item_doormang_img, R.drawable.mensuo_red_icon);
                        holder.setBackgroundRes(R.id.item_doormang_battery, R.drawable.battery_red_icon);
                    } else {
                        holder.setBackgroundRes(R.id.item_doormang_img, R.drawable.mensuo_blue_icon);
                        holder.setBackgroundRes(R.id.item_doormang_battery, R.drawable.battery_blue_icon);
                    }
                }

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes lockList, the same list the adapter renders, so it maps to the
                // tapped lock.
                Intent intent = new Intent(getActivity(), DoorRoomActivity.class);
                // DoorRoomActivity reads it back under "key".
                intent.putExtra("key", lockList.get(position));
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // This first load passes true, so a network failure falls back to the stored locks.
        loadLockList(true);
    }


    @Override
    public void initView(View rootView) {
        // mainFlag stays 0 when no arguments are given. DoorManagerActivity passes 1, which keeps
        // the status-bar strip and its text hidden.
        Bundle args = getArguments();
        int mainFlag = 0;
        if (args != null) {
            mainFlag = args.getInt("main");
        }
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_doorlockmanager);
        statusBarView = rootView.findViewById(R.id.status_bar);
        statusBarText = (TextView) rootView.findViewById(R.id.status_bar_tv);
        if (mainFlag == 0) {
            statusBarView.setVisibility(View.VISIBLE);
            adjustStatusBarHeight();
            statusBarText.setVisibility(View.VISIBLE);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_doormanager);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_doorlockmanager);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        // Pull-to-refresh never shows the dialog. With activeFlag set, it hands off to the
        // main-data refresh event instead of loading directly.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (LockConstants.activeFlag) {
                    postRefreshEvent();
                } else {
                    loadLockList(false);
                }

            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(getActivity()));
        refreshLayout.setHeaderHeight(60);

    }

    @Override
    public boolean hasEventBus() {
        // Returning true opts this fragment into the base class's EventBus handling, which
        // onEventMainThread depends on.
        return true;
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_doormanager, container, false);

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Runs on the main thread, so the views and lockList are touched on the UI thread. Codes
     * 12002, 14003, 14004 and 14005 each re-enable load-more and reload without the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        int code = eventBusBean.getCode();
        switch (code) {
            case 12002:
                refreshLayout.setNoMoreData(false);
                loadLockList(false);
                break;
            case 14003:
                refreshLayout.setNoMoreData(false);
                loadLockList(false);
                break;
            case 14004:
                refreshLayout.setNoMoreData(false);
                loadLockList(false);
                break;
            case 14005:
                refreshLayout.setNoMoreData(false);
                loadLockList(false);
                break;
            case ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH:
                // reload only when there is a default room or more than one lock
                if (ZghlMClient.getInstance().hasDefRoom() || ZghlMClient.getInstance().getLock() > 1) {
                    loadLockList(false);
                }
                break;
        }
    }


}
