/*
 * Lists the fingerprints of one lock, one page at a time, and opens the detail and add screens.
 * initView reads the lock from the "key" extra. initData builds the adapter over the shared
 * fingers list and loads page 1 behind a progress dialog. loadFingers sends page and size to the
 * lock's fingerprint URL, advances currentPage on every success and records last_page. Pull-down
 * resets to page 1 and replaces the list, while load-more appends pages until currentPage passes
 * lastPage. Event 14001, which FingerDetailActivity posts after a delete, reloads from page 1.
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
import com.fenlanor.bluetoothlock.locks.beans.FingerBean;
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

/**
 * 指纹管理界面
 */
public class FingerManagerActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private CommonAdapter<FingerBean.DataBean> adapter;
    private TextView emptyText;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 1 and is only overwritten by a response that has rows. If the server sends an
     * empty page, the previous value is kept.
     */
    private int lastPage=1;
    /**
     * Holds the next page to request, not the last one loaded, because loadFingers increments it
     * after each success.
     */
    private int currentPage = 1;
    private static final int pageSize = 10;
    private BluetoothLockBean lock;

    /**
     * The adapter's backing list. loadFingers clears and appends to this same instance and then
     * notifies the adapter, so it must never be reassigned.
     */
    private List<FingerBean.DataBean> fingers = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockmanager);
        setTitle(getString(R.string.finger_manager));
        setRightTextAndImgRight("", R.drawable.home_add_icon, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FingerManagerActivity.this, FingerAddActivity.class);
                intent.putExtra("key", lock);

                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // The lock is read here, not in setRootView. The add button reads the field only when
        // clicked, so it still gets the value.
        lock = getIntent().getParcelableExtra("key");

        recyclerView = findViewById(R.id.recy_doorlockmanager);
        emptyLayout = findViewById(R.id.empty_doorlockmanager);
        emptyText = findViewById(R.id.empty_doorlockmanager_tv);
        emptyText.setText(getString(R.string.finger_empty));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //获得refreshLayout
        refreshLayout = findViewById(R.id.refresh);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 and re-enabling load-more lets a later load-more start over.
                // clear=true replaces the rows only once the response arrives.
                currentPage=1;
                refreshLayout.setNoMoreData(false);
                loadFingers(false,true, currentPage);
            }
        });
        //加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Example: after page 1 loads with last_page 3, currentPage is 2, so pages 2 and 3
                // load. currentPage then becomes 4, 3>=4 fails, and the footer shows no more data.
                if(lastPage>=currentPage){
                    loadFingers(false,false,currentPage);
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        //设置自定义header
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(60f);

    }

    /**
     * needshow controls the progress dialog and, on error, shows the empty layout instead of a
     * toast. clear empties fingers before new rows are added. page is sent as-is.
     */
    private void loadFingers(final boolean needshow, final boolean clear, int page) {

        if (needshow) {
            DialogProgress.showWithMessage(this, "");
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", page+"");
        map.put("size", pageSize+"");

        // Requires a non-null lock. The uid is appended to the fingerprint URL.
        ZghlMClient.getInstance().okGoGET(map, LockUrlConfig.getLockFingerprintUrl()+"/"+lock.getLock_uid(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String msg) {
                if (needshow) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                FingerBean list = NetDataFormat.getDataByT(FingerBean.class, response);
                // This advances even when the page is empty or fails to parse, so every successful
                // response moves the cursor on by one.
                currentPage++;

                if (needshow) {
                    DialogProgress.dismissInstance();
                }

                // Clearing happens only on success, so a failed refresh keeps the old rows on
                // screen.
                if (clear) {
                    fingers.clear();
                }

                if (list != null && list.getData() != null && list.getData().size() > 0) {
                    lastPage=list.getLast_page();
                    emptyLayout.setVisibility(View.GONE);
                    fingers.addAll(list.getData());
                } else {
                    // The empty layout is shown only for dialog loads. A pull-down that returns
                    // nothing clears the rows but leaves the empty layout as it was.
                    if (needshow) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Both the refresh and load-more animations are finished whichever one started the
                // call. The adapter is then notified of the changed list.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
        adapter = new CommonAdapter<FingerBean.DataBean>(this, R.layout.item_door_room, fingers) {

            @Override
            protected void convert(ViewHolder holder, FingerBean.DataBean data, int position) {

                TextView name = holder.getView(R.id.item_doorroom_name);
                name.setText("" + data.getLf_name());

                TextView state = holder.getView(R.id.item_doorroom_state);

                TextView date = holder.getView(R.id.item_doorroom_date);
                String start = data.getLf_stime();
                String end = data.getLf_etime();

                // For type "2", the current time is compared with lf_stime and with lf_etime plus
                // 60. For example, with start 1000 and end 2000, end_time is 2060: 999 shows "to
                // be effective", 2050 hides the state label, and 2061 shows "expired". All three
                // values must parse as long.
                if ("2".equals(data.getLf_type())) {
                    date.setText(UtilsTemp.formatTime(start)+getStringByID(R.string.todate)+UtilsTemp.formatTime(end));
                    // Rows are recycled, so the permanent icon set in the other branch has to be
                    // cleared here.
                    date.setCompoundDrawables(null,null,null,null);

                    long currentTime = Long.parseLong(UtilsTemp.getCurrentTime());
                    long start_time = Long.parseLong(data.getLf_stime());
                    //结束时间延迟一分钟
                    long end_time = Long.parseLong(data.getLf_etime())+60;

                    //当前时间小于开始时间
                    if(currentTime<start_time ){
                        name.setTextColor(getResources().getColor(R.color.black_999));
                        state.setVisibility(View.VISIBLE);
                        state.setBackgroundResource(R.drawable.doorroom_gray);
                        state.setText(getStringByID(R.string.tobeeffective));
                        state.setTextColor(getResources().getColor(R.color.white));

                    }else if(currentTime>end_time){
                        name.setTextColor(getResources().getColor(R.color.black_999));
                        state.setVisibility(View.VISIBLE);
                        state.setBackgroundResource(R.drawable.doorroom_gray_null);
                        state.setText(getStringByID(R.string.expired));
                        state.setTextColor(getResources().getColor(R.color.black_999));
                    }else{
                        // The text color is reset because a recycled row may still carry the gray
                        // color from a pending or expired item.
                        name.setTextColor(getResources().getColor(R.color.black_333));
                        state.setVisibility(View.GONE);
                    }



                } else {
                    name.setTextColor(getResources().getColor(R.color.black_333));
                    //永久有效
                    Drawable zhu=getResources().getDrawable(R.drawable.zhuren_icon);
                    // setCompoundDrawables draws nothing without bounds, so a 25 by 25 box is set
                    // first.
                    zhu.setBounds(0,0,25,25);
                    date.setCompoundDrawables(zhu,null,null,null);
                    date.setText(getStringByID(R.string.permanentalways));

                    state.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes fingers directly because the adapter renders that same list in
                // the same order.
                Intent intent = new Intent(FingerManagerActivity.this, FingerDetailActivity.class);
                intent.putExtra("key", lock);
                // FingerDetailActivity reads it back under "bean".
                intent.putExtra("bean", fingers.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        //加载指纹
        loadFingers(true, true, currentPage);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean){
        switch (bean.getCode()){
            // Sent after a fingerprint is deleted. Reloading page 1 with the dialog resets paging
            // and replaces the rows.
            case 14001://刷新列表

                currentPage=1;
                refreshLayout.setNoMoreData(false);
                loadFingers(true, true, currentPage);
                break;
        }
    }
}
