/*
 * Lists a lock's door-opening records from the server, with pull-to-refresh and paged load-more,
 * grouping rows under a date header. On start it reads the lock's stored log over Bluetooth. It
 * uploads each password, fingerprint or IC card entry to the record endpoint and counts the
 * uploads still pending. When the last upload returns, or when the log read fails or is empty, a
 * handler message reloads page 1 so the new entries appear. All fetches share the records list,
 * the adapter and the nextPage/lastPage counters, which fetchPage updates after each successful
 * response.
 */
package com.fenlanor.bluetoothlock.locks;

import android.os.Handler;
import android.os.Message;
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
import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.locks.beans.LockLogBean;
import com.fenlanor.bluetoothlock.locks.beans.OpenDoorRecordBean;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenDoorRecordActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private LinearLayoutManager layoutManager;
    private CommonAdapter<OpenDoorRecordBean.DataBean> adapter;
    private BluetoothLockBean lockBean;
    /**
     * lastPage is the total page count from the latest non-empty response, and nextPage is the
     * page the next load-more will request. Both start at 1.
     */
    private int lastPage=1;
    private int nextPage=1;
    private static final int pageSize=10;
    private List<OpenDoorRecordBean.DataBean> records=new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Message 1 is the "logs uploaded" signal: it reloads from page 1 without the empty view,
     * clearing old rows and re-enabling load-more.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                nextPage=1;
                refreshLayout.setNoMoreData(false);
                fetchPage(false,true,nextPage);
            }
        }
    };

    @Override
    public void initData() {
        // The manager must be initialized before getLockLog is called in loadLockLogs.
        BleLockManager.getInstance(this).initialize();
        loadLockLogs();
        adapter=new CommonAdapter<OpenDoorRecordBean.DataBean>(this, R.layout.item_opendoor_record, records) {
            @Override
            protected void convert(ViewHolder holder, OpenDoorRecordBean.DataBean dataBean, int position) {
                TextView text_msg=holder.getView(R.id.text_msg);
                TextView text_name=holder.getView(R.id.text_name);
                TextView text_time=holder.getView(R.id.text_time);
                // A date header is shown only on the first row of each day. For example, if rows 0
                // and 1 format to the same date string, row 1 hides its header and row 2 shows one
                // only if its date differs.
                String datestr= UtilsTemp.getDateString(Long.parseLong(dataBean.getCreated_at()));
                if(position>0){
                    String befordatestr=UtilsTemp.getDateString(Long.parseLong(records.get(position-1).getCreated_at()));
                    if(datestr.equals(befordatestr)){
                        text_time.setVisibility(View.GONE);
                    }else{
                        text_time.setVisibility(View.VISIBLE);
                        text_time.setText(datestr);
                    }

                }else{
                    text_time.setVisibility(View.VISIBLE);
                    text_time.setText(datestr);
                }
                text_name.setText(dataBean.getLr_remark());
                int opendoortype= dataBean.getLr_type();

                // Types 1 to 4 pick app, password, IC card and fingerprint labels. Any other type
                // falls back to the app label.
                String opendoorname=getStringByID(R.string.openlock_app);
                if(opendoortype==1){
                    opendoorname=getStringByID(R.string.openlock_app);
                }else if(opendoortype==2){
                    opendoorname=getStringByID(R.string.openlock_pwd);
                }else if(opendoortype==3){
                    opendoorname=getStringByID(R.string.openlock_iccard);
                } else if(opendoortype==4){
                    opendoorname=getStringByID(R.string.openlock_finger);
                }

                // The time string gets created_at multiplied by 1000, while the date header above
                // passes the raw value.
                text_msg.setText(UtilsTemp.getTimeString(Long.parseLong(dataBean.getCreated_at())*1000)+" "+opendoorname);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        lockBean=getIntent().getParcelableExtra("key");
        recyclerView=findViewById(R.id.recy_doorlockmanager);
        emptyLayout=findViewById(R.id.empty_doorlockmanager);
        emptyText=findViewById(R.id.empty_doorlockmanager_tv);
        emptyText.setText(getString(R.string.lockopendoor_empty));
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout=findViewById(R.id.refresh);
        // A refresh restarts paging at page 1 and clears the no-more-data flag, so load-more works
        // again after reaching the end.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                nextPage=1;
                refreshLayout.setNoMoreData(false);
                fetchPage(false,true,nextPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with last_page 3, after pages 1 to 3 have loaded nextPage is 4, so 3 >=
                // 4 fails and the footer shows no more data.
                if(lastPage>=nextPage){
                    fetchPage(false,false,nextPage);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(60);
        // The first load shows the empty view on failure or empty data, and replaces any rows
        // already present.
        fetchPage(true,true,1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_opendoorrecord);
        setTitle(getString(R.string.lockopendoor_record));
    }

    private void showEmptyView(){
        emptyLayout.setVisibility(View.VISIBLE);


    }
    private void hideEmptyView(){
        emptyLayout.setVisibility(View.GONE);


    }
    /**
     * showempty decides whether failure or empty data shows the empty view instead of a toast.
     * clearall replaces the list instead of appending. page is sent along with a fixed size of 10.
     */
    public void fetchPage(final boolean showempty, final boolean clearall, final int page){
        String url=LockUrlConfig.getLockRecordUrl()+"/"+lockBean.getLock_uid();
        Map<String,String> map=new HashMap<>();
        map.put("page",""+page);
        map.put("size",""+pageSize);
        ZghlMClient.getInstance().okGoGET(map, url, new ZghlStateListener() {
            @Override
            public void onError(int errCode, String errmsg) {
                LogUtil.e("onFail");
                // On the first load the refresh indicators are not finished here. Later loads
                // finish them and report load-more as failed.
                if(showempty){
                    showEmptyView();
                }else{
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onSuccess(int code, String msg) {
                OpenDoorRecordBean mybluetoothlockBeans= NetDataFormat.getDataByT(OpenDoorRecordBean.class,msg);
                // nextPage advances on every successful response, even an empty one, and the next
                // load-more compares it against lastPage.
                nextPage++;
                if(clearall){
                    records.clear();
                }
                // Empty data leaves lastPage unchanged. On a load-more it only appends nothing,
                // since showempty is false there.
                if(mybluetoothlockBeans==null||mybluetoothlockBeans.getData()==null||mybluetoothlockBeans.getData().size()<=0){
                    if(showempty)
                        showEmptyView();
                }else{
                    lastPage=mybluetoothlockBeans.getLast_page();
                    hideEmptyView();
                    records.addAll(mybluetoothlockBeans.getData());

                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Counts record uploads that are still in flight. The callback that brings it back to 0
     * triggers the single page-1 reload.
     */
    private int pendingRequests = 0;
    private String operator="";
    {
        // The operator is read once, when the activity is constructed, and is used as the remark
        // for fingerprint and IC card uploads.
        operator=ZghlMClient.getInstance().getUserPhone();
    }
    private void loadLockLogs() {
        pendingRequests=0;
        BleLockManager.getInstance(this).getLockLog(OpenDoorRecordActivity.this, lockBean, new BleMCallBack.onGetLockLogCallBack() {
            @Override
            public void onFailure(String errmsg) {
                // A failed log read still reloads the list, so the server records are shown either
                // way.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String result) {
                List<LockLogBean> loglist = NetDataFormat.getDataByTArray(result, LockLogBean.class);
                if (loglist == null || loglist.size() <= 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    for (int i = 0; i < loglist.size(); i++) {
                        final LockLogBean logbean = loglist.get(i);
                        int recordType = logbean.getRecordType();
                        String sendrecord = "";
                        // Lock record types map to the lr_type values that the adapter displays: 2
                        // for password, 4 for fingerprint and 3 for IC card.
                        if(recordType== 0x04){//密码
                            sendrecord="2";
                        }else if(recordType== 0x14){//指纹
                            sendrecord="4";
                        }else if(recordType== 0x11){//IC卡
                            sendrecord="3";
                        }else{
                            // Other record types are skipped and are not counted as pending.
                            continue;
                        }
                        // The count is raised before the POST is issued, so a quick reply cannot
                        // reach 0 while later entries are still being queued.
                        pendingRequests++;
                        Map<String, String> map = new HashMap<>();
                        map.put("lock_id", lockBean.getLock_uid());
                        map.put("lr_type", sendrecord);
                        // getOperateDate is divided by 1000 before being turned into a date-time
                        // string for created_at.
                        map.put("created_at", UtilsTemp.secondsToDateTime(""+logbean.getOperateDate() / 1000L));
                        // Password entries carry the password from the log as their remark. Other
                        // entries carry the current user's phone.
                        map.put("lr_remark", recordType == 0x04 ? logbean.getPassword() : operator);
                        ZghlMClient.getInstance().okGoPOST(map, LockUrlConfig.getLockRecordUrl(), new ZghlStateListener() {
                            @Override
                            public void onError(int errCode, String errmsg) {
                                // Errors count as finished too, so one failed upload cannot stop
                                // the reload.
                                pendingRequests--;
                                if (pendingRequests == 0) {
                                    handler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                pendingRequests--;
                                if (pendingRequests == 0) {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

}
