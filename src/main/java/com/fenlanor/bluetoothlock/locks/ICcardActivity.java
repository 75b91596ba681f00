/*
 * Shows the IC cards registered to one lock as a paged list that the user can pull to refresh,
 * scroll to load more, or open for details. setRootView reads the lock from the "key" extra and
 * wires the add button, initView sets up the list and the refresh callbacks, and initData builds
 * the adapter and fetches page 1. initData therefore needs the views and the lock from the other
 * two first. Every fetch goes through loadData, whose success callback advances currentPage and
 * records lastPage; the load-more callback compares the two to decide whether another page exists.
 * An event with code 14002 restarts the list from page 1.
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
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.locks.beans.ICCardBean;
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

public class ICcardActivity extends BaseTitleActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    private CommonAdapter<ICCardBean.DataBean> adapter;
    private LinearLayoutManager layoutManager;
    private TextView emptyText;

    private LinearLayout emptyLayout;

    private SmartRefreshLayout refreshLayout;

    /**
     * Sent as the "size" query parameter on every page request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to fetch, starting at 1. Each successful response increments it, even when that
     * page came back empty.
     */
    private int currentPage = 1;
    /**
     * Last page number reported by the server. It is updated only when a response carries cards,
     * and load more stops once currentPage passes it.
     */
    private int lastPage = 1;
    /**
     * Backing list shared by the adapter and the item click handler, so a clicked position indexes
     * straight into it.
     */
    private List<ICCardBean.DataBean> cardList = new ArrayList<>();
    private BluetoothLockBean lockBean;

    @Override
    public void initData() {
        // Binds one card row. Each branch sets the name color and the state label visibility, so a
        // recycled row never keeps another card's look.
        adapter = new CommonAdapter<ICCardBean.DataBean>(this, R.layout.item_door_room, cardList) {
            @Override
            protected void convert(ViewHolder holder, ICCardBean.DataBean item, int position) {
                TextView name = (TextView) holder.getView(R.id.item_doorroom_name);
                name.setText(""+item.getLi_name());

                TextView statetv = (TextView) holder.getView(R.id.item_doorroom_state);
                TextView datetv = (TextView) holder.getView(R.id.item_doorroom_date);
                String datestart = item.getLi_stime();
                String dateend = item.getLi_etime();
                // Type "2" is a card limited to a time window. Any other type is shown as
                // permanent, with an icon and no state label.
                if ("2".equals(item.getLi_type())) {
                    datetv.setText(UtilsTemp.formatDateTime(datestart)+ getStringByID(R.string.todate) + UtilsTemp.formatDateTime(dateend));
                    // Clears the permanent-card icon that a recycled row may still carry.
                    datetv.setCompoundDrawables(null,null,null,null);

                    // The times are parsed as longs, so a non-numeric start or end from the server
                    // makes Long.parseLong throw here.
                    long now = Long.parseLong(UtilsTemp.getCurrentTimeSeconds());
                    long start = Long.parseLong(item.getLi_stime());
                    // 60 is added to the end time. With etime 1000 the card still shows as active
                    // at now = 1060 and shows as expired from 1061.
                    long end = Long.parseLong(item.getLi_etime()) + 60;

                    // Before the window opens, the name is greyed and a grey "to be effective"
                    // badge is shown; after it closes, an outlined "expired" badge is shown
                    // instead.
                    if (now < start) {
                        name.setTextColor(getResources().getColor(R.color.black_999));
                        statetv.setVisibility(View.VISIBLE);
                        statetv.setBackgroundResource(R.drawable.doorroom_gray);
                        statetv.setText(getStringByID(R.string.tobeeffective));
                        statetv.setTextColor(getResources().getColor(R.color.white));
                    }
                    else if (now > end) {
                        name.setTextColor(getResources().getColor(R.color.black_999));
                        statetv.setVisibility(View.VISIBLE);
                        statetv.setBackgroundResource(R.drawable.doorroom_gray_null);
                        statetv.setText(getStringByID(R.string.expired));
                        statetv.setTextColor(getResources().getColor(R.color.black_999));
                    }
                    else {
                        name.setTextColor(getResources().getColor(R.color.black_333));
                        statetv.setVisibility(View.GONE);
                    }
                }
                else {
                    name.setTextColor(getResources().getColor(R.color.black_333));
                    Drawable drawable = getResources().getDrawable(R.drawable.zhuren_icon);
                    // setCompoundDrawables needs explicit bounds, so the icon is sized to 25x25
                    // pixels beside the text.
                    drawable.setBounds(0, 0, 25, 25);
                    datetv.setCompoundDrawables(drawable, null, null, null);
                    datetv.setText(getStringByID(R.string.permanentalways));
                    statetv.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the lock as "key" and the card as "bean", the two extras that
                // ICcardDetailActivity reads in setRootView.
                Intent intent = new Intent(ICcardActivity.this, ICcardDetailActivity.class);
                intent.putExtra("key", lockBean);
                intent.putExtra("bean", cardList.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The first load shows the progress dialog and replaces the list.
        loadData(true, true, currentPage);
    }

    /**
     * showProgress marks a blocking load as opposed to a swipe-driven one, and it decides how
     * errors and empty results are shown. isnewdata clears cardList before the response is added,
     * so a reload replaces rows instead of appending them. page is the 1-based page to request.
     */
    private void loadData(final boolean showProgress, final boolean isnewdata, final int page) {
        if (showProgress) {
            DialogProgress.showWithMessage(this, "");
        }
        Map<String,String> map = new HashMap<>();
        map.put("page", page+"");
        map.put("size", PAGE_SIZE+"");

        // Requests this lock's cards by appending its lock_uid to the IC card URL, with page and
        // size as query parameters.
        ZghlMClient.getInstance().okGoGET(map, LockUrlConfig.getLockIccardUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed blocking load shows the empty layout. A failed swipe only shows a toast
                // and stops both the refresh and the load-more animations.
                if (showProgress) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int type, String netResult) {
                ICCardBean result = NetDataFormat.getDataByT(ICCardBean.class, netResult);
                // Incremented before the result is checked, so an empty page still advances the
                // counter.
                currentPage ++;
                if (showProgress) {
                    DialogProgress.dismissInstance();
                }

                if (isnewdata) {
                    // Cleared only once the response arrives, so the old rows stay visible while a
                    // reload is in flight.
                    cardList.clear();
                }

                // A null, empty or unparseable result shows the empty layout only for a blocking
                // load. In that case lastPage keeps its previous value.
                if (result == null || result.getData() == null ||  result.getData().size() <= 0) {
                    if (showProgress) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    lastPage = result.getLast_page();
                    emptyLayout.setVisibility(View.GONE);
                    cardList.addAll(result.getData());
                }

                // Both finish calls run on every success because the same callback serves refresh
                // and load more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recy_doorlockmanager);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_doorlockmanager);
        emptyText = (TextView) findViewById(R.id.empty_doorlockmanager_tv);
        emptyText.setText(getString(R.string.iccard_empty));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh resets paging and re-enables load more, which
                // finishLoadMoreWithNoMoreData may have switched off.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                loadData(false, true, currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with lastPage 3, pages 2 and 3 load here. After page 3 succeeds,
                // currentPage is 4 and the footer switches to no more data.
                if (lastPage >= currentPage) {
                    loadData(false, false, currentPage);
                }
                else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        RefreshHeader mRefreshHeader = new ZGHLHeader(this);
        refreshLayout.setRefreshHeader(mRefreshHeader);
        ClassicsFooter mRefreshFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(mRefreshFooter);
        refreshLayout.setHeaderHeight(60);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean msg) {
        switch (msg.getCode()) {
            case 14002:
                // Code 14002, which ICcardDetailActivity posts after a deletion, reloads from page
                // 1 with the progress dialog.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                loadData(true, true, currentPage);
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockmanager);

        setTitle(getString(R.string.iccard_manager));
        // The lock must arrive as a Parcelable under "key". loadData uses its lock_uid, and both
        // child screens receive it.
        lockBean = getIntent().getParcelableExtra("key");

        // The title bar's add icon opens ICcardAddActivity for the same lock.
        setRightTextAndImgRight("", R.drawable.home_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ICcardActivity.this, ICcardAddActivity.class);
                intent.putExtra("key", lockBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
