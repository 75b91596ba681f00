/*
 * Shows the devices acted on by a scene, each with a spinner that turns into a success mark once
 * that device reports a data-point update carrying the action's code. showDialog sets the title
 * and runs initView. initView builds the rows from sceneBean's actions in initData and registers
 * one shared IDevListener per distinct device id. onDpUpdate then goes through updateRecycleView
 * to flag matching rows and refresh the list. The dialog can't be closed by back or an outside
 * touch, and the text_btn click dismisses it, calls DialogCallback.confirm and unregisters every
 * device listener.
 */
package com.fenlanor.tuyaui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.HttpDataType;
import com.fenlanor.tuyaui.NetDataFormatTuya;
import com.fenlanor.tuyaui.R;
import com.fenlanor.tuyaui.beans.ExecuteSceneDevice;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 涂鸦设备状态Dialog
 */
public class DialogExecuteScene extends DialogBase implements View.OnClickListener {

    private Activity activity;
    private TextView mTextTitle;
    private RecyclerView mRecyclerViewAction;
    private TextView mTextBtn;
    protected CommonAdapter mAdapterDevices;
    private List<ExecuteSceneDevice> mDataDevices = new ArrayList<>();
    private String title;

    /**
     * Keeps one device instance per device id, so each is registered once and can be unregistered
     * when the dialog closes.
     */
    private HashMap<String, ITuyaDevice> iTuyaDeviceMap = new HashMap<>();

    private SceneBean sceneBean;

    public DialogExecuteScene(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_tuya_execute_scene, 0);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    /**
     * initData reads sceneBean without a null check, so showDialog needs an instance built with
     * this constructor.
     */
    public DialogExecuteScene(Activity context, SceneBean sceneBean) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_tuya_execute_scene, 0);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        this.sceneBean = sceneBean;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Rebuilds mDataDevices from scratch, one row per scene action in action order; a null action
     * list leaves the previous rows in place.
     */
    private void initData() {
        List<SceneTask> sceneActions = this.sceneBean.getActions();
        if (sceneActions != null) {
            int size = sceneActions.size();
            mDataDevices.clear();
            for (int i = 0; i < size; i++) {
                SceneTask sceneTask = sceneActions.get(i);
                ExecuteSceneDevice deviceItem = new ExecuteSceneDevice();
                deviceItem.setDevId(sceneTask.getEntityId());
                deviceItem.setName(sceneTask.getEntityName());
                // The icon comes from SyteNoTasteDevice's lookup when it knows the device;
                // otherwise iconUrl stays null.
                DeviceBean deviceBean = SyteNoTasteDevice.getInstance().getDev(deviceItem.getDevId());
                // Registering here means every device in the scene is watched before the list is
                // shown.
                registerDevListener(deviceItem.getDevId());
                if (deviceBean != null) {
                    deviceItem.setIconUrl(deviceBean.getIconUrl());
                }
                // Each key is a data-point code, and its list alternates label and value; for
                // example, {"1": ["Switch", "On"]} gives the text "Switch：On  ". Text from all
                // keys is joined, and dp ends up as the key the iterator returns last.
                Map<String, List<String>> devDps = sceneTask.getActionDisplayNew();

                if (devDps != null) {
                    if (devDps.size() > 0) {
                        String actionName = "";
                        Set<String> dpCodes = devDps.keySet();
                        Iterator<String> it = dpCodes.iterator();
                        while (it.hasNext()) {
                            String dp = it.next();
                            deviceItem.setDp(dp);

                            List<String> dps = devDps.get(dp);
                            if (dps != null && dps.size() > 0) {
                                int p = dps.size();
                                for (int h = 0; h < p; h++) {
                                    // Even positions are labels followed by a full-width colon,
                                    // and odd positions are values followed by two spaces.
                                    if (h % 2 == 0) {
                                        actionName = actionName + dps.get(h) + "：";
                                    } else {
                                        actionName = actionName + dps.get(h) + "  ";
                                    }
                                }
                            }
                        }
                        deviceItem.setActionName(actionName);
                    }
                }
                mDataDevices.add(deviceItem);
            }
        }
    }

    /**
     * initData fills mDataDevices first, so the adapter starts with the full row list.
     */
    private void initRecycleView() {
        initData();
        mRecyclerViewAction.setLayoutManager(new LinearLayoutManager(activity));
        mAdapterDevices = new CommonAdapter<ExecuteSceneDevice>(activity, R.layout.dialog_tuya_device_item, mDataDevices) {
            @Override
            protected void convert(ViewHolder holder, ExecuteSceneDevice item, int pos) {
                holder.setText(R.id.tv_device_name, item.getName());
                holder.setText(R.id.tv_device_action, item.getActionName());
                ImageView icon = holder.getView(R.id.iv_device_icon);
                GlideLoader.loadImage(item.getIconUrl(), icon);
                // Maps ExecuteSceneDevice.state to the trailing view: 0 gives the spinner, 1 the
                // success icon and 2 the error icon. Any other value leaves the view as the
                // recycled holder had it.
                if (item.getState() == 0) {
                    holder.setVisible(R.id.img_device_right, false);
                    holder.setVisible(R.id.progress_bar, true);
                } else if (item.getState() == 1) {
                    holder.setVisible(R.id.img_device_right, true);
                    holder.setVisible(R.id.progress_bar, false);
                    holder.setImageResource(R.id.img_device_right, R.drawable.icon_scene_success);
                } else if (item.getState() == 2) {
                    holder.setVisible(R.id.img_device_right, true);
                    holder.setVisible(R.id.progress_bar, false);
                    holder.setImageResource(R.id.img_device_right, R.drawable.icon_scene_error);
                }
            }
        };
        mRecyclerViewAction.setAdapter(mAdapterDevices);

    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        // The width is the screen width less 60 dp, with the dialog centred and the background
        // dimmed by half.
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mRecyclerViewAction = (RecyclerView) findViewById(R.id.recycler_view_action);
        mTextBtn = (TextView) findViewById(R.id.text_btn);

        mTextTitle.setText(title);
        initRecycleView();
        mTextBtn.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    /**
     * A device id already in the map is skipped, so a device used by several actions gets one
     * instance and one listener.
     */
    private void registerDevListener(String devId) {
        ITuyaDevice iTuyaDevice = iTuyaDeviceMap.get(devId);
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
            iTuyaDevice.registerDevListener(devListener);
            iTuyaDeviceMap.put(devId, iTuyaDevice);
        }
    }

    /**
     * Shared by all registered devices; only data-point updates change the list, and the other
     * events are logged.
     */
    private IDevListener devListener = new IDevListener() {
        @Override
        public void onDevInfoUpdate(String s) {
            Log.e("Tuya", "IDevListener onDevInfoUpdate : " + s);
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            Log.e("Tuya", "IDevListener onDpUpdate : " + dpStr);
            updateRecycleView(devId, dpStr);
        }

        @Override
        public void onRemoved(String s) {
            Log.e("Tuya", "IDevListener onRemoved : " + s);
        }

        @Override
        public void onStatusChanged(String s, boolean b) {
            Log.e("Tuya", "IDevListener onStatusChanged : " + s);
        }

        @Override
        public void onNetworkStatusChanged(String s, boolean b) {
            Log.e("Tuya", "IDevListener onNetworkStatusChanged : " + s);
        }

    };

    //解绑设备状态监听
    private void unRegisterDevListener() {
        // Unregisters each stored device and empties the map, so a later showDialog registers
        // fresh instances.
        if (iTuyaDeviceMap.size() > 0) {
            Set<String> devIds = iTuyaDeviceMap.keySet();
            Iterator<String> iterator = devIds.iterator();
            while (iterator.hasNext()) {
                String devId = iterator.next();
                ITuyaDevice iTuyaDeviceNow = iTuyaDeviceMap.get(devId);
                if (iTuyaDeviceNow != null) {
                    iTuyaDeviceNow.unRegisterDevListener();
                }
            }
            iTuyaDeviceMap.clear();
        }

    }

    /**
     * Checks every row with this device id, since one device can appear in several actions. dpStr
     * is parsed into a map through an anonymous HttpDataType subclass, which keeps the Map<String,
     * String> type for NetDataFormatTuya.getTType. A row turns to state 1 when the map has a
     * non-null value under its dp, for example row dp "1" and an update containing key "1".
     */
    private void updateRecycleView(String devId, String dpStr) {
        if (mDataDevices != null && mDataDevices.size() > 0) {
            int size = mDataDevices.size();
            for (int i = 0; i < size; i++) {
                ExecuteSceneDevice item = mDataDevices.get(i);
                if (TextUtils.equals(devId, item.getDevId())) {
                    Map<String, String> data = NetDataFormatTuya.getDataByT(new HttpDataType<Map<String, String>>() {
                    }, dpStr);

                    if (data.get(item.getDp()) != null) {
                        item.setState(1);
                    }

                }
            }

            // Refreshes the whole list once, after all matching rows are updated.
            mAdapterDevices.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_btn) {
            // The order is dismiss, then confirm, then unregister, so the listeners stay
            // registered while confirm runs.
            dismiss();
            if (Callback != null) {
                Callback.confirm();
            }
            unRegisterDevListener();
        }
    }

    private DialogCallback Callback;

    public void setListener(DialogCallback listener) {
        Callback = listener;
    }

    public interface DialogCallback {
        void confirm();
    }


    /**
     * title is stored before initView so the title view shows it, and each call rebuilds the rows
     * and the adapter.
     */
    public void showDialog(String title) {
        this.title = title;
        initView();
        show();

    }
}
