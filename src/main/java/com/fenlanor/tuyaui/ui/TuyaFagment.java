/*
 * Runs the smart-home screen: it signs into the Tuya home SDK with the default room id from
 * ZghlMClient, finds or creates a Tuya home for that room, then fills a horizontal list of pinned
 * scenes and a three-column grid of devices. Control moves through a chain of SDK callbacks:
 * checkTuyaLogin leads to loginOrRegisterWithUid or checkTuyaHome, which take the first home and
 * load its details. If access fails, addMember, createNewTuyaHome and reportTuyaRoomId create or
 * join a home and report its id to the backend, which loops back into checkTuyaHomeDatas. The
 * field currentRoomId is shared by every step and by every screen this one opens, and the refresh
 * paths end in endFresh so pull-to-refresh works again. EventBus codes and per-device listeners
 * keep both lists in step with edits made elsewhere.
 */
package com.fenlanor.tuyaui.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.nearunlock.callback.ITNearUnlockGeoFenceService;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.ui.main.ChangeRoomAndRenewActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.views.ZGHLHeader;
import com.fenlanor.tuyaui.R;
import com.fenlanor.tuyaui.ZgTuyaUrlConfig;
import com.fenlanor.tuyaui.dialog.DialogExecuteScene;
import com.fenlanor.tuyaui.tuya.SyteNoUtil;
import com.fenlanor.tuyaui.views.RoundImageView;
import com.fenlanor.tuyaui.views.SceneTopItemDecoration;
import com.fenlanor.tuyaui.views.TuyaAddPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 涂鸦智能页面
 */

public class TuyaFagment extends BaseFragment implements View.OnClickListener {
    private String TAG = "TuyaFagment";
    /**
     * Set by checkTuyaLogin: true is the pull-to-refresh path, which checks the bound room and
     * known home first; false goes straight to login.
     */
    private boolean islogin;
    protected RecyclerView mRyScene, mRyDevices;
    protected SmartRefreshLayout mRefresh;
    protected CommonAdapter mAdapterScene, mAdapterDevices;
    /**
     * Backing list of the scene adapter, holding only pinned scenes; it is cleared and refilled in
     * place so the adapter keeps the same reference.
     */
    private List<SceneBean> mDataScene = new ArrayList<>();
    /**
     * Every scene from the latest load, pinned or not; public and static, so it is reachable
     * without this fragment. initData creates it, onDestroy nulls it, and checkTuyaSceneDatas
     * drops results while it is null.
     */
    public static List<SceneBean> mDataSceneAll;
    /**
     * Backing list of the device grid adapter, mutated in place by loads, listener callbacks and
     * EventBus events.
     */
    private List<DeviceBean> mDataDevices = new ArrayList<>();
    private RelativeLayout mLayoutDevices;
    private RelativeLayout mLayoutScene;
    private TextView mTvDevicesAdd;
    private TextView mTextEmpty;
    /**
     * Default room id read from ZghlMClient; it is re-read on every checkTuyaLogin and passed as
     * the uid when logging into the SDK.
     */
    private String uid;
    private RelativeLayout mLayoutTitle;
    private TextView mTvTuyaSort, mTextName;
    private ImageView mImgAdd;
    private PopupWindow mPop;
    private TuyaAddPopupWindow popwindow;
    private ITuyaSceneBusinessService iTuyaSceneBusinessService;
    private static final int ADD_SCENE_REQUEST_CODE = 1001;
    /**
     * Id of the Tuya home in use; 0 until one is found. A value above 0 makes a refresh skip
     * login, and it is sent as the "home_id" extra to every screen opened from here.
     */
    private long currentRoomId;
    private ImageView mIvBack;
    /**
     * Pixel width given to each scene card; computed in checkTuyaSceneDatas before the scene
     * adapter is notified.
     */
    private int sceneWidth;
    private TextView mTvTuyaSceneMore;
    /**
     * Set when the home detail comes back with id 0; while true, the add popup is refused with a
     * toast.
     */
    private boolean noPermission;
    private AbsPanelCallerService panelService;
    /**
     * Device most recently tapped, with its adapter position in currentPos; the EventBus rename
     * and removal events act on this pair.
     */
    private DeviceBean currentDevice;
    private int currentPos;
    /**
     * One device instance per devId, so registerDevListener, called on every item bind, registers
     * the shared listener only once; unRegisterDevListener walks it on destroy.
     */
    private HashMap<String, ITuyaDevice> iTuyaDeviceMap = new HashMap<>();

    @Override
    public void initData() {
        // Reads the default room id here so the empty check below can send the user to room
        // selection before any SDK call.
        uid = ZghlMClient.getInstance().getDefRoomid();
        Log.e(TAG, "initData  uid= " + uid + " currentRoomId=" + currentRoomId);
        // Created before autoRefresh, because the scene callback ignores results while this list
        // is null.
        mDataSceneAll = new ArrayList<>();
        //向panel插一脚~
        SyteNoUtil.setRouteEventListener(new RouteEventListener() {
            @Override
            public void onFaild(int errorCode, UrlBuilder urlBuilder) {
                Log.e(TAG, "router not implement  " + urlBuilder.target + "   " + urlBuilder.params.toString());
                if (TextUtils.equals("camera_old_panel_more", urlBuilder.target)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_camera_uuid", urlBuilder.params.getString("extra_camera_uuid"));
                    UrlRouter.execute(new UrlBuilder(getContext(), "camera_panel_more").putExtras(bundle));
                } else if (TextUtils.equals("panelMore", urlBuilder.target) || TextUtils.equals("umengAction", urlBuilder.target)) {
                    return;
                } else {
                    ToastUtils.showToast("暂时不支持，敬请期待");
                }
            }
        });
        // Adapters are attached before the early return, so both lists are bound even when the
        // user is redirected.
        initRecycleViewScene();
        initRecycleViewDevices();
        // With no default room there is nothing to log in with, so room selection opens and no
        // refresh starts.
        if (uid == null || uid.equals("")) {
            startAct(ChangeRoomAndRenewActivity.class);
            return;
        }
        // Triggers the refresh listener set in initView, which runs checkTuyaLogin(true).
        mRefresh.autoRefresh();
        iTuyaSceneBusinessService = MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the static list makes scene callbacks that arrive after destruction return early
        // instead of touching views.
        if (mDataSceneAll != null) {
            mDataSceneAll.clear();
            mDataSceneAll = null;
        }
        // Device listeners are released before the SDK's own onDestroy.
        unRegisterDevListener();
        TuyaHomeSdk.onDestroy();
    }

    /**
     * 空数据展示
     */
    private void showEmpty(String data) {
        // Hides both the scene and device sections and shows the empty text with the reason
        // appended, such as a login error message or a permission notice.
        mTextEmpty.setVisibility(View.VISIBLE);
        mTextEmpty.setText(getStringByID(R.string.no_record) + " " + data);
        mTextEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
        mLayoutDevices.setVisibility(View.GONE);
        mTvDevicesAdd.setVisibility(View.GONE);
        mRyDevices.setVisibility(View.GONE);
        mRyScene.setVisibility(View.GONE);
        mLayoutScene.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        mRefresh = view.findViewById(R.id.refresh);
        mTextEmpty = view.findViewById(R.id.text_empty);
        mLayoutDevices = view.findViewById(R.id.layout_devices);
        mLayoutScene = view.findViewById(R.id.layout_scene);
        mTvDevicesAdd = view.findViewById(R.id.tv_devices_add);
        mLayoutTitle = view.findViewById(R.id.layout_title);
        mTvTuyaSort = view.findViewById(R.id.tv_tuya_sort);
        mTextName = view.findViewById(R.id.text_name);
        mImgAdd = view.findViewById(R.id.img_add);
        mTvTuyaSceneMore = view.findViewById(R.id.tv_tuya_scene_more);
        mRyScene = view.findViewById(R.id.ry_scene);
        mRyDevices = view.findViewById(R.id.ry_devices);
        mIvBack = view.findViewById(R.id.img_backhome);

        // Custom refresh header with a header height of 60.
        mRefresh.setRefreshHeader(new ZGHLHeader(getContext()));
        mRefresh.setHeaderHeight(60);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh stays disabled while the callback chain runs; endFresh turns it back on,
                // so a path that never reaches endFresh leaves pull-to-refresh off.
                mRefresh.setEnableRefresh(false);
                checkTuyaLogin(true);
            }
        });
        mIvBack.setOnClickListener(this);
        mTvTuyaSort.setOnClickListener(this);
        mTextName.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mTvTuyaSceneMore.setOnClickListener(this);
        mTvDevicesAdd.setOnClickListener(this);
        setMarginStatusBarHeight();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    private void setMarginStatusBarHeight() {
        // Looks up the system status bar height resource; when it exists (id above 0) the title
        // bar is pushed down by that many pixels. The cast expects the title's parent to be a
        // LinearLayout.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutTitle.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(statusBarHeightId);
            mLayoutTitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * 登录或者刷新数据
     */
    private void checkTuyaLogin(boolean b) {
        //是否登录
        islogin = b;
        //登录返回true无需再次登录
        uid = ZghlMClient.getInstance().getDefRoomid();
        // The default room id is re-read here because a room switch event can change it between
        // refreshes.
        LogUtil.e(TAG, "checkTuyaLogin uid  " + uid + " : " + islogin);
        // Refresh path: with no room bound, the title falls back and room selection opens; with a
        // known home (currentRoomId above 0) the home list is queried directly; otherwise login
        // runs first. The false path, used by the room switch event and by a failed home creation,
        // always logs in again.
        if (islogin) {
            //获取UID，RoomUID为空返回
            if (uid == null || uid.equals("")) {
                setTitle(false);
                //未绑定房间
                startAct(ChangeRoomAndRenewActivity.class);
                return;
            }
            //绑定涂鸦房间
            if (currentRoomId > 0) {
                //有homeId有设备
                checkTuyaHome();
            } else {
                //只有UID
                loginOrRegisterWithUid(uid);
            }
        } else {
            loginOrRegisterWithUid(uid);
        }
    }

    private void checkTuyaHome() {
        // The title shows the room name before the home list arrives.
        setTitle(true);
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // Only the first home returned is used: it becomes currentRoomId and the SDK's
                // current family before its details load. An empty list or an error leads to
                // creating a new home.
                if (homeBeans != null && homeBeans.size() > 0) {
                    LogUtil.e(TAG, "checkTuyaHome queryHomeList.size   " + homeBeans.size());
                    HomeBean homeBean = homeBeans.get(0);
                    currentRoomId = homeBean.getHomeId();
                    setCurrentFamily(currentRoomId);
                    checkTuyaHomeDatas(homeBean.getHomeId());
                } else {
                    createNewTuyaHome("no homeBeans");
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                createNewTuyaHome("queryHomeList onError");
            }
        });
    }

    private void checkTuyaHomeDatas(long homeId) {
        LogUtil.e(TAG, "checkTuyaHomeDatas   " + homeId);
        // Loads devices and scenes of one home; both the success branch here and the scene load
        // end with endFresh.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                // A home id of 0 in the detail is treated as no access: the empty view is shown,
                // noPermission is set and the refresh ends.
                if (homeBean.getHomeId() == 0) {
                    LogUtil.e(TAG, "checkTuyaHomeDatas  "+ "接口返回 ID 为 0 需要重新创建房间   ");
                    showEmpty("无此家庭设备权限");
                    noPermission = true;
                    endFresh();
                } else {
                    LogUtil.e(TAG, "checkTuyaHomeDatas   onSuccess ：" + homeBean.getHomeId());
                    setTitle(true);
                    currentRoomId = homeBean.getHomeId();
                    setCurrentFamily(currentRoomId);
                    // The scene load runs alongside the device update below; neither waits for the
                    // other.
                    checkTuyaSceneDatas(homeBean.getHomeId());
                    noPermission = false;
                    // The device list is rebuilt from scratch on every load, and the empty text is
                    // hidden again after an earlier failure.
                    mDataDevices.clear();
                    mTextEmpty.setVisibility(View.GONE);
                    if (homeBean.getDeviceList() != null && homeBean.getDeviceList().size() > 0) {
                        LogUtil.e(TAG, "checkTuyaHomeDatas   " + homeBean.getDeviceList().size());
                        mDataDevices.addAll(homeBean.getDeviceList());
                        // The shared SyteNoTasteDevice store is reset with the same list, so later
                        // getDev lookups in onRemoved find these devices.
                        SyteNoTasteDevice.getInstance().resetData(mDataDevices);
                        mTvDevicesAdd.setVisibility(View.GONE);
                        mLayoutDevices.setVisibility(View.VISIBLE);
                        mRyDevices.setVisibility(View.VISIBLE);
                        mAdapterDevices.notifyDataSetChanged();
                    } else {
                        // A home with no devices keeps the device section visible but swaps the
                        // grid for the add button.
                        mTvDevicesAdd.setVisibility(View.VISIBLE);
                        mLayoutDevices.setVisibility(View.VISIBLE);
                        mRyDevices.setVisibility(View.GONE);
                    }
                    endFresh();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtil.e(TAG, "checkTuyaHomeDatas   errorCode " + errorCode + "  errorMsg " + error);
                //无权限返回错误 则重新创建房间和绑定设备
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMember(homeId);
                    }
                });
            }
        });
    }

    private void checkTuyaSceneDatas(long homeId) {
        LogUtil.e(TAG, "checkTuyaHomeDatas   " + homeId);
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                // Null only after onDestroy, so a late result is dropped.
                if (mDataSceneAll == null) {
                    return;
                }
                mDataScene.clear();
                mDataSceneAll.clear();
                // All scenes go into the static list, but only scenes marked isStickyOnTop are
                // shown in the horizontal list.
                if (null != result && result.size() > 0) {
                    mDataSceneAll.addAll(result);
                    int size = result.size();
                    for (int i = 0; i < size; i++) {
                        SceneBean bean = result.get(i);
                        if (bean.isStickyOnTop()) {
                            //数据源
                            mDataScene.add(bean);
                        }
                    }
                    if (mDataScene == null || mDataScene.size() <= 0) {
                        mRyScene.setVisibility(View.GONE);
                        mLayoutScene.setVisibility(View.GONE);
                    } else {
                        // Two or fewer cards share the width less 30dp; more cards use 50dp.
                        // Example: if getView().getWidth() is 1080 and dp2px(30) returns 90, each
                        // card is (1080 - 90) / 2 = 495 px; with dp2px(50) returning 150 it is 465
                        // px.
                        if (mDataScene.size() <= 2){
                            sceneWidth = (getView().getWidth() - AppUtils.dp2px(30)) / 2;
                        }else {
                            sceneWidth = (getView().getWidth() - AppUtils.dp2px(50)) / 2;
                        }
                        LogUtil.e(TAG, "getWidth   " + getView().getWidth() + "   sceneWidth  " + sceneWidth);
                        mLayoutScene.setVisibility(View.VISIBLE);
                        mRyScene.setVisibility(View.VISIBLE);
                        mAdapterScene.notifyDataSetChanged();
                    }

                } else {
                    mRyScene.setVisibility(View.GONE);
                    mLayoutScene.setVisibility(View.GONE);
                }
                endFresh();
                // The code 19005 event is posted after every successful load, even when no scene
                // is pinned.
                EventBus.getDefault().post(new EventBusBean<String>(0, 19005, ""));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.e(TAG, "checkTuyaSceneDatas  errorCode " + errorCode + "  errorMsg " + errorMsg);
                // The SDK error message is shown as a toast; the scene section keeps whatever it
                // showed before.
                ToastUtils.showToast("" + errorMsg);
                endFresh();
            }
        });

    }

    /**
     * 刷新数据结束
     */
    private void endFresh() {
        // Refresh is re-enabled before the header finishes, so the next pull can start at once.
        mRefresh.setEnableRefresh(true);
        mRefresh.finishRefresh();
    }

    /**
     * title显示
     */
    private void setTitle(boolean b) {
        String name;
        // True shows the room detail name; false shows a generic string, used when no room is
        // bound.
        if (b) {
            name = ZghlMClient.getInstance().getDefRoomDetailName();
        } else {
            name = getStringByID(R.string.applicationaddition);
        }
        mTextName.setText(name);
        // Only an alarm state of exactly "N" shows the switch icon alone; any other value, null
        // included, also adds the mute icon on the left.
        if (TextUtils.equals(ZghlMClient.getInstance().getDefRoomAlarmState(), "N")) {
            mTextName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_switch_icon, 0);
        } else {
            mTextName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_mute_icon, 0, R.drawable.home_switch_icon, 0);
        }

    }

    /**
     * 初始化recycleView
     */
    private void initRecycleViewScene() {
        LogUtil.e(TAG, "initRecycleViewScene  ");
        mRyScene.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRyScene.addItemDecoration(new SceneTopItemDecoration());
        // Bound to the mDataScene reference, so refills in checkTuyaSceneDatas only need a notify.
        mAdapterScene = new CommonAdapter<SceneBean>(getActivity(), R.layout.tuya_scene_top_item, mDataScene) {
            @Override
            protected void convert(ViewHolder holder, SceneBean sceneBean, int position) {
                //设置宽度
                holder.getConvertView().getLayoutParams().width = sceneWidth;
                ImageView img_scene_bg = (ImageView) holder.getView(R.id.img_scene_bg);
                RoundImageView img_scene_bg_frame = (RoundImageView) holder.getView(R.id.img_scene_bg2);
                ImageView img_logo = (ImageView) holder.getView(R.id.img_logo);

                holder.setText(R.id.tv_scene, sceneBean.getName());
                //获取的是Icon地址
                GlideLoader.loadUrl(sceneBean.getCoverIcon(), img_logo);
                //获取的是背景图片地址
                GlideLoader.loadUrlRounded(7, sceneBean.getBackground(), img_scene_bg);
                // The overlay is tinted with the scene's display color, normalised by getImgColor,
                // and drawn at 30% opacity over the background image.
                img_scene_bg_frame.setColorFilter(Color.parseColor(getImgColor(sceneBean.getDisplayColor())));
                img_scene_bg_frame.setAlpha(0.3f);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //执行Scene
                        executeScene(sceneBean);
                    }
                });
            }
        };
        mRyScene.setAdapter(mAdapterScene);
    }

    /**
     * Normalises a color for Color.parseColor: six characters get a leading "#", seven are
     * returned as they are, and anything else, empty or null becomes black. Example: "ff8800"
     * becomes "#ff8800"; "abc" becomes "#000000".
     */
    private String getImgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            if (color.length() == 6) {
                return "#" + color;
            } else if (color.length() == 7) {
                return color;
            } else {
                return "#000000";
            }
        } else {
            return "#000000";
        }
    }


    /**
     * 执行Scene并显示执行结果
     */
    private void executeScene(SceneBean sceneBean) {
        LogUtil.e(TAG, "executeScene sceneBean  " + sceneBean.getName());
        // The loading view is shown before the call and hidden in both callbacks; only success
        // opens the result dialog.
        ProgressUtil.showLoading(mContext, "");
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                showExecuteScene(sceneBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showToast("执行失败 " + errorMsg);
                ProgressUtil.hideLoading();
            }
        });

    }

    private void showExecuteScene(SceneBean sceneBean) {
        DialogExecuteScene dialogExecuteScene = new DialogExecuteScene(getActivity(), sceneBean);
        dialogExecuteScene.showDialog(sceneBean.getName());
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleViewDevices() {
        LogUtil.e(TAG, "initRecycleViewDevices position  ");
        // Devices are laid out three per row.
        mRyDevices.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapterDevices = new CommonAdapter<DeviceBean>(getActivity(), R.layout.tuya_device_item, mDataDevices) {
            @Override
            protected void convert(ViewHolder holder, final DeviceBean deviceBean, final int position) {
                setDeviceItems(holder, deviceBean, position);
            }
        };
        mRyDevices.setAdapter(mAdapterDevices);
    }

    private void setDeviceItems(ViewHolder holder, final DeviceBean deviceBean, final int position) {
        LogUtil.e(TAG, "setDeviceItems position  " + position + " device : " + deviceBean.getName());
        holder.setText(R.id.tv_device, deviceBean.getName());
        // The icon loads only when a URL is present; otherwise the view keeps whatever image it
        // already shows.
        if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
            ImageView img_device = (ImageView) holder.getView(R.id.iv_device_icon);
            GlideLoader.loadUrl(deviceBean.getIconUrl(), img_device);
        }
        // The status dot comes from two flags: online and shared gives the green share icon,
        // online alone the green dot, offline and shared the gray share icon, otherwise the gray
        // dot. A null share flag counts as not shared.
        int resId = 0;
        if (deviceBean.getIsOnline()) {
            if (deviceBean.getIsShare() != null && deviceBean.getIsShare()) {
                resId = R.drawable.ty_devicelist_share_green;
            } else {
                resId = R.drawable.ty_devicelist_dot_green;
            }
        } else {
            if (deviceBean.getIsShare() != null && deviceBean.getIsShare()) {
                resId = R.drawable.ty_devicelist_share_gray;
            } else {
                resId = R.drawable.ty_devicelist_dot_gray;
            }
        }
        ImageView img_dot = (ImageView) holder.getView(R.id.iv_device_list_dot);
        img_dot.setImageResource(resId);
        // Called on every bind; the map in registerDevListener keeps each device to one
        // registration.
        registerDevListener(deviceBean);
        holder.setOnClickListener(R.id.item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the tapped item so the rename and removal events that come back from
                // the device panel can update it.
                currentPos = position;
                currentDevice = deviceBean;

                // The panel service is looked up on each tap, and the panel opens for the device
                // id.
                AbsPanelCallerService service = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                service.goPanelWithCheckAndTip(getActivity(), deviceBean.devId);
            }
        });
    }

    private void registerDevListener(DeviceBean deviceBean) {
        // Keyed by device id; a device already in the map is skipped, so rebinding never adds a
        // second listener.
        if (iTuyaDeviceMap.get(deviceBean.getDevId()) == null) {
            ITuyaDevice iTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
            iTuyaDevice.registerDevListener(devListener);
            iTuyaDeviceMap.put(deviceBean.getDevId(), iTuyaDevice);
        }
    }

    private IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
        }

        // Removes the list entry that SyteNoTasteDevice returns for the id, releases and forgets
        // that device's listener, shows the add button when no device is left, then reloads
        // scenes.
        @Override
        public void onRemoved(String devId) {
            //移除的时候
            mDataDevices.remove(SyteNoTasteDevice.getInstance().getDev(devId));
            iTuyaDeviceMap.get(devId).unRegisterDevListener();
            iTuyaDeviceMap.remove(devId);
            if (mDataDevices.size() == 0) {
                mTvDevicesAdd.setVisibility(View.VISIBLE);
                mLayoutDevices.setVisibility(View.VISIBLE);
                mRyDevices.setVisibility(View.GONE);
            }
            mAdapterDevices.notifyDataSetChanged();
            //刷新整个界面防止同步不同步的问题 scene也会因改名而改变
            checkTuyaSceneDatas(currentRoomId);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            // Reads the fresh bean from the SDK's data cache, swaps it into currentDevice if that
            // device is the one updated, and replaces only the first matching list entry,
            // refreshing just that cell. A null bean leaves the list unchanged.
            DeviceBean updated = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (currentDevice != null && TextUtils.equals(currentDevice.getDevId(), devId)) {
                currentDevice = updated;
            }
            for (int i = 0; i < mDataDevices.size(); i++) {
                if (updated != null && TextUtils.equals(mDataDevices.get(i).getDevId(), devId)) {
                    mDataDevices.set(i, updated);
                    mAdapterDevices.notifyItemChanged(i);
                    break;
                }
            }
            //刷新整个界面防止同步不同步的问题 scene也会因改名而改变
            checkTuyaSceneDatas(currentRoomId);
        }
    };

    private AbsPanelCallerService getPanelService() {
        // Looked up once and cached in the field on first use.
        if (panelService == null) {
            panelService = (AbsPanelCallerService) MicroContext.getServiceManager()
                    .findServiceByInterface(AbsPanelCallerService.class.getName());
        }
        return panelService;
    }


    /**
     * 注册
     */
    private void loginOrRegisterWithUid(String uid) {
        try {
            // Logs in, or registers on first use, with the room id as the uid and fixed values for
            // the other arguments. Success moves on to checkTuyaHome and starts geofence events if
            // that service exists; failure shows the error and ends the refresh. The catch covers
            // only exceptions thrown while making the call.
            TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", uid, "123456", false, new IUidLoginCallback() {
                @Override
                public void onSuccess(User user, long homeId) {
                    LogUtil.e(TAG, "loginOrRegisterWithUid  " + user.getUid());
                    checkTuyaHome();
                    ITNearUnlockGeoFenceService nearUnlock = MicroContext.findServiceByInterface(ITNearUnlockGeoFenceService.class.getName());
                    if (nearUnlock != null) {
                        nearUnlock.initGeoFenceEvent();
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    LogUtil.e(TAG, "loginOrRegisterWithUid code  " + errorCode + " error  " + error);
                    showEmpty(error);
                    endFresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDeviceActionConfig() {
        // Starts the SDK's add-device flow for the current home.
        TuyaDeviceActivatorManager.startDeviceActiveAction(getActivity(), currentRoomId);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the scene-more and sort screens both receive currentRoomId as
        // "home_id".
        int id = v.getId();
        if (id == R.id.text_name) {
            startAct(ChangeRoomAndRenewActivity.class);
        } else if (id == R.id.img_add) {
            showPop();
        } else if (id == R.id.tv_tuya_scene_more) {
            Intent intent = new Intent(getActivity(), TuyaAllSceneActivity.class);
            intent.putExtra("home_id", currentRoomId);
            startActivity(intent);
        } else if (id == R.id.tv_tuya_sort) {
            Intent sortIntent = new Intent(getActivity(), TuyaFamilyDevicesActivity.class);
            sortIntent.putExtra("home_id", currentRoomId);
            startActivity(sortIntent);
        } else if (id == R.id.tv_devices_add) {
            addDeviceActionConfig();
        }
    }

    private void showPop() {
        // Without access to the current home, neither adding a device nor adding a scene is
        // offered.
        if (noPermission) {
            ToastUtils.showToast("暂无当前房间权限，请切换房间再试");
            return;
        }
        // The popup wrapper is created once and reused; its listener is set again on every show.
        if (popwindow == null) {
            popwindow = new TuyaAddPopupWindow();
        }
        mPop = popwindow.getPopupWindow(getActivity());
        mPop.showAsDropDown(mImgAdd);
        popwindow.setonWhtchCheckListener(new TuyaAddPopupWindow.WhtchCheckListener() {
            @Override
            public void check(int type) {
                // Type 1 starts adding a device; any other type opens the add-scene screen for the
                // current home.
                if (type == 1) {
                    addDeviceActionConfig();
                } else {
                    //添加场景
                    Intent intent = new Intent(mContext, TuyaAddSceneActivity.class);
                    intent.putExtra("home_id", currentRoomId);
                    startActivity(intent);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean bean) {
        String str;
        // Dispatches by event code; unknown codes are ignored.
        switch (bean.getCode()) {
            case 12001:
                 /*涂鸦房间切换数据*/
                checkTuyaLogin(false);
                break;
            case 19003:
            case 19004:
                /*刷新 场景数据*/
                checkTuyaSceneDatas(currentRoomId);
                break;
            case 19002:
                /*设备名称改变*/
                str = (String) bean.getData();
                if (currentDevice != null) {
                    currentDevice.setName(str);
                }
                if (mDataDevices.get(currentPos) != null) {
                    mDataDevices.get(currentPos).setName(str);
                }
                mAdapterDevices.notifyDataSetChanged();
                break;
            case 18001:
                //设备移除
                if (bean.getData() == null) {
                    mDataDevices.remove(currentDevice);
                    mAdapterDevices.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 切换当前家庭
     */
    public void setCurrentFamily(long familyId) {
        // Makes the given home the current family, passing the same room name that
        // createNewTuyaHome gives new homes.
        AbsBizBundleFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        service.shiftCurrentFamily(familyId, "智能空间");
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tuya_home, container, false);
    }

    private void changeHomeName2Bind(long id) {
        String name = ZghlMClient.getInstance().getDefRoomDetailName();
        String address = ZghlMClient.getInstance().getDefRoomProjectName();
        LogUtil.e(TAG, "changeHomeName2Bind  homeId " + id);
        // Renames the home to the room's detail name, with the project name as its address and
        // zero coordinates. On success the id is stored in ZghlMClient and reported; on failure
        // the user is added as a member instead.
        TuyaHomeSdk.newHomeInstance(id).updateHome(name, 0.0, 0.0, address, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.e(TAG, "changeHomeName2Bind  updateHome  onError  error " + errorMsg);
                addMember(id);
            }

            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "changeHomeName2Bind  updateHome  onSuccess   ");
                ZghlMClient.getInstance().setDefRoomTuyaHomeID(id);
                reportTuyaRoomId(id);
            }
        });
    }

    private void reportTuyaRoomId(long id) {
        LogUtil.e(TAG, "reportTuyaRoomId   " + id);
        // Sends the room uid and the home id, as a string, to the backend binding endpoint.
        Map map = new HashMap();
        map.put("room_uid", ZghlMClient.getInstance().getDefRoomUid());
        map.put("tuya_home_id", id + "");
        LogUtil.e(TAG, "reportTuyaRoomId   room_uid " + ZghlMClient.getInstance().getDefRoomUid());
        ZghlMClient.getInstance().okGoPOST(map, ZgTuyaUrlConfig.bindTuyaHomeId(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtil.e(TAG, "reportTuyaRoomId  errorCode： " + errorCode + " msg： " + msg);
                showEmpty(msg);
                endFresh();
            }

            @Override
            public void onSuccess(int code, String successBean) {
                LogUtil.e(TAG, "reportTuyaRoomId  onSuccess " + successBean);
                // Success closes the loop: the reported id becomes current and its data loads
                // through checkTuyaHomeDatas.
                currentRoomId = id;
                setCurrentFamily(currentRoomId);
                checkTuyaHomeDatas(id);
            }
        });
    }

    private void addMember(long id) {
        // Takes the uid and username of the signed-in SDK user and asks the SDK to add that user
        // to the home with the given id.
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        String userName = TuyaHomeSdk.getUserInstance().getUser().getUsername();
        LogUtil.e(TAG, "addMember getUser  " + TuyaHomeSdk.getUserInstance().getUser().getUid());
        LogUtil.e(TAG, "addMember getUsername  " + TuyaHomeSdk.getUserInstance().getUser().getUsername());
        TuyaHomeSdk.getMemberInstance().addMember(id, "86", uid, userName, true, new ITuyaMemberResultCallback() {
            @Override
            public void onSuccess(MemberBean memberBean) {
                // Once the user is a member, the home id is reported to the backend, which then
                // loads the home.
                reportTuyaRoomId(id);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.e(TAG, "addMember   errorCode " + errorCode + "   errorMsg " + errorMsg);
                //重新创建房间
                createNewTuyaHome("needCreate");
            }
        });
    }

    private void createNewTuyaHome(String message) {
        LogUtil.e(TAG, "createNewTuyaHome   " + message);
        String name = ZghlMClient.getInstance().getDefRoomDetailName();
        String address = ZghlMClient.getInstance().getDefRoomProjectName();
        // The new home gets a single room, named as in setCurrentFamily.
        List<String> rooms = new ArrayList();
        rooms.add("智能空间");
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, address, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The new id is stored locally before being reported to the backend.
                ZghlMClient.getInstance().setDefRoomTuyaHomeID(bean.getHomeId());
                reportTuyaRoomId(bean.getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.e(TAG, "createNewTuyaHome   errorCode " + errorCode + "   errorMsg " + errorMsg);
                // On failure, login runs again through the false path of checkTuyaLogin, which
                // leads back into checkTuyaHome.
                checkTuyaLogin(false);
            }
        });
    }

    private void checkOldTuyaHome() {
        LogUtil.e(TAG, "checkOldTuyaHome  ");
        // Takes the first existing home and renames and binds it through changeHomeName2Bind; an
        // empty list or an error creates a new home instead.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans != null && homeBeans.size() > 0) {
                    LogUtil.e(TAG, "checkOldTuyaHome queryHomeList.size   " + homeBeans.size());
                    HomeBean homeBean = homeBeans.get(0);
                    changeHomeName2Bind(homeBean.getHomeId());
                } else {
                    createNewTuyaHome("no homeBeans");
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                createNewTuyaHome("queryHomeList onError");
            }
        });
    }

    //删除房间
    private void deleteHome(long id) {
        // Dismisses the home with the given id; both results are only logged.
        TuyaHomeSdk.newHomeInstance(id).dismissHome(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.e(TAG, "deleteHome   onError  homeId " + id);
            }

            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "deleteHome   onSuccess  homeId " + id);
            }
        });
    }

    //取消注册设备监听
    private void unRegisterDevListener() {
        // Releases each registered listener; the map entries themselves stay in place.
        if (iTuyaDeviceMap.size() > 0) {
            for (String key : iTuyaDeviceMap.keySet()) {
                ITuyaDevice iTuyaDevice = iTuyaDeviceMap.get(key);
                if (iTuyaDevice != null) {
                    iTuyaDevice.unRegisterDevListener();
                }
            }
        }
    }

    private String getJson(String fileName) {
        // Reads a text asset line by line and joins the lines with no separator; an IOException
        // returns an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getActivity().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }

}
