/*
 * Shows key application records from ZghlMClient in a list with pull-to-refresh and load-more.
 * initView wires the refresh layout's listeners. initData builds the adapter over the shared
 * records list and loads page 1 behind a progress dialog. Every fetch goes through loadRecords.
 * Its success callback rewrites currentPage and totalPages, and the load-more listener reads them
 * to decide whether to ask for another page.
 */
package com.fenlanor.openui.ui.key;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.RecordInfo;
import com.fenlanor.openui.beans.RecordItemInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.views.RecordItemDecoration;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplyKeyRecordActivity extends BaseTitleActivity {

    private static final int pageSize = 10;
    /**
     * totalPages is not a count from the server. After a page with rows, onSuccess sets it one
     * past currentPage, so load-more keeps asking until a page comes back empty, which makes the
     * two equal.
     */
    private int totalPages = 1;
    private int currentPage = 1;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter<RecordItemInfo> adapter;
    private TextView emptyView;
    /**
     * The adapter holds this list by reference. loadRecords clears and fills it in place and then
     * calls notifyDataSetChanged, so the list must not be replaced by a new one.
     */
    private List<RecordItemInfo> records;

    /**
     * Expects epoch milliseconds as decimal text. new Long throws NumberFormatException on null,
     * blank or non-numeric input. The leading space in the pattern is kept in the result, and a
     * new formatter with the default time zone is built on every call.
     */
    private String formatTime(String time) {
        return new SimpleDateFormat(" yyyy-MM-dd HH:mm").
                format(new Long(time));
    }


    /**
     * Shows the no-record text with the icon above it. Nothing in this class sets the view back to
     * GONE.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(getStringByID(R.string.no_record));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
    }

    @Override
    public void initData() {
        records = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecordItemDecoration());

        adapter = new CommonAdapter<RecordItemInfo>(this, R.layout.item_record, records) {
            @Override
            protected void convert(ViewHolder viewHolder, RecordItemInfo item, int position) {

                TextView status = viewHolder.getView(R.id.record_item_status);
                TextView unpass = viewHolder.getView(R.id.record_item_unpass);
                // "1" sets home_wait_icon and "2" sets home_tongguo_icon, and both hide the
                // rejection line. "3" sets home_weitongguo_icon. Any other value changes neither
                // the icon nor the rejection line, so a recycled row keeps what its previous item
                // set.
                String recordStatus = item.getRecord_status();
                if ("1".equals(recordStatus)) {
                    unpass.setVisibility(View.GONE);
                    status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_wait_icon, 0, 0, 0);
                } else if ("2".equals(recordStatus)) {
                    unpass.setVisibility(View.GONE);
                    status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_tongguo_icon, 0, 0, 0);
                } else if ("3".equals(recordStatus)) {
                    status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_weitongguo_icon, 0, 0, 0);
                    String auditRemark = item.getAudit_remark();
                    // The remark is prefixed with "*", so "Wrong room" shows as "*Wrong room". An
                    // empty or null remark hides the line.
                    if (!TextUtils.isEmpty(auditRemark)) {
                        unpass.setVisibility(View.VISIBLE);
                        unpass.setText("*" + auditRemark);
                    } else {
                        unpass.setVisibility(View.GONE);
                    }
                }

                status.setText(item.getRecord_status_txt());

                // Treats created_at as seconds: appending "000" multiplies it by 1000 as text, so
                // "1700000000" becomes "1700000000000" before formatTime parses it.
                String applyTime = formatTime(item.getCreated_at() + "000");
                viewHolder.setText(R.id.record_item_time, applyTime);


                StringBuilder sb = new StringBuilder();
                // Parts are joined with single spaces, and a null part is appended as the text
                // "null".
                sb.append(item.getProject()).append(" ").append(item.getBuilding()).append(" ").append(item.getRoom());
                viewHolder.setText(R.id.record_item_room_number, sb.toString());
                sb = new StringBuilder();
                // Produces the form name[identity text].
                sb.append(item.getUser_realname()).append("[").append(item.getRecord_identity_txt()).append("]");
                viewHolder.setText(R.id.record_item_name_and_type, sb.toString());

                String record_remark = item.getRecord_remark();
                String remarks;
                if (TextUtils.isEmpty(record_remark)) {
                    remarks = getString(R.string.note_empty);
                } else {
                    remarks = record_remark;
                }
                viewHolder.setText(R.id.record_item_remarks, remarks);
            }
        };
        recyclerView.setAdapter(adapter);
        // First load shows the blocking dialog, clears the list and asks for page 1.
        loadRecords(true, true, 1);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.apply_key_record_xrecy);
        emptyView = findViewById(R.id.text_empty);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Same page-1 reload as the first load, but without the dialog. Because
                // refreshState is false, an empty result here does not show the empty view.
                loadRecords(false, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Trace: page 1 with rows gives currentPage 2 and totalPages 3, so this requests
                // page 2. Once a page is empty the two are equal, and the footer is finished after
                // 1000 ms and marked as having no more data.
                if (totalPages > currentPage) {
                    loadRecords(false, false, currentPage);
                } else {
                    refreshLayout.finishLoadMore(1000, true, true);
                }
            }
        });

        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置 Header 高度
        refreshLayout.setHeaderHeight(60);
    }


    /**
     * refreshState picks the dialog path: the dialog opens before the call and closes in either
     * callback, and an error or empty result shows the empty view. forceRefresh clears records
     * before new rows are added, so page 1 replaces the list and later pages append.
     */
    public void loadRecords(boolean refreshState, boolean forceRefresh, int page) {
        if (refreshState) {
            DialogProgress.showWithMessage(this, "");
        }
        ZghlMClient.getInstance().applyKeysRecord(page, new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                // On the dialog path the refresh layout is not finished. On the other path the
                // toast always uses load_more_fail, and load-more is finished as failed.
                if (refreshState) {
                    DialogProgress.dismissInstance();
                    showEmptyView();
                } else {
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(int i, String s) {
                RecordInfo recordResponse = NetDataFormat.getDataByT(RecordInfo.class, s);
                // currentPage becomes the page after the one just loaded, whether or not it held rows.
                currentPage = page + 1;
                if (refreshState) {
                    DialogProgress.dismissInstance();
                }

                // Clearing happens only after a successful response, so a failed refresh keeps the
                // rows already shown.
                if (forceRefresh) {
                    records.clear();
                }

                if (recordResponse != null && recordResponse.getData() != null && recordResponse.getData().size() > 0) {
                    records.addAll(recordResponse.getData());
                    // Example: page 2 with rows gives currentPage 3 and totalPages 4.
                    totalPages = currentPage + 1;
                } else {
                    totalPages = currentPage;

                    if (refreshState) {
                        showEmptyView();
                    }
                }
                // Both finishers run whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_apply_key_record);
        setTitle(getString(R.string.apply_key_record));
    }
}
