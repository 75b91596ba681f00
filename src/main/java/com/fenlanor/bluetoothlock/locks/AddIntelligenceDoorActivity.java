/*
 * Scans for nearby Bluetooth locks, lists them, and registers a chosen lock both on the lock
 * itself and with the server. initView must run before initData, because initData attaches the
 * adapter to the RecyclerView that initView looks up. The scan callback adds or updates entries in
 * the shared devices list and refreshes the adapter on the UI thread, while convert styles each
 * row from that list and from the locally stored locks. Tapping a lock in setting mode adds an
 * administrator over Bluetooth and then POSTs the returned keys and versions to the lock URL. On a
 * network error the request is stored in a local table; on success the rename screen opens.
 */
package com.fenlanor.bluetoothlock.locks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dailog.DialogAddLock;
import com.fenlanor.bluetoothlock.dao.DbService_BluetooLock;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.dialog.DialogProgress;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddIntelligenceDoorActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout emptyView;
    private CommonAdapter adapter;
    /**
     * Shared by the scan callback, which appends to it, and the adapter, which renders it. Rows
     * read entries back by adapter position, and the shown code only ever appends, so positions
     * stay stable.
     */
    private List<ExtendedBluetoothDevice> devices;
    /**
     * Locks already stored in the local database, loaded once in initData and not reloaded while
     * this screen is open. It is used only to style rows for devices that are not in setting mode.
     */
    List<BluetoothLockBean> lockList;
    DbService_BluetooLock lockDbService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        lockDbService = new DbService_BluetooLock(this);
        lockList = lockDbService.getBluetoothLockRequestList();
        devices = new ArrayList<>();
        // Scanning starts before the adapter exists, but found devices reach the list only through
        // the startDeviceSearch callback registered at the end of this method.
        BleLockManager.getInstance(this).startDeviceScan();
        adapter = new CommonAdapter<ExtendedBluetoothDevice>(this,R.layout.item_addintelligencedoor,devices){

            @Override
            protected void convert(ViewHolder holder, ExtendedBluetoothDevice extendedBluetoothDevice, final int position) {
                holder.setText(R.id.item_addintdoor_text,extendedBluetoothDevice.getName());
                // Only devices in setting mode can be registered. These rows get the add icon and
                // the click handler that runs the Bluetooth administrator setup.
                if (devices.get(position).isSettingMode()){
                    holder.setTextColor(R.id.item_addintdoor_text,getResources().getColor(R.color.black_333));
                    holder.setImageResource(R.id.item_addintdoor_img_state,R.drawable.mensuo_add_icon);
                    holder.setImageResource(R.id.item_addintdoor_img,R.drawable.addintelligence_icon);
                    holder.getView(R.id.item_addintdoor).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog stays up until the Bluetooth failure callback or
                            // one of the server callbacks dismisses it.
                            DialogProgress.showWithMessage(AddIntelligenceDoorActivity.this,getStringByID(R.string.add_admin));

                            // position is captured when the row is bound and devices.get(position)
                            // is read on click. This works because entries are never removed or
                            // reordered.
                            BleLockManager.getInstance(AddIntelligenceDoorActivity.this).addLockAdministrator(AddIntelligenceDoorActivity.this, devices.get(position), new BleMCallBack.onaddLockAdminCallBack() {
                                @Override
                                public void onLockAdminAdded(ExtendedBluetoothDevice device, String sRegisterResult, String adminPwd, final String unlockKey, final String noKeyPwd,
                                                             final String deletePwd, String psFromLock, long timestamp, String aesKeyStr, int specialFunction, String modelNum,
                                                             String hardwareVersion, String firmwareVersion) {
                                    //添加到门锁
                                    final Map<String,String> mapData = new HashMap<>();
                                    // The advertised device name serves as both lock_name and the
                                    // initial lock_alias, and it is later handed to the rename
                                    // screen as the default alias.
                                    final  String name = device.getName();
                                    mapData.put("lock_name",name);
                                    mapData.put("lock_alias",name);
                                    // The power level is always sent as a fixed "100" when a lock
                                    // is added.
                                    mapData.put("lock_power","100");
                                    mapData.put("lock_mac",device.getAddress());
                                    mapData.put("lock_key",unlockKey);
                                    mapData.put("aes_key_str",aesKeyStr);


                                        // If the register result is not JSON, or any of the five
                                        // keys is missing, the catch leaves sRlt as the raw
                                        // register result string.
                                        String sRlt=sRegisterResult;
                                        try {
                                            JSONObject json = new JSONObject(sRegisterResult);
                                            String sProtocolType = json.getString("protocolType");
                                            String sProtocolVersion = json.getString("protocolVersion");
                                            String sScene = json.getString("scene");
                                            String sGroupId = json.getString("groupId");
                                            String sOrgId = json.getString("orgId");
                                            // The five fields are joined with dots: protocolType
                                            // "1", protocolVersion "2", scene "3", groupId "4" and
                                            // orgId "5" give "1.2.3.4.5".
                                            sRlt = sProtocolType + "." + sProtocolVersion + "." + sScene + "." + sGroupId + "." + sOrgId;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        mapData.put("lock_version",sRlt);
                                        mapData.put("lock_admin_pwd",adminPwd);
                                        mapData.put("lock_nokey_pwd",noKeyPwd);
                                        mapData.put("lock_delete_pwd",deletePwd);
                                        // Numeric values are sent as decimal strings, e.g.
                                        // timestamp 1234 becomes "1234" and specialFunction 0
                                        // becomes "0".
                                        mapData.put("timestamp",""+timestamp);
                                        mapData.put("special_value",""+specialFunction);
                                        mapData.put("mdoel_num",modelNum);
                                        mapData.put("hardware_vision",hardwareVersion);
                                        mapData.put("firmware_vision",firmwareVersion);
                                        // One listener handles the outcome of the registration
                                        // POST. Its error path stores the request locally, and its
                                        // success path moves on to naming the lock.
                                        ZghlStateListener listener = new ZghlStateListener() {
                                            @Override
                                            public void onError(int responseCode, String errMessage) {
                                                // The dialog, toast and database work are posted to
                                                // the UI thread, because the listener's calling
                                                // thread is not known here.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogProgress.dismissInstance();
                                                        showToast(getStringByID(R.string.lock_nonet));
                                                        //进行数据库更新离线数据
                                                        DbService_NoNet dbService_noNet = new DbService_NoNet(AddIntelligenceDoorActivity.this);
                                                        // Queued requests are searched so that this lock
                                                        // ends up with at most one pending add.
                                                        List<NoNetRequest> cachData = dbService_noNet.getNoNetRequestList();
                                                        // -1 means no queued request for this lock exists
                                                        // yet, so a new row is saved.
                                                        long id = -1;
                                                        if (cachData!=null) {
                                                            // There is no break, so the last matching cached
                                                            // entry wins. Updating it replaces the earlier
                                                            // pending add of this lock instead of queuing a second one.
                                                            for ( int i=0;i<cachData.size();i++) {
                                                                // Only queued requests for the same lock URL are
                                                                // candidates; requests for other URLs are skipped.
                                                                if (!TextUtils.equals(LockUrlConfig.getLockUrl(), cachData.get(i).getUrl())) {
                                                                    continue;
                                                                }
                                                                try {
                                                                    // A match also needs the same lock_mac inside the
                                                                    // stored JSON body. Entries whose body cannot be
                                                                    // parsed are skipped instead of aborting the save.
                                                                    if (!TextUtils.equals(mapData.get("lock_mac"), new JSONObject(cachData.get(i).getMap()).optString("lock_mac"))) {
                                                                        continue;
                                                                    }
                                                                } catch (Exception e) {
                                                                    continue;
                                                                }
                                                                id = cachData.get(i).getId();
                                                            }
                                                        }
                                                        // created_at is added only on this error path, so
                                                        // only the stored copy carries it. It is in seconds:
                                                        // 1234567 ms divided by 1000 gives "1234".
                                                        mapData.put("created_at", ""+(new Date().getTime()/1000)+"");
                                                        //缓存离线数据
                                                        NoNetRequest noNetRequest = new NoNetRequest();
                                                        // The current app token, the JSON body, the lock URL
                                                        // and the POST method are stored together, which is
                                                        // everything needed to describe the request again.
                                                        noNetRequest.setHead(ZghlMClient.getInstance().getAPPToken());
                                                        noNetRequest.setMap(NetDataFormat.toJSONString(mapData).toString());
                                                        noNetRequest.setUrl(LockUrlConfig.getLockUrl());
                                                        noNetRequest.setRequesttype("POST");
                                                        // id stays -1 unless a matching entry was found. A
                                                        // match overwrites that row, and otherwise a new row
                                                        // is inserted.
                                                        if (id>-1) {
                                                            noNetRequest.setId(id);
                                                            dbService_noNet.updateNoNetRequest(noNetRequest);
                                                        }else {
                                                            dbService_noNet.saveNoNetRequest(noNetRequest);
                                                        }
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onSuccess(int requestStatus, String requestBody) {
                                                try {
                                                    JSONObject  jsonObject = new JSONObject(requestBody);
                                                    // The server response must contain a "uid". If it is
                                                    // missing or the body is not JSON, the catch shows
                                                    // the exception message and the user stays on this
                                                    // screen.
                                                    String uid = jsonObject.getString("uid");
                                                    DialogProgress.dismissInstance();
                                                    showToast(getStringByID(R.string.add_success));
                                                    // The new uid and the device name go to the rename
                                                    // screen. finish() removes this scan screen, so
                                                    // pressing back does not return to it.
                                                    Intent intent = new Intent(AddIntelligenceDoorActivity.this, AddIntellDoorSucssActivity.class);
                                                    intent.putExtra("uid",uid);
                                                    intent.putExtra("alias",name);
                                                    startActivity(intent);
                                                    finish();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    DialogProgress.dismissInstance();
                                                    showToast(e.getMessage());
                                                }

                                            }
                                        };
                                    
                                    // The POST goes to the base lock URL, while renaming later
                                    // PUTs to that URL plus "/" plus the uid.
                                    ZghlMClient.getInstance().okGoPOST(mapData, LockUrlConfig.getLockUrl() ,listener);



                                }

                                @Override
                                public void onFailure(final String msg) {
                                    // A Bluetooth failure never reaches the server. The message is
                                    // shown on the UI thread and the user can tap the row again.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogProgress.dismissInstance();
                                            showToast(msg);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }else{
                    // For a device not in setting mode, isLock records whether its MAC matches a
                    // lock already stored locally. The loop stops at the first match.
                    boolean isLock = false;
                    String device_mac = extendedBluetoothDevice.getAddress();
                    if (lockList!=null&& lockList.size()>0) {
                        for (int i=0 ;i<lockList.size();i++) {
                            if (TextUtils.equals(device_mac,lockList.get(i).getLock_mac())) {
                                isLock = true;
                                break;
                            }
                        }
                    }
                   // A known lock is greyed out, and this branch sets no click listener for it. An
                   // unknown device keeps normal colours, and tapping it only shows DialogAddLock
                   // without attempting registration.
                   if (isLock) {
                        holder.setTextColor(R.id.item_addintdoor_text,getResources().getColor(R.color.black_999));
                        holder.setImageResource(R.id.item_addintdoor_img_state,R.drawable.mensuo_rea_icon);
                        holder.setImageResource(R.id.item_addintdoor_img,R.drawable.addintelligence_icon_gray);
                    }else{
                       holder.getView(R.id.item_addintdoor).setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               new DialogAddLock(AddIntelligenceDoorActivity.this).showDialog();
                           }
                       });
                       holder.setTextColor(R.id.item_addintdoor_text,getResources().getColor(R.color.black_333));
                       holder.setImageResource(R.id.item_addintdoor_img_state,R.drawable.mensuo_wenti_icon);
                       holder.setImageResource(R.id.item_addintdoor_img,R.drawable.addintelligence_icon);
                   }
                }

            }
        };
        recyclerView.setAdapter(adapter);
        BleLockManager.getInstance(this).startDeviceSearch(this, new BleMCallBack.onFoundDeviceCallBack() {

            @Override
            public void onDeviceFound(ExtendedBluetoothDevice extendedBluetoothDevice) {
                // jumpAdd is set when an equal device is already listed. The loop does not break,
                // so every equal entry gets the new setting-mode value.
                boolean jumpAdd = false;
                boolean needRefresh = false;
                for (ExtendedBluetoothDevice bluetoothDevice : devices) {
                    if (bluetoothDevice.equals(extendedBluetoothDevice)) {
                        jumpAdd =true;
                        if (bluetoothDevice.isSettingMode()!=extendedBluetoothDevice.isSettingMode()) {
                            bluetoothDevice.setSettingMode(extendedBluetoothDevice.isSettingMode());
                            needRefresh = true;
                        }
                    }
                }
                if (!jumpAdd) {
                    devices.add(extendedBluetoothDevice);
                    needRefresh = true;
                }
                // The list is redrawn only when it grows or a device's setting mode changes, so
                // repeated sightings of an unchanged device cost nothing.
                if (needRefresh) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The empty placeholder is hidden once at least one device is listed.
                            // Since the list only grows, it does not reappear afterwards.
                            if (devices.size()>0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                }

            }
        });
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recy_addintelligencedoor);
        emptyView = (LinearLayout) findViewById(R.id.empty_addintelligencedoor);
        // The layout manager is set here, before initData attaches the adapter, so the list can
        // lay out its rows as soon as devices arrive.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setRootView() {
        setContentView(com.fenlanor.bluetoothlock.R.layout.activity_addintelligencedoor);
        setTitle(getString(R.string.add_intelligence_door));
    }



}
