/*
 * Shows a paged list of orders from the order URL in a RecyclerView inside a SmartRefreshLayout,
 * and sends taps to the detail, payment or data-entry screens. initView wires the views and the
 * pull-down and pull-up listeners. initData then builds the adapter over the shared orders list
 * and starts the first full-screen load, so initView has to run first. Every load goes through
 * loadOrders, whose success callback advances currentPage and records lastPage; the load-more
 * listener compares the two to decide whether another page exists. A pull-down refresh and an
 * EventBus event with code 15001 both go back to page 1 and replace the list.
 */
package com.fenlanor.community.service.shoppermall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.community.beans.OrderBean;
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
 * 订单管理列表
 */
public class OrderManageActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private SmartRefreshLayout refreshLayout;

    private CommonAdapter<OrderBean.DataBean> adapter;

    //上拉、下拉刷新整理列表 使用
    private final static int PAGE_SIZE = 10;
    /**
     * Last page number reported by the server. It starts at 1, so before any response arrives,
     * load-more is allowed while currentPage is still 1.
     */
    private int lastPage = 1;
    /**
     * Next page to request, not the page on screen: each successful response increments it, so
     * after page 1 has loaded it holds 2.
     */
    private int currentPage = 1;
    /**
     * Backing list that the adapter reads and the click listeners index into. loadOrders clears
     * and appends to it in place, so the adapter always sees this same instance.
     */
    private List<OrderBean.DataBean> orders = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ordermanager);
        setTitle(getString(R.string.order_management));
    }

    @Override
    public void initData() {
        // Binds one order row: the date, a lock image chosen from lock type and colour, the name,
        // the unit price and the total, and then the visibility of the action controls based on
        // order_status.
        adapter = new CommonAdapter<OrderBean.DataBean>(this, R.layout.item_ordermanage, orders) {
            @Override
            protected void convert(ViewHolder holder, OrderBean.DataBean dataBean, int position) {
                TextView datetext = holder.getView(R.id.item_ordermanag_date);
                datetext.setText(UtilsTemp.formatDate(dataBean.getCreated_at()));
                TextView iDstate = holder.getView(R.id.item_ordermanag_state);
                ImageView imageView = holder.getView(R.id.item_ordermanag_img);
                imageView.setBackgroundResource(GoodsTypeUtil.getLockImageResource(dataBean.getGoods_lock_type(),
                        dataBean.getGoods_colour()));
                holder.setText(R.id.item_ordermanag_name, dataBean.getGoods_name());
                holder.setText(R.id.item_ordermanag_price, "¥" + dataBean.getOrder_price());
                holder.setText(R.id.item_ordermanag_pay, "¥" + dataBean.getOrder_sum());
                LinearLayout lockTypeLayout = holder.getView(R.id.item_ordermanag_lin);
                TextView trylockv = holder.getView(R.id.item_ordermanag_try);
                LinearLayout timelock = holder.getView(R.id.item_ordermanag_lin_timeout);
                TextView timeout = holder.getView(R.id.item_ordermanag_tv_timeout);
                Button inputdata = holder.getView(R.id.item_ordermanag_inputdata);
                Button gopay = holder.getView(R.id.item_ordermanag_gopay);

                String status = dataBean.getOrder_status();
                //按订单状态设置显示；其余状态的文字取自 GoodsTypeUtil.getLockStateText
                if (TextUtils.equals(status, "0")) {
                    iDstate.setText(getStringByID(R.string.lockstate_tobeinstalled));
                    trylockv.setVisibility(View.VISIBLE);
                    timelock.setVisibility(View.GONE);
                    gopay.setVisibility(View.GONE);
                    // For statuses 0 and 6, the lock-type row and the input-data button appear
                    // only while goods_lock_image is empty; once an image URL is present, both are
                    // hidden.
                    if (TextUtils.isEmpty(dataBean.getGoods_lock_image())) {
                        lockTypeLayout.setVisibility(View.VISIBLE);
                        inputdata.setVisibility(View.VISIBLE);
                    } else {
                        lockTypeLayout.setVisibility(View.GONE);
                        inputdata.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(status, "1")) {
                    // Status "1" is the only one that shows the days-left counter, and it also
                    // offers the pay button.
                    iDstate.setText(getStringByID(R.string.lockstate_inthetrial));
                    trylockv.setVisibility(View.VISIBLE);
                    lockTypeLayout.setVisibility(View.VISIBLE);
                    timelock.setVisibility(View.VISIBLE);
                    inputdata.setVisibility(View.GONE);
                    gopay.setVisibility(View.VISIBLE);//去支付
                    //剩余时间天
                    long nowtime = System.currentTimeMillis() / 1000;
                    // updated_at is read as Unix seconds and compared with the current time in
                    // seconds. 1296000 s is 15 days, so an order updated 2.5 days ago has 1080000
                    // s left, which divides down to 12 whole days.
                    long timerest = Long.parseLong(dataBean.getUpdated_at()) + 1296000 - nowtime;//秒
                    long daytimer = timerest / 60 / 60 / 24;
                    // Once the window has passed, timerest is negative and the display is clamped
                    // to 0. Integer division also shows 0 when less than one full day remains.
                    timeout.setText("" + (daytimer < 0 ? 0 : (int) daytimer));
                } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3")
                        || TextUtils.equals(status, "4") || TextUtils.equals(status, "5")
                        || TextUtils.equals(status, "7") || TextUtils.equals(status, "8")
                        || TextUtils.equals(status, "10")) {
                    // These statuses share one layout with every action hidden; only the label
                    // text differs, and it is looked up by status.
                    iDstate.setText(GoodsTypeUtil.getLockStateText(OrderManageActivity.this, status));
                    trylockv.setVisibility(View.GONE);
                    lockTypeLayout.setVisibility(View.GONE);
                    timelock.setVisibility(View.GONE);
                    inputdata.setVisibility(View.GONE);
                    gopay.setVisibility(View.GONE);
                } else if (TextUtils.equals(status, "6")) {
                    iDstate.setText(getStringByID(R.string.lockstate_payinstallation));
                    trylockv.setVisibility(View.GONE);
                    timelock.setVisibility(View.GONE);
                    gopay.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(dataBean.getGoods_lock_image())) {
                        lockTypeLayout.setVisibility(View.VISIBLE);
                        inputdata.setVisibility(View.VISIBLE);
                    } else {
                        lockTypeLayout.setVisibility(View.GONE);
                        inputdata.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(status, "9")) {
                    // Status "9" always shows the pay button and the lock-type row; the input-data
                    // button depends on goods_lock_image, as in statuses 0 and 6.
                    iDstate.setText(getStringByID(R.string.lockstate_payment));
                    lockTypeLayout.setVisibility(View.VISIBLE);
                    timelock.setVisibility(View.GONE);
                    trylockv.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(dataBean.getGoods_lock_image())) {
                        inputdata.setVisibility(View.VISIBLE);
                    } else {
                        inputdata.setVisibility(View.GONE);
                    }
                    gopay.setVisibility(View.VISIBLE);
                }
                // Listeners are reattached on every bind and read orders by the bound position at
                // click time. No order_type extra is sent, so PayOrderActivity takes its lock-type
                // branch for name and countdown.
                gopay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderManageActivity.this, PayOrderActivity.class);
                        OrderBean.DataBean databean = orders.get(position);
                        intent.putExtra("uid", databean.getUid());
                        intent.putExtra("money", databean.getOrder_price());
                        intent.putExtra("created_at", databean.getCreated_at());
                        intent.putExtra("locktype", databean.getGoods_lock_type());
                        intent.putExtra("status", databean.getOrder_status());
                        intent.putExtra("openwxpay", databean.getOpen_wxpay());
                        startActivity(intent);
                    }
                });
                inputdata.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the data-entry screen with only the order uid and lock type.
                        Intent intent = new Intent(OrderManageActivity.this, OrderInputAllActivity.class);
                        intent.putExtra("uid", orders.get(position).getUid());
                        intent.putExtra("locktype", orders.get(position).getGoods_lock_type());
                        startActivity(intent);
                    }
                });
            }
        };
        // A tap anywhere on a row opens the order detail screen for that order's uid.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(OrderManageActivity.this, OrderDetailActivity.class);
                intent.putExtra("uid", orders.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load shows the full-screen progress dialog and replaces the list; currentPage
        // is 1 at this point.
        loadOrders(true, true, currentPage);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recy_ordermanage);
        emptyLayout = findViewById(R.id.empty_ordermanage);
        emptyText = findViewById(R.id.empty_ordermanage_tv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting currentPage and clearing the footer's no-more-data state lets pull-up
                // work again after an earlier load reached the last page.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                loadOrders(false, true, currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Example: the first load returns last_page 3 and leaves currentPage at 2.
                // Pull-ups then fetch pages 2 and 3, after which currentPage is 4 and exceeds
                // lastPage, so the footer switches to no-more-data without a request.
                if (lastPage >= currentPage) {
                    loadOrders(false, false, currentPage);
                } else {//没有更多数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(60);
    }

    // loading true 全屏加载进度 false 上下拉刷新
    // refresh true 下拉刷新 false 上拉加载
    private void loadOrders(boolean isloading, boolean refresh, int page) {
        if (isloading) {
            DialogProgress.showWithMessage(this, "");
        }
        Map<String, String> params = new HashMap<>();
        // page and size go to the server as string parameters; size is always PAGE_SIZE.
        params.put("page", "" + page);
        params.put("size", "" + PAGE_SIZE);
        ZghlMClient.getInstance().okGoGET(params, ZGUrlConstants.getOrderUrl(), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String mjson) {
                // Incremented before the body is parsed, so a response with no rows or an
                // unparsable body still advances the page.
                currentPage++;
                OrderBean bean = NetDataFormat.getDataByT(OrderBean.class, mjson);
                ///////////加载 上下拉刷新 列表的数据整理
                if (refresh) {
                    // The list is cleared only when the response arrives, so the old rows stay
                    // visible during a pull-down.
                    orders.clear();
                }
                // lastPage and emptyLayout change only when rows arrived. An empty first load
                // shows the empty view, while an empty pull-down clears the list but leaves
                // emptyLayout as it was.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    lastPage = bean.getLast_page();
                    emptyLayout.setVisibility(View.GONE);
                    orders.addAll(bean.getData());
                } else {
                    if (isloading) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (isloading) {
                    DialogProgress.dismissInstance();
                }
                // Both finish calls run on every success path, so whichever gesture started the
                // load has its indicator stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String mjson) {
                // currentPage is not incremented on error, so the next pull-up asks for the same
                // page again.
                if (isloading) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //EventBus 通知刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        // PayOrderActivity posts code 15001 after a successful Alipay payment, which makes this
        // list reload from page 1.
        if (eventBusBean.getCode() == 15001) {//更新
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            loadOrders(false, true, currentPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
