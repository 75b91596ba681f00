/*
 * Abstract popup fragment that shows discovered devices in a horizontal list and puts their count
 * in its title. Subclasses decide what the confirm button and the close icon do by implementing
 * onClickConfirm and onCLickCancel. The view fields are set only through initView in onCreateView,
 * so addItemList and setPopupTitle depend on the view having been created.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.adapter.DiscoverDeviceAdapter;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.scan.constant.ConfigInfoKt;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.PadUtil;

import java.util.List;

public abstract class NewDiscoverDeviceFragment extends BaseFragment {

    private DiscoverDeviceAdapter adapter;
    private static final String TAG = "DiscoverDeviceFragment";
    private View viewEnd;
    private RecyclerView rvList;
    private TextView tvTitle;

    private void handleConfirmClick(View v) {
        onClickConfirm();
    }

    private void handleCancelClick(View v) {
        onCLickCancel();
    }

    private void initView(View contentView) {
        rvList = contentView.findViewById(R.id.rv_blue_list);
        viewEnd = contentView.findViewById(R.id.view_end);
        ConstraintLayout relativeLayout = contentView.findViewById(R.id.cl_root);

        tvTitle = contentView.findViewById(R.id.tv_title);
        // The background drawable is chosen from PadUtil.isPad(), using the land-named one when it
        // returns true.
        if (PadUtil.isPad()) {
            relativeLayout.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.popup_switch_activator_way_bg);
        }

        adapter = new DiscoverDeviceAdapter(getContext());

        // Items scroll horizontally, in normal (not reversed) order.
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);

        contentView.findViewById(R.id.btn_get_connect).setOnClickListener(v -> handleConfirmClick(v));
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> handleCancelClick(v));

    }

    @SuppressLint("StringFormatInvalid")
    public void addItemList(List<TyActivatorScanDeviceBean> deviceBeanList) {
        ConfigInfoKt.logd("addItemList: " + deviceBeanList, TAG);
        // Returns without change for a null or empty list, a detached fragment, or views not yet
        // created; adapter and viewEnd are set together with rvList in initView, so the rvList
        // check covers them too.
        if (deviceBeanList == null || deviceBeanList.size() == 0 || !isAdded() || rvList == null) {
            return;
        }
        // The trailing view is hidden once either the incoming list or the adapter already holds
        // three or more items; for example, two new items onto an adapter showing three still
        // hides it. Nothing here shows it again.
        if (viewEnd.getVisibility() != View.GONE && (deviceBeanList.size() >= 3 || adapter.getItemCount() >= 3)) {
            viewEnd.setVisibility(View.GONE);
        }

        adapter.submitList(deviceBeanList);
        adapter.notifyDataSetChanged();
        // The count in the title comes from adapter.getItemCount() read after the submit, not from
        // the size of deviceBeanList.
        setPopupTitle(String.format(getString(com.tuya.smart.activator.auto.ui.R.string.ty_activator_dialog_add_dev), adapter.getItemCount()));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activator_find_blue_dialog, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    public abstract void onCLickCancel();

    public abstract void onClickConfirm();

    /**
     * tvTitle is null until onCreateView has run.
     */
    public void setPopupTitle(String title) {
        tvTitle.setText(title);
    }
}
