/*
 * Lists the authorizations of one lock ten at a time, from a GET request to the lock authorization
 * URL with the lock uid appended. loadAuthList is the one fetch path. The first load from initData
 * and the reload after event 14006 show a progress dialog and clear the list, pull-to-refresh
 * clears without a dialog, and load-more appends. dataList is shared with the adapter, so each
 * response changes it and then notifies the adapter. currentPage and lastPage, which responses
 * update, decide when load-more stops. Tapping a row opens the detail screen, and the title's add
 * icon opens the add screen; both are given the lock.
 */
package com.fenlanor.bluetoothlock.locks;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.locks.beans.AuthBean;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorizationActivity extends BaseTitleActivity implements View.OnClickListener {

     /**
     * 最大页码
     */
    private int lastPage = 1;
    /**
     * 当前页面
     */
    private int currentPage = 1;
    /**
     * Sent as the size parameter on every request; together with the last_page value from the
     * response, it sets how many load-more calls happen.
     */
    private static final int pageSize = 10;

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private LinearLayoutManager layoutManager;
    private CommonAdapter<AuthBean.DataBean> adapter;
    /**
     * This is the list the adapter draws, handed to it in initData, so changes to it show on
     * screen after notifyDataSetChanged, and item clicks index into it directly.
     */
    private List<AuthBean.DataBean> dataList = new ArrayList<>();
    private BluetoothLockBean lockBean;
    private SmartRefreshLayout refreshLayout;

    /**
     * dialog marks a blocking load, the first load or the event-driven reload, and chooses the
     * progress dialog and how the empty view is handled. clear drops the old rows when the
     * response arrives, not at request time, so the list stays visible during a refresh. page is
     * sent as the page parameter.
     */
    private void loadAuthList(final boolean dialog, final boolean clear, int page) {
        if (dialog) {
            DialogProgress.showWithMessage(this, "");
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", pageSize + "");
        ZghlMClient.getInstance().okGoGET(params, LockUrlConfig.getLockAuthUrl()+"/"+lockBean.getLock_uid(), new ZghlStateListener() {
            @Override
            public void onError(int errrCode, String msg) {
                // A dialog load has no rows on screen yet, so the empty view is shown. Without a
                // dialog, the refresh or load-more gesture is ended, load-more is marked failed,
                // and a toast is shown.
                if (dialog) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(int msgCode, String msg) {
                AuthBean authBean = NetDataFormat.getDataByT(AuthBean.class, msg);
                // The counter advances on every success, even an empty page, so it names the next
                // page to request: after page 1 succeeds it becomes 2.
                currentPage++;
                if (dialog) {
                    DialogProgress.dismissInstance();
                }
                if (clear) {
                    dataList.clear();
                }
                // lastPage changes only on a non-empty response. On an empty page, a dialog load
                // shows the empty view, while a silent refresh or load-more leaves it as it was.
                if (authBean != null && authBean.getData() != null && authBean.getData().size() > 0) {
                    lastPage = authBean.getLast_page();
                    emptyLayout.setVisibility(View.GONE);
                    dataList.addAll(authBean.getData());
                } else {
                    if (dialog) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Both finish calls run whichever gesture started the load, so one callback serves
                // refresh, load-more and dialog loads.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockmanager);
        setTitle(getString(R.string.authorization_manager));
        // The lock comes from the key extra; its uid builds the list URL, and the same object is
        // forwarded to the add and detail screens.
        lockBean = getIntent().getParcelableExtra("key");
        setRightTextAndImgRight("", R.drawable.home_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AuthorizationActivity.this, AuthorizetonAddActivity.class);
                intent.putExtra("key", lockBean);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recy_doorlockmanager);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_doorlockmanager);
        emptyText = (TextView) findViewById(R.id.empty_doorlockmanager_tv);
        emptyText.setText(getString(R.string.authorization_empty));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and clears the no-more-data flag that an earlier
                // load-more may have set; the list is replaced when the response comes.
                currentPage = 1;
                AuthorizationActivity.this.refreshLayout.setNoMoreData(false);
                loadAuthList(false, true, currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading stops once the next page is past the last one: with lastPage 3, loading
                // pages 1 to 3 moves currentPage to 4, and 3 < 4 ends loading without a request.
                if (lastPage < currentPage) {
                    AuthorizationActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                loadAuthList(false, false, currentPage);

            }
        });
        ZGHLHeader header = new ZGHLHeader(this);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setHeaderHeight(60);
    }

    @Override
    public void initData() {
        // The adapter is built before the first load because every successful response calls
        // notifyDataSetChanged on it.
        adapter = new CommonAdapter<AuthBean.DataBean>(this, R.layout.item_door_room, dataList) {

            @Override
            protected void convert(ViewHolder holder, final AuthBean.DataBean bean, int position) {
                TextView nameText = (TextView) holder.getView(R.id.item_doorroom_name);
                nameText.setText("" + bean.getLa_phone());

                TextView statTextView = (TextView) holder.getView(R.id.item_doorroom_state);
                TextView dateText = (TextView) holder.getView(R.id.item_doorroom_date);
                String stime = bean.getLa_stime();
                final String etime = bean.getLa_etime();
                //1:永久授权
                //2:普通授权
                if ("2".equals(bean.getLa_type())) {
                    // A type 2 row shows the start-to-end range and a state derived from the
                    // current time: before start it shows the pending badge, after end the expired
                    // badge, and in between no badge. The three values are parsed as long
                    // timestamps and compared directly, so they must be in one unit; a non-numeric
                    // value throws NumberFormatException.
                    dateText.setText(UtilsTemp.formatDate(stime) + getStringByID(R.string.todate) + UtilsTemp.formatDate(etime));
                    dateText.setCompoundDrawables(null, null, null, null);
                    long now = Long.parseLong(UtilsTemp.getCurrentTimestamp());
                    long start = Long.parseLong(stime);
                    long end = Long.parseLong(etime);
                    if (now < start) {
                        nameText.setTextColor(getResources().getColor(R.color.black_999));
                        statTextView.setVisibility(View.VISIBLE);
                        statTextView.setBackgroundResource(R.drawable.doorroom_gray);
                        statTextView.setText(getStringByID(R.string.tobeeffective));
                        statTextView.setTextColor(getResources().getColor(R.color.white));
                    } else if (now > end) {
                        nameText.setTextColor(getResources().getColor(R.color.black_999));
                        statTextView.setVisibility(View.VISIBLE);
                        statTextView.setBackgroundResource(R.drawable.doorroom_gray_null);
                        statTextView.setText(getStringByID(R.string.expired));
                        statTextView.setTextColor(getResources().getColor(R.color.black_999));
                    } else {
                        nameText.setTextColor(getResources().getColor(R.color.black_333));
                        statTextView.setVisibility(View.GONE);
                    }
                } else {
                    nameText.setTextColor(getResources().getColor(R.color.black_333));
                    Drawable left = getResources().getDrawable(R.drawable.zhuren_icon);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // here to a 25 by 25 pixel box.
                    left.setBounds(0, 0, 25, 25);
                    dateText.setCompoundDrawables(left, null, null, null);
                    dateText.setText(getStringByID(R.string.permanentalways));
                    statTextView.setVisibility(View.GONE);
                }
            }
        };


        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataList directly; it matches the row because the adapter
                // draws that same list.
                Intent intent = new Intent(AuthorizationActivity.this, AuthorizationDetailActivity.class);
                intent.putExtra("key", lockBean);
                intent.putExtra("bean", dataList.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // First load: blocking dialog, old rows cleared, page 1.
        loadAuthList(true, true, currentPage);
    }


    @Override

    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Code 14006 is posted by the detail screen after a delete and by the add screen after a
        // save. It reloads from page 1 with the dialog and resets the no-more-data flag, as a
        // refresh does.
        switch (eventBusBean.getCode()) {
            case 14006:
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                loadAuthList(true, true, currentPage);
                break;
        }
    }

}
