/*
 * Lists the passwords issued for one lock, page by page, from the server, and lets a long press
 * delete one. Deletion runs in two steps: the password is removed from the lock over Bluetooth,
 * then a DELETE for the record's uid is sent to the server. If the server call fails, it is queued
 * through DbService_NoNet. records backs the adapter and is filled by loadRecords, which also
 * advances currentPage. Pull-to-refresh and a successful delete reset currentPage to 1, while
 * load-more compares it with lastPage from the last non-empty response.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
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
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.locks.beans.PasswordRecordInfo;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.dialog.DialogConfirm;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordRecordActivity extends BaseTitleActivity {

    /**
     * Sent as the "size" query parameter on every page request.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView recordList;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private SmartRefreshLayout refreshLayout;

    private BluetoothLockBean lockBean;

    /**
     * Stays 1 until a non-empty response sets it from last_page.
     */
    private int lastPage = 1;
    /**
     * This is the next page to request, not the page shown. Trace with last_page 3: the first load
     * asks for page 1 and leaves 2; load-more asks for 2 and then 3, leaving 4; the next load-more
     * sees 3 >= 4 is false and marks no more data.
     */
    private int currentPage = 1;

    private static final int RESERVED_CODE = 13;

    /**
     * Created lazily on the first long press and reused. Its callback is replaced on each press,
     * so it always acts on the row last pressed.
     */
    private DialogConfirm confirmDialog;
    private CommonAdapter<PasswordRecordInfo.DataBean> adapter;

    /**
     * The same list instance is handed to the adapter. loadRecords mutates it in place and then
     * calls notifyDataSetChanged.
     */
    private List<PasswordRecordInfo.DataBean> records = new ArrayList<>();


    /**
     * pwd is what the lock is told to remove and uid names the server record. Asking for Bluetooth
     * to be enabled comes first. If the adapter is still off, only a toast is shown and nothing is
     * deleted.
     */
    private void deletePassword(final String pwd, final String uid) {
        BleLockManager.getInstance(this).requestBluetoothEnable(this);
        if(ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
            if (BleLockManager.getInstance(this).isBluetoothEnabled(this)) {
                DialogProgress.showWithMessage(PasswordRecordActivity.this, getStringByID(R.string.data_updata));
                BleLockManager.getInstance(this).deletePassword(this, lockBean, pwd, new BleMCallBack.CallBack() {
                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.deletefail));
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The map is empty. It is only used to fill the body of the queued
                                // request when the server call fails.
                                final Map<String, String> map = new HashMap<String, String>();
                                ZghlMClient.getInstance().okGoDelete(null, LockUrlConfig.getLockPasswordUrl() + "/" + uid, new ZghlStateListener() {
                                    @Override
                                    public void onError(int statusCode, String e) {
                                        DialogProgress.dismissInstance();
                                        showToast(getStringByID(R.string.lock_nonet));
                                        // The lock has already dropped the password, so the server
                                        // DELETE is saved with the app token and the same URL for
                                        // later replay. The list is not reloaded on this path.
                                        NoNetRequest request = new NoNetRequest();
                                        request.setHead(ZghlMClient.getInstance().getAPPToken());
                                        request.setMap(NetDataFormat.toJSONString(map).toString());
                                        request.setUrl(LockUrlConfig.getLockPasswordUrl() + "/" + uid);
                                        request.setRequesttype("DELETE");
                                        new DbService_NoNet(PasswordRecordActivity.this).saveNoNetRequest(request);
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String result) {
                                        DialogProgress.dismissInstance();
                                        showToast(getStringByID(R.string.deletesucc));
                                        // After a successful delete, the list is rebuilt from page
                                        // 1 with the progress dialog, and the footer's
                                        // no-more-data state is cleared.
                                        currentPage = 1;
                                        refreshLayout.setNoMoreData(false);
                                        loadRecords(true, true, currentPage);
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                showToast(getStringByID(R.string.open_bluetooth));
            }
        }else {
            BlePermissionUtil.getInstance().requestBlePermission(this);
        }


    }

    /**
     * isShowPrograss chooses between the blocking dialog path and the refresh-layout path.
     * isupdata clears records before appending. The currentPage parameter shadows the field; the
     * field is what gets incremented.
     */
    private void loadRecords(final boolean isShowPrograss, final boolean isupdata, int currentPage) {
        if(isShowPrograss) {
            DialogProgress.showWithMessage(this, "");
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "" + currentPage);
        map.put("size", PAGE_SIZE + "");
        ZghlMClient.getInstance().okGoGET(map, LockUrlConfig.getLockPasswordUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
            @Override
            public void onError(int statusCode, String e) {
                // In dialog mode an error shows the empty layout, even over existing rows.
                // Otherwise it shows a toast and ends both refresh and load-more as failed.
                if(isShowPrograss) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    showToast(getStringByID(R.string.load_more_fail));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                PasswordRecordInfo dataBean = NetDataFormat.getDataByT(PasswordRecordInfo.class, result);
                // The page counter moves on every successful response, including an empty one.
                PasswordRecordActivity.this.currentPage++;
                if(isShowPrograss) {
                    DialogProgress.dismissInstance();
                }
                // The list is cleared before the emptiness check, so a refresh that returns no
                // rows leaves the list empty. The empty view appears only in dialog mode.
                if(isupdata){
                    records.clear();
                }
                if (dataBean == null || dataBean.getData() == null || dataBean.getData().size() <= 0) {
                    if(isShowPrograss) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // lastPage and the empty view are only updated when rows arrive.
                    lastPage = dataBean.getLast_page();
                    emptyLayout.setVisibility(View.GONE);
                    records.addAll(dataBean.getData());
                }
                // Both finish calls run whichever gesture started the load, so neither indicator
                // is left spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the dialog and clears the list.
        loadRecords(true, true, currentPage);
        BleLockManager.getInstance(this).initialize();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the password and a created-to-expired range formatted by
        // UtilsTemp.formatDate. A type other than 1 or 2 leaves the badge background unchanged.
        adapter = new CommonAdapter<PasswordRecordInfo.DataBean>(this, R.layout.item_password_record, records) {
            @Override
            protected void convert(ViewHolder holder, final PasswordRecordInfo.DataBean item, final int position) {
                holder.setText(R.id.item_passwordrecord_pwd, item.getLp_password());
                holder.setText(R.id.item_passwordrecord_date, UtilsTemp.formatDate(item.getCreated_at() + "") + getStringByID(R.string.to) + UtilsTemp.formatDate(item.getLp_expired() + ""));
                /**(1时间限定 2单次)*/
                if (item.getLp_type() == 1) {
                    holder.setBackgroundRes(R.id.item_passwordrecord_type, R.drawable.pwd_record_limit);
                } else if (item.getLp_type() == 2) {
                    holder.setBackgroundRes(R.id.item_passwordrecord_type, R.drawable.pwd_record_single);
                }
                // Returning false means the long press is not marked as consumed. The dialog is
                // still shown.
                holder.getView(R.id.item_passwordrecord_relat).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (confirmDialog == null) {
                            confirmDialog = new DialogConfirm(PasswordRecordActivity.this);
                        }
                        confirmDialog.showDialog(getStringByID(R.string.delet_pwd));
                        confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                            @Override
                            public void confirm() {
                                confirmDialog.cancel();
                                // The record is looked up by the position captured when the row
                                // was bound.
                                PasswordRecordInfo.DataBean dataBean = records.get(position);
                                deletePassword(dataBean.getLp_password(), dataBean.getUid());
                            }
                        });

                        return false;
                    }
                });
            }
        };
        recordList.setAdapter(adapter);
    }


    @Override
    public void initView() {
        recordList = (RecyclerView) findViewById(R.id.recy_doorlockmanager);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_doorlockmanager);
        emptyText = (TextView) findViewById(R.id.empty_doorlockmanager_tv);
        emptyText.setText(getString(R.string.password_empty));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging and the no-more-data flag, then reloads without the
                // dialog, replacing the list.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                loadRecords(false,true, currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more only requests while the next page does not exceed lastPage. Otherwise
                // the footer is switched to its no-more-data state.
                if (lastPage >= currentPage) {
                    loadRecords(false,false, currentPage);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lockmanager);
        setTitle(getString(R.string.password_record));
        // The lock's uid forms the list URL, so this extra must be present before loadRecords runs
        // in initData.
        lockBean = getIntent().getParcelableExtra("key");
    }

}
