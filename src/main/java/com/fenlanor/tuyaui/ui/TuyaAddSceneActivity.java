/*
 * Builds a new smart-home scene from a fixed mode name and device tasks, then saves it through the
 * SDK's scene manager. The user picks one of eight mode names, which hides the radio group and
 * shows the choice. The devices of `home_id` are loaded into the first list; tapping a device
 * loads that device's task operations into a second list. Each task row shows a switch, a
 * single-choice list or a number field, depending on its data point type, and the row's add button
 * appends a `SceneTask` to `tasks`. The title-bar save button needs a name and at least one task,
 * then calls `createScene`, which posts an event and closes on success.
 */
package com.fenlanor.tuyaui.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.tuyaui.R;
import com.fenlanor.tuyaui.beans.SceneEdit;
import com.fenlanor.tuyaui.others.SingleCheckAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the `BaseTitleActivity` hooks `setRootView`, `initView` and `initData`; `initData` uses
 * views that only `initView` assigns, so it needs `initView` to run first.
 */
public class TuyaAddSceneActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = "TuyaAddSceneActivity";
    private ListView listView;

    protected CommonAdapter<TaskListBean> mAdapterTaskList;
    protected CommonAdapter<DeviceBean> mAdapterDevices;
    protected CommonAdapter mAdapterScene;
    private RecyclerView mRyDevices;
    private RecyclerView mRyTaskList;
    private TextView mScene_name;

    /**
     * Filled only by `formatSceneBeans`, which copies every bean of the static
     * `TuyaFagment.mDataSceneAll` into a `SceneEdit`; no adapter here displays it.
     */
    private List<SceneEdit> mDataScene = new ArrayList<>();
    private List<DeviceBean> mDataDevices = new ArrayList<>();
    /**
     * Backs the task adapter; `getDeviceTaskOperationList` clears and refills it each time a
     * device is chosen.
     */
    private List<TaskListBean> mDataTaskList = new ArrayList<>();


    private long homeId;
    private boolean isEdit;
    private static final int ADD_SCENE_REQUEST_CODE = 1001;
    private static final int EDIT_SCENE_REQUEST_CODE = 1002;

    private String sceneName;
    private SceneTask sceneTask;
    /**
     * Collects tasks across all devices chosen in this screen. Nothing in the class removes
     * entries, so pressing a row's add button twice adds two equal tasks, and unchecking a device
     * keeps its tasks.
     */
    private List<SceneTask> tasks = new ArrayList<>();
    /**
     * Maps a task row's adapter position to the text typed in its number field, so a rebound row
     * gets its text back; it is cleared when another device is chosen.
     */
    private final HashMap<Integer, String> mValueTexts = new HashMap<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuya_add_scene);
        setTitle("添加场景");
        // Save checks the mode name first, then the task list, and only then calls `createScene`.
        // The toasts tell which of the two is missing.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TuyaAllSceneActivity", " createScene : " + sceneName);
                if (sceneName == null || sceneName.isEmpty() || sceneName.equals("")) {
                    showToast("请选择场景模式");
                } else {
                    if (tasks != null && tasks.size() > 0) {
                        // Passes the live `tasks` field, so tasks added while the request is in
                        // flight end up in the same list.
                        createScene(sceneName, tasks);
                    } else {
                        showToast("请选添加任务");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds `mDataScene` from the shared scene list, giving every entry the same `showImg`
     * flag; a null or empty shared list leaves `mDataScene` empty.
     */
    private void formatSceneBeans(boolean showImg) {
        mDataScene.clear();
        List<SceneBean> mDataSceneAll = TuyaFagment.mDataSceneAll;
        if (mDataSceneAll == null || mDataSceneAll.size() <= 0) {
            return;
        }
        for (int i = 0; i < TuyaFagment.mDataSceneAll.size(); i++) {
            mDataScene.add(new SceneEdit(showImg, TuyaFagment.mDataSceneAll.get(i)));
        }
    }

    @Override
    public void initData() {
        // Defaults to 0 when the intent has no `home_id`; the same id is used for the device
        // request and for `createScene`.
        homeId = getIntent().getLongExtra("home_id", 0);
        Log.e("TuyaAllSceneActivity", " homeId : " + homeId);

        // Starts the asynchronous device request, so the device list is empty until its callback
        // runs.
        initRecycleViewDevices();
        final RadioGroup radioGroup = findViewById(R.id.rg_scene_name);
        // Each of the eight button ids sets a fixed mode name; any other id leaves `sceneName` as
        // it was. The group is hidden after the first change, so the name can be picked once per
        // screen.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_scene_name1) {
                    sceneName = "回家模式";
                } else if (checkedId == R.id.rb_scene_name2) {
                    sceneName = "离家模式";
                } else if (checkedId == R.id.rb_scene_name3) {
                    sceneName = "会客模式";
                } else if (checkedId == R.id.rb_scene_name4) {
                    sceneName = "就餐模式";
                } else if (checkedId == R.id.rb_scene_name5) {
                    sceneName = "娱乐模式";
                } else if (checkedId == R.id.rb_scene_name6) {
                    sceneName = "影院模式";
                } else if (checkedId == R.id.rb_scene_name7) {
                    sceneName = "睡眠模式";
                } else if (checkedId == R.id.rb_scene_name8) {
                    sceneName = "起床模式";
                }
                radioGroup.setVisibility(View.GONE);
                mScene_name.setText("选择的模式：" + sceneName);
                Log.e("TuyaAllSceneActivity", " sceneName : " + sceneName);
            }
        });

        final RadioGroup radioGroup1 = findViewById(R.id.rg_scene_type);
        RadioButton rb_scene_type1 = (RadioButton) findViewById(R.id.rb_scene_type1);
        RadioButton rb_scene_type2 = (RadioButton) findViewById(R.id.rb_scene_type2);

        // The type group starts on its first button, and its listener is empty, so this choice has
        // no effect on the saved scene.
        rb_scene_type1.setChecked(true);
        rb_scene_type2.setChecked(false);

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }

    private void initRecycleViewDevices() {
        // The adapter is bound to `mDataDevices` while it is still empty; the callback below fills
        // the same list and notifies the adapter.
        mRyDevices.setLayoutManager(new LinearLayoutManager(this));
        mAdapterDevices = new CommonAdapter<DeviceBean>(this, R.layout.tuya_device_select_item, mDataDevices) {
            @Override
            protected void convert(ViewHolder holder, DeviceBean deviceBean, final int position) {
                setDeviceItems(holder, deviceBean, position);
            }
        };
        mRyDevices.setAdapter(mAdapterDevices);
        TuyaHomeSdk.getSceneManagerInstance().getConditionDevList(homeId, new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                // Adds to the list instead of replacing it. A null or empty result and any error
                // leave the list as it is.
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    mDataDevices.addAll(deviceBeans);
                    mAdapterDevices.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    private void setDeviceItems(ViewHolder holder, DeviceBean deviceBean, final int position) {
        holder.setText(R.id.tv_select_device, deviceBean.getName());
        // The icon depends on online state and sharing: an online shared device gets the green
        // share icon, and an offline unshared one gets the gray dot. A null share flag counts as
        // not shared.
        int image = 0;
        if (deviceBean.getIsOnline()) {
            if (deviceBean.getIsShare() != null && deviceBean.getIsShare()) {
                image = R.drawable.ty_devicelist_share_green;
            } else {
                image = R.drawable.ty_devicelist_dot_green;
            }
        } else {
            if (deviceBean.getIsShare() != null && deviceBean.getIsShare()) {
                image = R.drawable.ty_devicelist_share_gray;
            } else {
                image = R.drawable.ty_devicelist_dot_gray;
            }
        }

        ImageView imageView = (ImageView) holder.getView(R.id.iv_device_select_dot);
        imageView.setImageResource(image);

        final CheckBox ck_device_select = (CheckBox) holder.itemView.findViewById(R.id.ck_device_select);
        // Tapping an unchecked row sets the box, which also fires the box listener, so the task
        // list is requested twice. Only the request made last is applied, because of the adapter
        // check in `getDeviceTaskOperationList`.
        holder.setOnClickListener(R.id.select_item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_device_select.setChecked(true);
                getDeviceTaskOperationList(deviceBean.getDevId());
            }
        });

        // The listener is set again on every bind. Unchecking only clears the box; tasks already
        // added for the device stay in `tasks`.
        ck_device_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.e(TAG, "isChecked " + isChecked);
                if (isChecked) {
                    ck_device_select.setChecked(true);
                    getDeviceTaskOperationList(deviceBean.getDevId());
                } else {
                    ck_device_select.setChecked(false);
                }
            }
        });
    }

    /**
     * Creates a new adapter for each chosen device, and its rows capture `Devid`, so every task
     * built from these rows targets that device. The shared row state is reset before the request.
     */
    private void getDeviceTaskOperationList(final String Devid) {
        mDataTaskList.clear();
        mValueTexts.clear();
        mRyTaskList.setLayoutManager(new LinearLayoutManager(this));
        mAdapterTaskList = new CommonAdapter<TaskListBean>(this, R.layout.tuya_device_select_task, mDataTaskList) {
            @Override
            protected void convert(ViewHolder holder, TaskListBean taskListBean, final int position) {
                setTaskList(Devid, holder, taskListBean, position);
            }
        };
        mRyTaskList.setAdapter(mAdapterTaskList);
        // Keeps this call's adapter so the callback can tell whether a newer device choice has
        // replaced it.
        final CommonAdapter<TaskListBean> requestAdapter = mAdapterTaskList;
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(Devid, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> taskListBean) {
                // A result for a device that is no longer chosen is dropped. An empty or null
                // result leaves no rows. Errors are ignored.
                if (requestAdapter != mAdapterTaskList) {
                    return;
                }
                mDataTaskList.clear();
                if (taskListBean != null) {
                    mDataTaskList.addAll(taskListBean);
                }
                mAdapterTaskList.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Requests the device's condition operations and only logs each entry's tasks, data point id
     * and name; nothing is stored or shown.
     */
    private void getDeviceConditionOperationList(String devid) {
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(devid, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> taskListBean) {
                for (int i = 0; i < taskListBean.size(); i++) {
                    LogUtil.e(TAG, "getDeviceConditionOperationList   " + taskListBean.get(i).tasks);
                    LogUtil.e(TAG, "getDeviceConditionOperationList   " + taskListBean.get(i).getDpId());
                    LogUtil.e(TAG, "getDeviceConditionOperationList   " + taskListBean.get(i).getName());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Each bind keeps its row's chosen value in the one-element arrays `Dpvalue` and `DpStrvalue`,
     * which the row's listeners write and the add button reads. A rebind starts fresh: bool as
     * true, enum as null, and value as whatever text is restored.
     */
    private void setTaskList(String Devid, ViewHolder holder, final TaskListBean taskListBean, final int position) {
        LogUtil.e(TAG, "getDeviceTaskOperationList   " + taskListBean.getName());
        LogUtil.e(TAG, "getDeviceTaskOperationList   " + taskListBean.getDpId());
        LogUtil.e(TAG, "getDeviceTaskOperationList   " + taskListBean.tasks);
        LogUtil.e(TAG, "getDeviceTaskOperationList   " + taskListBean.getType());
        final boolean[] Dpvalue = new boolean[1];
        final String[] DpStrvalue = new String[1];
        // Alias of `mValueTexts`, which the text watcher and the restore step below both use.
        final HashMap hashMap = mValueTexts;

        holder.setText(R.id.tv_dp_name, taskListBean.getName());
        holder.setOnClickListener(R.id.bt_add_task_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data point id as text is the map key, so data point 1 with bool true becomes
                // the map {"1": true}.
                String DPid = taskListBean.getDpId() + "";
                Map<String, Object> taskMap = new HashMap<>();
                // Only bool, enum and value fill the map; any other type gives createDpTask an
                // empty map. An enum with no row chosen, or a value that is not a whole number,
                // adds no task.
                if (taskListBean.getType().equals("bool")) {
                    taskMap.put(DPid, Dpvalue[0]);
                } else if (taskListBean.getType().equals("enum")) {
                    if (DpStrvalue[0] == null) {
                        showToast("请选择任务值");
                        return;
                    }
                    taskMap.put(DPid, DpStrvalue[0]);
                } else if (taskListBean.getType().equals("value")) {
                    try {
                        taskMap.put(DPid, Integer.parseInt(DpStrvalue[0]));
                    } catch (NumberFormatException e) {
                        showToast("请输入数值");
                        return;
                    }
                }
                // Overwrites `sceneTask` with the task just built; the list entry added below is
                // what gets saved.
                sceneTask = SceneTask.createDpTask(Devid, taskMap);

                LogUtil.e(TAG, "Devid： " + Devid + "position： " + position);
                LogUtil.e(TAG, "sceneTask taskMap： " + taskMap.toString());
                LogUtil.e(TAG, "sceneTask： " + sceneTask);

                tasks.add(tasks.size(), sceneTask);
            }
        });
        // A bool row starts checked with `Dpvalue` true, so pressing add without touching the
        // switch adds a task with true.
        if (taskListBean.getType().equals("bool")) {
            holder.itemView.findViewById(R.id.cb_bool_switch).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.lv_dplist).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.et_value).setVisibility(View.GONE);
            final CheckBox cb_bool_switch = (CheckBox) holder.itemView.findViewById(R.id.cb_bool_switch);
            cb_bool_switch.setChecked(true);
            Dpvalue[0] = true;
            cb_bool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        LogUtil.e(TAG, "isChecked " + isChecked);
                        Dpvalue[0] = true;
                    } else {
                        Dpvalue[0] = false;
                        LogUtil.e(TAG, "isChecked " + isChecked);
                    }
                }
            });
        } else if (taskListBean.getType().equals("enum")) {
            holder.itemView.findViewById(R.id.cb_bool_switch).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.lv_dplist).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.et_value).setVisibility(View.GONE);

            listView = holder.itemView.findViewById(R.id.lv_dplist);

            // The enum's `tasks` map goes from key to display value. Because it is a
            // `LinkedHashMap`, `keys` and `values` come out in matching order, so index i of one
            // belongs to index i of the other.
            final LinkedHashMap data = taskListBean.tasks;
            LogUtil.e(TAG, "data： " + data + " " + data.size());

            final JSONArray keys = (JSONArray) JSON.toJSON(data.keySet());
            final JSONArray values = (JSONArray) JSON.toJSON(data.values());

            // The display strings shown by `SingleCheckAdapter`, in the same order as `keys`.
            final ArrayList arrayList = new ArrayList();
            for (int i = 0; i < values.size(); i++) {
                arrayList.add(values.get(i).toString());
            }

            LogUtil.e(TAG, "arrayList： " + arrayList);
            SingleCheckAdapter listViewAdapter = new SingleCheckAdapter(this, arrayList);
            listView.setAdapter(listViewAdapter);

            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Map the clicked display value back to its enum key
                    for (int i = 0; i < arrayList.size(); i++) {
                        // `String.equals` matches only when `values.get(i)` is a String with the
                        // same text. For tasks {"low":"Low","high":"High"}, a click at position 1
                        // matches "High" at i=1 and stores "high". If two keys share a display
                        // value, the last one wins.
                        if (arrayList.get(position).equals(values.get(i))) {
                            DpStrvalue[0] = keys.get(i).toString();
                            LogUtil.e(TAG, "您选择的是：" + keys.get(i).toString());
                        }
                    }
                }
            });
        } else if (taskListBean.getType().equals("value")) {
            holder.itemView.findViewById(R.id.cb_bool_switch).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.lv_dplist).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.et_value).setVisibility(View.VISIBLE);
            final EditText editText = (EditText) holder.itemView.findViewById(R.id.et_value);
            // A reused field still carries the watcher of the row it showed before.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Saves the text by position so the restore step below can put it back after
                    // the row is rebound.
                    hashMap.put(position, editable.toString());
                    // The typed text is kept as a String and read as a number when the task is
                    // added; only the last edit counts.
                    DpStrvalue[0] = editable.toString();
                    LogUtil.e(TAG, "您输入的是：" + editable.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);
            // `setText` fires the watcher just added, so `DpStrvalue` and the map are refreshed.
            // With nothing saved, the text is "" and pressing add shows the number toast, because
            // `parseInt` rejects it.
            if (hashMap.get(position) != null) {
                editText.setText((String) hashMap.get(position));
            } else {
                editText.setText("");
            }
        } else {
            // For any other type, the name, switch, choice list and add button are hidden, so the
            // row offers no way to add a task.
            holder.itemView.findViewById(R.id.tv_dp_name).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.cb_bool_switch).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.lv_dplist).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.bt_add_task_sure).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // These three views are used by `initRecycleViewDevices`, by the task rows and by the mode
        // listener.
        mRyDevices = findViewById(R.id.ry_devices);
        mRyTaskList = findViewById(R.id.ry_devices_task);
        mScene_name = findViewById(R.id.tv_scene_name);

    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default case, so no click routed here does anything.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean msg) {
        switch (msg.getCode()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `EDIT_SCENE_REQUEST_CODE` with `RESULT_OK` posts code 19004, the same event
        // `createScene` posts on success.
        if (requestCode == EDIT_SCENE_REQUEST_CODE && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new EventBusBean(0, 19004, ""));

        }
    }

    /**
     * Builds one "timeCheck" precondition covering 00:00 to 23:59, with loops "1111111" and
     * interval "allDay" in the device's default time zone. It then sends the name, the tasks and
     * that precondition to the scene manager.
     */
    private void createScene(String name, List<SceneTask> tasks) {
        PreCondition condition = new PreCondition();
        PreConditionExpr expr = new PreConditionExpr();
        expr.setStart("00:00");
        expr.setEnd("23:59");
        expr.setLoops("1111111");
        expr.setTimeInterval("allDay");
        condition.setCondType("timeCheck");
        expr.setTimeZoneId(TimeZone.getDefault().getID());
        condition.setExpr(expr);
        List<PreCondition> preConditions = new ArrayList<>();
        preConditions.add(condition);

        // The tasks and the precondition list are the only collections built here. The boolean,
        // the four nulls and the 1 are passed as they are.
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId,
                name,
                true,
                null,
                null,
                null,
                null,
                tasks,
                preConditions,
                1,
                new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
                        Log.d(TAG, "createScene Success");
                        showToast("场景添加成功");
                        // Posts code 19004 before closing, so subscribers get the event while this
                        // activity is still finishing.
                        EventBus.getDefault().post(new EventBusBean(0, 19004, ""));
                        // The screen closes only on success. On error a message is shown and the
                        // user stays here with the tasks kept.
                        TuyaAddSceneActivity.this.finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        showToast("场景添加失败");
                    }
                });
    }

}
