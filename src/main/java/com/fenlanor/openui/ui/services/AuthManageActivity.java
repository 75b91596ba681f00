/*
 * Lists authorization entries fetched with getUrlOauthroomList on ZghlMClient. It lets the user
 * add an entry while quota remains, or tap an entry to edit it. initData builds the adapter over
 * authBeans and starts the first load with a progress dialog. Later loads come from
 * pull-to-refresh and from an EVENT_AUTH_MANAGE EventBus event, and neither shows the dialog. Each
 * successful load updates the quota text, the stored expiry passed to the add and edit screens,
 * the right-side add button, the empty view and the list.
 */
package com.fenlanor.openui.ui.services;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.AuthManageBean;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 授权管理
 */
public class AuthManageActivity extends BaseTitleActivity {


    private TextView emptyText, instructionsText;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CommonAdapter<AuthManageBean.ListBean> adapter;

    /**
     * The adapter is built over this list object. Loads therefore clear and refill it in place and
     * then notify the adapter, rather than assigning a new list.
     */
    private List<AuthManageBean.ListBean> authBeans = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    /**
     * Copied from the last successful response and passed as the accredit_expired extra to both
     * the add and edit screens. It stays empty until a response with a body arrives.
     */
    private String accreditExpired = "";// 授权过期时间

    /**
     * isShowDialog marks the first load. That load shows the progress dialog and, on error,
     * dismisses it and shows the empty view. Loads driven by refresh instead end the
     * pull-to-refresh animation. In both cases the client's error text is shown as a toast.
     */
    private void loadAuthList(boolean isShowDialog) {
        if (isShowDialog) {
            DialogProgress.showWithMessage(this, "");
        }
        ZghlMClient.getInstance().getUrlOauthroomList(new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isShowDialog) {
                    DialogProgress.dismissInstance();
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.finishRefresh();
                }
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(int tag, String message) {
                AuthManageBean manageBean = NetDataFormat.getDataByT(AuthManageBean.class, message);
                if (manageBean != null) {
                    instructionsText.setText(getString(R.string.may_authorize) + manageBean.getAccredit_number() + getString(R.string.instructions_norecord));
                    accreditExpired = manageBean.getAccredit_expired();
                }

                // The add action is enabled only while the entry count is below accredit_number.
                // With a quota of 3, two entries enable it and three disable it. A null response
                // counts as zero entries but still disables it.
                int listSize = manageBean != null && manageBean.getList() != null ? manageBean.getList().size() : 0;
                if (manageBean != null && listSize < manageBean.getAccredit_number()) {
                    updateRightAction(true);
                } else {
                    updateRightAction(false);
                }
                if (isShowDialog) {
                    DialogProgress.dismissInstance();
                }
                // A missing or empty list clears authBeans and shows the empty view, so rows from
                // an earlier load do not remain.
                if (manageBean != null && manageBean.getList() != null && manageBean.getList().size() > 0) {
                    authBeans.clear();
                    authBeans.addAll(manageBean.getList());
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    authBeans.clear();
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the right-side title action. When enabled, it shows the add icon, which opens
     * AuthManageAddActivity with the stored expiry. When disabled, it puts a transparent color in
     * the image slot with a listener that does nothing, so the slot shows nothing and taps have no
     * effect.
     */
    private void updateRightAction(boolean enable) {
        if (enable) {
            setRightTextAndImgRight("", R.drawable.home_add_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AuthManageActivity.this, AuthManageAddActivity.class);
                    intent.putExtra("accredit_expired", accreditExpired);
                    startActivity(intent);
                }
            });
        } else {
            setRightTextAndImgRight("", R.color.transparent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public void initData() {
        adapter = new CommonAdapter<AuthManageBean.ListBean>(this, R.layout.item_auth_manage, authBeans) {
            @Override
            protected void convert(ViewHolder holder, AuthManageBean.ListBean bean, int position) {
                TextView nameText = holder.getView(R.id.item_authmanage_name);
                nameText.setText(bean.getUser_name());

                TextView typeText = holder.getView(R.id.item_authmanage_type);
                // ur_identity "2" shows the tenant label and "3" the owner-family label. Any other
                // value sets no text.
                if (TextUtils.equals(bean.getUr_identity(), "2")) {
                    typeText.setText(getStringByID(R.string.tenant));
                } else if (TextUtils.equals(bean.getUr_identity(), "3")) {
                    typeText.setText(getStringByID(R.string.owner_family));
                }

                ImageView stateIcon = holder.getView(R.id.item_authmanage_state);

                TextView dateText = holder.getView(R.id.item_authmanage_date);
                // The date range runs from updated_at to ur_expired, both formatted through
                // UtilsTemp.formatDate and joined by the localized "to" string.
                dateText.setText(UtilsTemp.formatDate(bean.getUpdated_at()) + getString(R.string.to) + UtilsTemp.formatDate(bean.getUr_expired()));

                // Only an is_expired value equal to "N" counts as active: dark text and no state
                // icon. Any other value, including null, grays the row and shows the state icon.
                if (TextUtils.equals(bean.getIs_expired(), "N")) {
                    Resources resources = getResources();
                    nameText.setTextColor(resources.getColor(R.color.black_333));
                    typeText.setTextColor(getResources().getColor(R.color.black_333));
                    dateText.setTextColor(getResources().getColor(R.color.black_333));
                    stateIcon.setVisibility(View.GONE);
                } else {
                    Resources resources = getResources();
                    nameText.setTextColor(resources.getColor(R.color.black_999));
                    typeText.setTextColor(getResources().getColor(R.color.black_999));
                    dateText.setTextColor(getResources().getColor(R.color.black_999));
                    stateIcon.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(AuthManageActivity.this, AuthManageEditActivity.class);
                intent.putExtra("accredit_expired", accreditExpired);
                // The cast requires ListBean to be Serializable. The edit screen receives the
                // tapped entry and the same accredit_expired value as the add screen.
                intent.putExtra("bean", (Serializable) authBeans.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // This runs after the adapter is assigned, because the success callback calls
        // adapter.notifyDataSetChanged.
        loadAuthList(true);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        // Only EVENT_AUTH_MANAGE triggers a reload, and it loads without the progress dialog.
        // Other codes are ignored.
        switch (event.getCode()) {
            case ZgUIEventConstants.EVENT_AUTH_MANAGE:// 授权列表需要刷新
                loadAuthList(false);
                break;
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recy_doorlockmanager);
        emptyLayout = findViewById(R.id.empty_doorlockmanager);

        emptyText = findViewById(R.id.empty_doorlockmanager_tv);
        emptyText.setText(getString(R.string.authmana_norecord));

        instructionsText = findViewById(R.id.first_instructions_tv);
        instructionsText.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = findViewById(R.id.refresh);
        // Pull-to-refresh loads without the dialog, so onError and onSuccess end the refresh
        // animation themselves.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAuthList(false);
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setHeaderHeight(60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_authmanager);
        setTitle(getString(R.string.ver_auth_manage));
        // The add button starts disabled, so it cannot be tapped before the first load reports
        // remaining quota.
        updateRightAction(false);
    }
}
