/*
 * Lists the door keys of the user's default room project and opens a call screen for the key the
 * user taps. Keys are shown first from JSON cached under "key_all_new", then fetched again through
 * ZghlMClient.getAllKeys, whose success result is cached again and passed to showKeys.
 * Pull-to-refresh runs the same fetch. showKeys keeps only gates of the current project, copies
 * each gate's children into childrenByGate by position and sizes the per-gate view arrays to the
 * widest gate. A tap from AllDoorAdapter goes to openDoorCall, which reads those maps and arrays,
 * so a key list must have been shown before a tap can start a call.
 */
package com.fenlanor.openui.ui.services;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.AllDoorAdapter;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.main.CallActivity;
import com.fenlanor.openui.ui.main.ChangeRoomAndRenewActivity;
import com.fenlanor.openui.utils.ZGSpUtil;
import com.fenlanor.openui.views.CustomCircleProgressBar;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CctvActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView emptyText;
    private RecyclerView keyList;
    private CommonAdapter<DoorKeyInfo> keyAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Key taps are ignored while this is true.
     */
    private boolean callPending = false;
    private List<DoorKeyInfo> doorKeys;
    /**
     * Set in initData only when the cached data holds a gate or the expired flag, so a failed
     * fetch leaves the cached list on screen instead of the empty message.
     */
    private boolean hasCachedKeys = false;


    /**
     * The same list instance is handed to AllDoorAdapter, so it is cleared and refilled in place
     * and the adapter notified, never replaced.
     */
    protected List<AllKeysGateList> gateList = new ArrayList<AllKeysGateList>();

    /**
     * Indexed [gate position][child position] and recreated by showKeys at gateList.size() x
     * maxChildCount; openDoorCall records the views of a tapped key here.
     */
    protected ImageView[][] keyImageViews;
    protected View[][] keyViews;
    /**
     * Largest child count seen by storeGateChildren; it only grows, e.g. gates with 3 and 5
     * children leave it at 5.
     */
    private int maxChildCount;
    /**
     * Gate position in gateList mapped to a copy of that gate's children; created in initData
     * before showKeys can put into it.
     */
    protected Map<Integer, List<DoorKeyInfo>> childrenByGate;
    protected CustomCircleProgressBar[][] progressBars;
    private List<CountDownTimer> countDownTimers = new ArrayList<CountDownTimer>();

    private AllDoorAdapter doorAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_service_lift);
        setTitle(getStringByID(R.string.ver_cctv));
    }


    @Override
    public void initView() {
        emptyText = (TextView) findViewById(R.id.text_empty);
        keyList = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refresh);
        // A pull fetches without the progress dialog, since the refresh header already shows
        // progress.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadKeys(false);
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setHeaderHeight(60);

        setupKeyList();
    }

    private void setupKeyList() {
        keyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        doorAdapter = new AllDoorAdapter(this, gateList, doorKeys);
        doorAdapter.setListener(new AllDoorAdapter.OnViewClickListener() {
            @Override
            public void onKeyClick(View view, ImageView keyImages, CustomCircleProgressBar progressbar, int index, int childIndex, int type, DoorKeyInfo indexInfo) {
                if (gateList != null && gateList.get(index) != null) {
                    if (!callPending) {
                        openDoorCall(view, keyImages, progressbar, index, type, childIndex);
                    }
                }
            }
            
            @Override
            public void onApplyClick() {
                startAct(ChangeRoomAndRenewActivity.class);
            }
        });
        keyList.setAdapter(doorAdapter);
    }


    private void showKeys(AllKeysInfo keysInfo) {
        String projectName = ZghlMClient.getInstance().getDefRoomProjectName();
        // The list is shown when there is at least one gate or the keys are marked expired; an
        // expired result with no gates hides the empty text and leaves gateList empty, so the
        // arrays get zero rows.
        if (keysInfo != null && ((keysInfo.getGate_list() != null && keysInfo.getGate_list().size() > 0) || keysInfo.isIs_expire())) {
            gateList.clear();
            emptyText.setVisibility(View.GONE);
            if (keysInfo.getGate_list() != null && keysInfo.getGate_list().size() > 0) {
                for (int i = 0; i < keysInfo.getGate_list().size(); i++) {
                    // Gates whose project_name differs from the default room's project name are
                    // dropped, so positions below refer to the filtered list, matching the
                    // adapter's indexes.
                    if (keysInfo.getGate_list().get(i).project_name.equals(projectName)) {
                        gateList.add(keysInfo.getGate_list().get(i));
                    }
                }
            }
            for (int i = 0; i < gateList.size(); i++) {
                AllKeysGateList gateInfo = gateList.get(i);
                if (gateInfo.getChildren() != null) {//按楼栋存储
                    storeGateChildren(gateInfo.getChildren(), i);
                }
            }
            // Sized after the loop so every gate fits, e.g. 2 gates with 3 and 5 children give
            // [2][5] arrays.
            keyImageViews = new ImageView[gateList.size()][maxChildCount];
            keyViews = new View[gateList.size()][maxChildCount];
            progressBars = new CustomCircleProgressBar[gateList.size()][maxChildCount];
            doorAdapter.notifyDataSetChanged();
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getStringByID(R.string.no_keys));
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);

        }
    }

    /**
     * 存储每个门禁组的子节点，用于开门使用
     */
    private List<DoorKeyInfo> storeGateChildren(List<DoorKeyInfo> gateChildren, int gateIndex) {
        // A new ArrayList holding the same DoorKeyInfo objects, so changes to the gate's own list
        // do not alter this entry.
        List<DoorKeyInfo> children = new ArrayList<DoorKeyInfo>();
        children.addAll(gateChildren);
        if (gateChildren.size() > maxChildCount) {
            maxChildCount = gateChildren.size();
        }
        // put replaces any earlier entry at the same position, so a reload gives each gate
        // position its fresh children.
        childrenByGate.put(gateIndex, children);
        return children;
    }

    private void loadKeys(boolean isShowDialog) {

        if (isShowDialog) {
            DialogProgress.show(this);
        }
        ZghlMClient.getInstance().getAllKeys(new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed fetch keeps a cached list visible; only with no cache is the empty
                // message shown.
                if (!hasCachedKeys) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getStringByID(R.string.no_keys));
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
                }
                // Both paths end the pull-to-refresh; the dialog path also dismisses the dialog
                // opened at the start of loadKeys.
                if (isShowDialog) {
                    DialogProgress.dismissInstance();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
            @Override
            public void onSuccess(int code, String result) {
                AllKeysInfo keysInfo = NetDataFormat.getDataByT(AllKeysInfo.class, result);
                // Caches the parsed result under the same key initData reads, so the next opening
                // shows it at once.
                ZGSpUtil.put("key_all_new", NetDataFormat.toJSONString(keysInfo));
                showKeys(keysInfo);
                if (isShowDialog) {
                    DialogProgress.dismissInstance();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        new HashMap<>();
    }


    /**
     * 开门
     */
    private void openDoorCall(final View view, final ImageView keyImageView, final CustomCircleProgressBar progressBar, int index, int type, int childIndex) {
        // The tapped key's views are recorded before the lookup, so they are kept even when the
        // lookup below fails.
        this.keyViews[index][childIndex] = view;
        this.keyImageViews[index][childIndex] = keyImageView;
        this.progressBars[index][childIndex] = progressBar;

        try {
            // A missing gate entry or a childIndex out of range throws here; the catch returns
            // without opening the call screen.
            DoorKeyInfo doorKeyInfo = this.childrenByGate.get(index).get(childIndex);
            Intent intent = new Intent(this, CallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CallActivity receives type 0, the door's guid and the gate name under call_name.
            intent.putExtra("type", 0);
            intent.putExtra("guid", doorKeyInfo.getGuid());
            intent.putExtra("call_name", doorKeyInfo.getGate_name());
            startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }
    
    @Override
    public void initData() {
        // Created before showKeys can run, from either the cache below or the fetch.
        childrenByGate = new HashMap<Integer, List<DoorKeyInfo>>();
        String cacheData = (String)ZGSpUtil.get("key_all_new", "");
        if (!TextUtils.isEmpty(cacheData)) {

            AllKeysInfo keysInfo = NetDataFormat.getDataByT(AllKeysInfo.class, cacheData);
            // Same condition showKeys uses, so hasCachedKeys is set only when the cache really
            // fills the list.
            if (keysInfo != null && ((keysInfo.getGate_list() != null && keysInfo.getGate_list().size() > 0) || keysInfo.isIs_expire())) {
                hasCachedKeys = true;
                showKeys(keysInfo);
            }
        }
        // A network fetch with the progress dialog always follows, whether or not the cache was
        // shown.
        loadKeys(true);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
