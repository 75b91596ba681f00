/*
 * Runs the auto-scan discovery screen of a fragment: it binds the Bluetooth, Wi-Fi and gateway
 * status rows and the result strip, then starts and stops device scans through the shared
 * ScanDataManager. init must be called first; it looks up views (initView) before initData reads
 * the supported scan kinds and current states, registers LiveData observers on the
 * AutoScanViewModel and calls startScanAll. The observers then react to Bluetooth, Wi-Fi,
 * location, gateway, search-state and device-list changes by starting or stopping the matching
 * scans and redrawing the rows. ssid, pass and curGateWayId are kept in fields and passed to every
 * scan start call. Device-list redraws are debounced and drawn as a row of icons capped at
 * showNum; onResume, onDestroy and stopScanAll are the host's hooks to rescan or stop.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.enums.ItemStatusUploadEnum;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.data.dataFetch.DataFetchManager;
import com.tuya.smart.activator.ui.kit.data.manager.ScanDataManager;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.tuya.smart.activator.ui.kit.utils.AutoScanUIUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionAndReciverUtil;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.activator.ui.kit.widgets.DialogBleTip;
import com.tuya.smart.activator.ui.kit.widgets.EPromotionTitleTextView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.theme.TyTheme;
import com.syteno.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoScanNewPresenter {
    private final String TAG = "AutoScanNewP";
    /**
     * Capability flags start true, but initData overwrites each from ActivatorStateFromConstant;
     * they decide which scans start and which status rows stay visible.
     */
    private boolean isSupportBluetooth = true, isSupportWifi = true, isSupportZigbee = true, isSupportWired = true;
    /**
     * Last seen states, -1 before any reading. The code treats 2 as the "on" value for Bluetooth,
     * Wi-Fi and location; Wi-Fi also branches on 0, 1 and 3, and searchState on 0, 1 and 2.
     */
    private int blueToothState = -1, wifiState = -1, searchState = -1, locationState = -1;
    private Activity act;
    /**
     * Number of slots in the result strip; it stays at the default 1 until initShowNum computes it
     * from the screen width.
     */
    private int showNum = 1;
    /**
     * Icon font loaded from the assets file iconfont.ttf in init; every glyph TextView is given
     * this typeface before its glyph text is set.
     */
    private Typeface typeface;
    //----gateway
    private RelativeLayout rlCheckGateWay;
    private TextView tvCheckGateWay, ivCheckGateWay;
    private DialogBleTip dialogBleConfig;
    /**
     * The current gateway and Wi-Fi credentials handed to every ScanDataManager start call. An
     * empty curGateWayId means that no gateway is picked or that the only gateway is offline.
     */
    private String curGateWayId = "", curGateWayName = "", ssid = "", pass = "";
    private RelativeLayout rlCheckBlooth;
    private TextView ivCheckBlooth10;
    private RelativeLayout rlCheckWifi;
    private TextView tvCheckWifi, ivCheckWifi10, ivCheckWifi2;
    private ImageView ivCheckWifi11;
    private RelativeLayout rlSearchResult;
    private LinearLayout llconfigresult;
    private RelativeLayout rlSearchResultNo;
    /**
     * The latest device list from the view model. The list observer assigns the reference it
     * receives, so clearing this field can clear that same list object.
     */
    private ArrayList<TyActivatorScanDeviceBean> scanDeviceList = new ArrayList<>();
    /**
     * Gateways are loaded once in initData, and only when Zigbee scanning is supported; the size
     * of this list picks which over-limit dialog is shown.
     */
    private List<DeviceGatewayBean> gatewayList = new ArrayList<>();
    //---------
    private ImageView ivSearchTip;
    private LinearLayout llsearching;
    private AutoScanViewModel mViewModel;
    private Animation searchingRotateAnimation;
    private ScanDataManager scanDataManager;
    private ScaleAnimation showResultAnim, hideResultAnim;

    /**
     * Holds the delayed re-run of updateScanResultUI; onDestroy removes any pending run.
     */
    Handler handler = new Handler();
    private Fragment fragment;
    /**
     * Time of the last immediate result redraw, which the 800 ms debounce in updateScanResultUI
     * measures against.
     */
    private long lastTime = 0;

    /**
     * Every state-row change reports its status type through this single forwarding call.
     */
    private void activatorItemStatusUpload(String pageStatus) {
        TyActivatorEventPointsUploadKit.getInstance().activatorItemStatusUpload(pageStatus);
    }

    /**
     * Inflates one circular icon for scanDeviceList[index] into llconfigresult, sized width by
     * width with a right margin of marginWidth. A non-empty icon URL is loaded; with no URL, the
     * Bluetooth drawable is set only for devices found over Bluetooth, and other devices keep
     * whatever the layout inflates. A failed lookup or parse is only logged, and the view is still
     * added.
     */
    private void addImageView(int width, int marginWidth, int index) {
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(act).inflate(R.layout.item_circle_imageview, llconfigresult, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(0, 0, marginWidth, 0);
        imageView.setLayoutParams(layoutParams);
        try {
            String url = scanDeviceList.get(index).getIcon();
            if (TextUtils.isEmpty(url)) {
                if (scanDeviceList.get(index).getScanDeviceTypeList().contains(TyActivatorScanType.BLUETOOTH)) {
                    imageView.setImageResource(R.drawable.bluetooth_device_icon);
                }
            } else {
                imageView.setImageURI(Uri.parse(url));
            }
        } catch (Exception e) {
            L.d(TAG, "img url exception" + e.toString());
        }
        llconfigresult.addView(imageView);
    }

    /**
     * Adds the round counter that closes the strip when there are more devices than slots. It
     * shows the total device count, not the number of hidden devices.
     */
    private void addTextView(int width, int marginWidth, int showSize) {
        TextView textView = new TextView(act);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(0, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.circle_bg_white);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimensionPixelSize(R.dimen.ty_theme_dimen_t3));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(act.getResources().getColor(R.color.ty_theme_color_b1_n1));
        // Counts cap at three characters: 150 devices show "99+", while 42 shows "42".
        if (showSize > 99) {
            textView.setText("99+");
        } else {
            textView.setText("" + showSize);
        }
        llconfigresult.addView(textView);
    }


    /**
     * Applies a Wi-Fi state to the row and to the scans. State 2 starts the Wi-Fi scan when it is
     * supported, and only otherwise the wired scan. States 0 and 1 stop both. State 3 stops the
     * Wi-Fi scan but starts the wired scan, so wired discovery can run while Wi-Fi is not in state
     * 2. Any other value only refreshes the row.
     */
    private void checkWifiAndWired(int wifiState) {
        showCheckWiFi(wifiState);
        if (wifiState == 2) {
            if (isSupportWifi) {
                startWifiScan();
            } else if (isSupportWired) {
                ScanDataManager.getInstance().startWiredScan(act, ssid, pass, curGateWayId);
            }
        } else if (wifiState == 0 || wifiState == 1) {
            if (isSupportWifi) {
                stopWifiScan();
            }
            if (isSupportWired) {
                ScanDataManager.getInstance().stopWiredScan();
            }
        } else if (wifiState == 3) {
            if (isSupportWifi) {
                stopWifiScan();
            }
            if (isSupportWired) {
                ScanDataManager.getInstance().startWiredScan(act, ssid, pass, curGateWayId);
            }
        }

    }

    /**
     * 判断当前的wifi状态是否能显示查看wifi连接状态
     */
    private void checkWifiState() {
        // The row is made visible first and then hidden by the rules below. When Wi-Fi scanning is
        // supported, the row therefore stays visible in every Wi-Fi state.
        rlCheckWifi.setVisibility(View.VISIBLE);
        //1，不支持wifi,也不支持wired
        if (!isSupportWifi) {
            if (!isSupportWired) {
                hideCheckWiFi();
            } else {
                //2，支持wired：wifi状态不为0时隐藏
                if (wifiState != 0) {
                    hideCheckWiFi();
                }
            }
        }
    }

    private void hideCheckBlooth() {
        this.rlCheckBlooth.setVisibility(View.GONE);
    }

    private void hideCheckGateWay() {
        this.rlCheckGateWay.setVisibility(View.GONE);
    }

    private void hideCheckWiFi() {
        this.rlCheckWifi.setVisibility(View.GONE);
    }

    /**
     * Shrinks a visible view about its centre over 640 ms and sets it GONE when the animation
     * ends; a view that is already hidden is left alone. The single hideResultAnim is shared by
     * both result panels, so it is cancelled before each reuse and its listener is replaced with
     * one bound to the new view.
     */
    private void hideSearchResultAnim(final View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        if (view.getVisibility() == View.VISIBLE) {
            if (hideResultAnim == null) {
                hideResultAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                hideResultAnim.cancel();
            }
            hideResultAnim.setDuration(640);
            hideResultAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            // fillAfter holds the shrunk frame until the end listener switches the view to GONE,
            // so the view does not flash back to full size in between.
            hideResultAnim.setFillAfter(true);
            hideResultAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.setAnimation(hideResultAnim);
            view.startAnimation(hideResultAnim);
        }
    }

    private void hideSearching() {
        // Returning early when the spinner is already hidden avoids cancelling the rotation a
        // second time.
        if (llsearching.getVisibility() == View.GONE) {
            return;
        }
        if (searchingRotateAnimation != null) {
            searchingRotateAnimation.cancel();
        }
        llsearching.setVisibility(View.GONE);
    }

    private void initBleObserve() {
        // The value delivered by the LiveData is ignored and the real state is read again from
        // PermissionAndReciverUtil. Readings equal to the stored one are dropped, so repeated
        // events do not restart the BLE scan.
        mViewModel.getBluetoothState().observe(fragment.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                int bluetoothState = PermissionAndReciverUtil.getBleState(act);
                if (bluetoothState == blueToothState) {
                    return;
                }
                blueToothState = bluetoothState;
                updateBloothState(blueToothState);
                // State 2 closes an open tip dialog and starts the BLE scan. Any other state
                // refreshes an open dialog with the new state and stops the BLE scan.
                if (blueToothState == 2) {
                    //蓝牙被打开，则结束dialog,并启动蓝牙扫描
                    if (dialogBleConfig != null && dialogBleConfig.isShowing()) {
                        dialogBleConfig.dismiss();
                        dialogBleConfig = null;
                    }
                    startBleScan();
                } else {
                    if (dialogBleConfig != null && dialogBleConfig.isShowing()) {
                        dialogBleConfig.updateView(act, blueToothState);
                    }
                    stopBleScan();
                }
            }
        });

    }

    /**
     * The order matters: the capability flags gate everything below, ScanDataManager is
     * initialised before any start call, wifiState is read before initWifiInfo because the
     * password lookup depends on it, and startScanAll runs last once ssid, pass and curGateWayId
     * are filled.
     */
    private void initData() {
        isSupportBluetooth = ActivatorStateFromConstant.INSTANCE.isSupportBleScan();
        isSupportWifi = ActivatorStateFromConstant.INSTANCE.isSupportEZScan();
        isSupportZigbee = ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan();
        isSupportWired = ActivatorStateFromConstant.INSTANCE.isSupportLocalScan();

        scanDataManager = ScanDataManager.getInstance();
        scanDataManager.init(act, mViewModel);
        if (isSupportBluetooth) {
            blueToothState = PermissionAndReciverUtil.getBleState(act);
            updateBloothState(blueToothState);
            initBleObserve();
        } else {
            hideCheckBlooth();
        }

        // The Wi-Fi state is read even when Wi-Fi and wired scanning are unsupported;
        // showCheckWiFi then hides the row through checkWifiState.
        this.wifiState = PermissionAndReciverUtil.getWifiState(act);
        initWifiInfo();
        showCheckWiFi(wifiState);

        if (isSupportZigbee) {
            //获取网关列表
            gatewayList = DataFetchManager.getCurrentGatewayList();
            // A gateway is picked automatically only when there is exactly one. Its name is kept
            // even when it is offline, but its id is kept only when it is online. With two or more
            // gateways both fields stay empty until the user picks one.
            if (gatewayList.size() == 1) {
                curGateWayName = gatewayList.get(0).getDevName();
                if (gatewayList.get(0).isOnline()) {
                    curGateWayId = gatewayList.get(0).getDevId();
                }
            }
            // DataFetchManager turns the list and the current id into a row state from 0 to 4 for
            // updateGateWay.
            updateGateWay(DataFetchManager.getGatewayState(gatewayList, curGateWayId));
            initGateWayObserve();
        } else {
            hideCheckGateWay();
        }
        locationState = PermissionAndReciverUtil.getLocationState(act);
        initUiObserve();
        startScanAll();
    }

    private void initGateWayObserve() {
        // Ignores an event when both the old and new ids are empty, or when both are the same
        // non-empty id. Otherwise it stores the new id (which may be empty), looks up its name and
        // redraws the row, then starts the gateway scan for a non-empty id or stops it for an
        // empty one.
        mViewModel.getCurGateWayId().observe(fragment.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String gwDevId) {
                if (TextUtils.isEmpty(gwDevId)) {
                    if (TextUtils.isEmpty(curGateWayId)) {
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(curGateWayId)) {
                        if (curGateWayId.equals(gwDevId)) {
                            return;
                        }
                    }
                }
                curGateWayId = gwDevId;
                curGateWayName = DataFetchManager.getGateWayNameById(gatewayList, curGateWayId);
                updateGateWay(DataFetchManager.getGatewayState(gatewayList, curGateWayId));
                if (!TextUtils.isEmpty(curGateWayId)) {
                    //开启网关扫描
                    ScanDataManager.getInstance().startGateWayScan(act, ssid, pass, curGateWayId);
                } else {
                    ScanDataManager.getInstance().stopGateWayScan();
                }
            }
        });
    }

    /**
     * 计算输出item个数
     */
    private void initShowNum() {
        // Fits as many 32dp slots with 8dp gaps as the width allows after two 16dp paddings, a
        // 100dp button area and a 16dp link area. Adding one margin to the total allows for the
        // last slot needing no trailing gap. At 1 px per dp on a 360 px screen: 360-32-100-16 =
        // 212, total 220, slot 40, 220/40 = 5 by integer division. A zero width leaves showNum
        // unchanged.
        int screenWidth = act.getResources().getDisplayMetrics().widthPixels;
        if (screenWidth > 0) {
            int padding = (int) act.getResources().getDimension(R.dimen.dp_16);
            int backWidth = (int) act.getResources().getDimension(R.dimen.dp_100);
            int linkWidth = (int) act.getResources().getDimension(R.dimen.dp_16);
            int lastStartItem = screenWidth - padding * 2 - backWidth - linkWidth;

            int itemWidth = (int) act.getResources().getDimension(R.dimen.dp_32);
            int marginWidth = (int) act.getResources().getDimension(R.dimen.dp_8);
            int total = lastStartItem + marginWidth;
            int maxItemSize = itemWidth + marginWidth;
            showNum = (int) Math.floor(total / maxItemSize);
            L.d(TAG, "scanResult show num===" + showNum);
        }
    }

    private void initUiObserve() {
        // Registers the five screen observers. The device list is always stored, with null
        // replaced by an empty list, but the redraw is skipped while the list is scrolling or
        // going to the top, or while a scan stop is requested. Otherwise the redraw is handed to
        // the debounced updateScanResultUI.
        mViewModel.getScanDevList().observe(fragment.getViewLifecycleOwner(), new Observer<ArrayList<TyActivatorScanDeviceBean>>() {
            @Override
            public void onChanged(ArrayList<TyActivatorScanDeviceBean> scanList) {
                if (scanList == null) {
                    scanDeviceList = new ArrayList<>();
                } else {
                    scanDeviceList = scanList;
                }
                // The scroll check applies only when both flags have values; if either is null,
                // the update goes through.
                if (mViewModel != null && mViewModel.getIsGoTop().getValue() != null && mViewModel.getIsScrolling().getValue() != null) {
                    if (mViewModel.getIsGoTop().getValue() || mViewModel.getIsScrolling().getValue()) {
                        return;
                    }
                }
                if (mViewModel.getIsNeedStopScan().getValue() != null) {
                    if (mViewModel.getIsNeedStopScan().getValue()) {
                        return;
                    }
                }
                if (scanList != null && scanList.size() > 0) {
                    //显示搜索结果
                    updateScanResultUI();
                } else {
                    //显示没搜索到结果
                    updateScanResultUI();
                }
            }
        });
        mViewModel.getLocationState().observe(fragment.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                L.d(TAG, "observe getLocationState==" + state);
                // Only a change to 2 (location turned on) triggers a full rescan, and only when
                // Bluetooth is supported and on.
                if (locationState == state) {
                    return;
                }
                locationState = state;
                if (locationState == 2) {
                    //开启了定位，重新扫描
                    if (isSupportBluetooth && blueToothState == 2) {
                        startScanAll();
                    }
                }
            }
        });
        mViewModel.getSearchState().observe(fragment.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // searchState is recorded before the scroll and stop guards, so a change skipped
                // during scrolling is not replayed if the same value arrives again later.
                L.d(TAG, "observe isSearching0==" + searchState);
                if (searchState == state) {
                    return;
                }
                searchState = state;
                if (mViewModel.getIsGoTop().getValue() != null && mViewModel.getIsScrolling().getValue() != null) {
                    if (mViewModel.getIsGoTop().getValue() || mViewModel.getIsScrolling().getValue()) {
                        return;
                    }
                }
                if (mViewModel.getIsNeedStopScan().getValue() != null) {
                    if (mViewModel.getIsNeedStopScan().getValue()) {
                        return;
                    }
                }
                L.d(TAG, "observe isSearching==" + searchState);
                // 0 only hides the spinner; 1 hides a visible no-result panel and shows the
                // spinner; 2 hides the spinner and shows the no-result panel only when no device
                // was found.
                switch (searchState) {
                    case 0:
                        hideSearching();
                        break;
                    case 1:
                        if (rlSearchResultNo.getVisibility() == View.VISIBLE) {
                            hideSearchResultAnim(rlSearchResultNo);
                        }
                        showSearching();
                        break;
                    case 2:
                        hideSearching();
                        if (scanDeviceList.size() <= 0) {
                            showSearchResultAnim(rlSearchResultNo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mViewModel.getIsNeedStopScan().observe(fragment.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isStop) {
                // A stop request clears both the manager's cached list and the local list, stops
                // every scan, then posts the emptied list. The list observer ignores that post
                // while the flag is still true; onResume resets the flag later.
                if (isStop) {
                    //清空所有扫描到的缓存数据
                    ScanDataManager.getInstance().scanDeviceList.clear();
                    scanDeviceList.clear();
                    stopScanAll();
                    //更新展示的列表
                    mViewModel.getScanDevList().postValue(scanDeviceList);
                }
            }
        });
        mViewModel.getIsGwSubOverLimit().observe(fragment.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSubOverLimit) {
                // With one gateway the dialog offers no choice; with several it lists them. An
                // empty gateway list shows nothing.
                if (isSubOverLimit) {
                    int gwSize = gatewayList.size();
                    if (gwSize == 1) {
                        AutoScanUIUtil.getInstance().showGwSubOverLimitNoChoice(act, mViewModel);
                    } else if (gwSize > 1) {
                        AutoScanUIUtil.getInstance().showGwSubOverLimit(act, mViewModel, gatewayList);
                    }
                }
            }
        });
    }

    /**
     * Looks up every view from the activity, sets the icon glyphs and attaches the click handlers.
     * It must run before initData, because the state updates write into these views. searchState
     * is still -1 at this point, so the spinner always starts hidden.
     */
    private void initView() {
        this.llsearching = act.findViewById(R.id.llsearching);
        final EPromotionTitleTextView tvSearchTip = act.findViewById(R.id.tvSearchTip);
        final String editTip = act.getResources().getString(R.string.ty_activator_auto_search_highlight_text);
        String normalTip = act.getResources().getString(R.string.ty_activator_auto_search_text);
        tvSearchTip.setProtectTxt(normalTip, editTip);
        tvSearchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoScanUIUtil.getInstance().openWebHelpPage(act);
            }
        });
        this.ivSearchTip = act.findViewById(R.id.ivSearchTip);
        if (searchState != 1) {
            hideSearching();
        }

        this.rlCheckGateWay = act.findViewById(R.id.rlCheckGateWay);
        this.tvCheckGateWay = act.findViewById(R.id.tvGateWay);
        this.ivCheckGateWay = act.findViewById(R.id.ivGateWay);
        this.ivCheckGateWay.setTypeface(typeface);
        this.ivCheckGateWay.setText(("\uf34f"));
        rlCheckGateWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in states 3 and 4, the states where updateGateWay hides the row
                // glyph. Otherwise the gateway chooser opens with a freshly fetched gateway list.
                int state = DataFetchManager.getGatewayState(gatewayList, curGateWayId);
                if (state == 3 || state == 4) {
                    return;
                }
                AutoScanUIUtil.getInstance().showChooseGateWayDialog(act, mViewModel, DataFetchManager.getCurrentGatewayList(), true, false, null, false);
            }
        });

        this.rlCheckWifi = act.findViewById(R.id.rlCheckWifi);
        this.tvCheckWifi = act.findViewById(R.id.tvCheckWifi);
        this.ivCheckWifi10 = act.findViewById(R.id.ivCheckWifi10);
        this.ivCheckWifi11 = act.findViewById(R.id.ivCheckWifi11);
        this.ivCheckWifi10.setTypeface(typeface);
        this.ivCheckWifi10.setText(("\uf352"));
        this.ivCheckWifi2 = act.findViewById(R.id.ivCheckWifi2);
        this.ivCheckWifi2.setTypeface(typeface);
        this.ivCheckWifi2.setText(("\uf34f"));
        this.rlCheckWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 0 goes to the system Wi-Fi settings; every other state, including 2,
                // opens the Wi-Fi input page.
                if (wifiState == 0) {
                    //跳转到手机wifi设置页面
                    AutoScanUIUtil.getInstance().openWifiSetting(act);
                } else {
                    //打开配置wifi页面
                    openWifiConfig();
                }
            }
        });

        this.rlCheckBlooth = act.findViewById(R.id.rlCheckBlooth);
        this.ivCheckBlooth10 = act.findViewById(R.id.ivCheckBlooth10);
        this.ivCheckBlooth10.setTypeface(typeface);
        this.ivCheckBlooth10.setText(("\uf351"));
        rlCheckBlooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows a new tip dialog; the Bluetooth observer uses this reference to
                // dismiss or refresh it.
                if (dialogBleConfig != null) {
                    dialogBleConfig = null;
                }
                dialogBleConfig = new DialogBleTip(act, fragment);
                dialogBleConfig.show();
                dialogBleConfig.updateView(act, blueToothState);
            }
        });

        this.rlSearchResult = act.findViewById(R.id.rlSearchResult);
        this.llconfigresult = act.findViewById(R.id.llconfigresult);
        TextView btnAdd = act.findViewById(R.id.btnAdd);
        // On tablets the button width is capped at 120dp; the same cap applies to the retry button
        // below.
        if (PadUtil.isPad()) {
            btnAdd.setMaxWidth((int) act.getResources().getDimension(R.dimen.dp_120));
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // A tap with no discovered devices does nothing.
                if (scanDeviceList.size() > 0) {
                    AutoScanUIUtil.getInstance().jumpToConfigPage(act, mViewModel, scanDeviceList);
                }
            }
        });

        this.rlSearchResultNo = act.findViewById(R.id.rlSearchResultNo);
        TextView tvSearchNotip = act.findViewById(R.id.tvSearchNotip);
        TextView tvtip2 = act.findViewById(R.id.tvtip2);
        tvtip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoScanUIUtil.getInstance().openWebHelpPage(act);
            }
        });
        tvSearchNotip.setTypeface(typeface);
        tvSearchNotip.setText("\uf157");
        TextView btnRetry = act.findViewById(R.id.btnRetry);
        if (PadUtil.isPad()) {
            btnRetry.setMaxWidth((int) act.getResources().getDimension(R.dimen.dp_120));
        }
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts every scan with the current credentials and gateway.
                startScanAll();
            }
        });
        initShowNum();
    }

    /**
     * Runs only when Wi-Fi or wired scanning is supported. In states 2 and 3 the password is read
     * from the auto-scan key and then from the general Wi-Fi key, each suffixed with the SSID. The
     * Wi-Fi observer is registered only here, so an unsupported device never reacts to Wi-Fi
     * changes.
     */
    private void initWifiInfo() {
        if (isSupportWifi || isSupportWired) {
            ssid = Wifi.INSTANCE.getCurrentSsid();
            if (wifiState == 2 || wifiState == 3) {
                pass = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + ssid);
                if (TextUtils.isEmpty(pass)) {
                    pass = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + ssid);
                }
            }
            initWifiObserve();
        }
    }

    private void initWifiObserve() {
        mViewModel.getWifiState().observe(fragment.getViewLifecycleOwner(), new Observer<Integer>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onChanged(@Nullable Integer haveWifi) {
                L.v(TAG, "observe fragment wifi change===" + haveWifi);
                // A repeated state other than 2 only refreshes the SSID and the row. Repeats of 2
                // always pass through, so switching networks while connected is still noticed.
                if (haveWifi == wifiState && wifiState != 2) {
                    //状态不变：只更新当前ssid及显示
                    ssid = Wifi.INSTANCE.getCurrentSsid();
                    showCheckWiFi(wifiState);
                    return;
                }
                wifiState = haveWifi;
                // For 2, the password is read again for the new SSID with the same two-key
                // fallback. An unchanged SSID with the same non-empty password only refreshes the
                // row; otherwise the new password is kept and the scans restart. For 3, only the
                // SSID is updated and the old password stays.
                if (wifiState == 2 || wifiState == 3) {
                    String curSsid = Wifi.INSTANCE.getCurrentSsid();
                    if (wifiState == 2) {
                        String curpass = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + curSsid);
                        if (TextUtils.isEmpty(curpass)) {
                            curpass = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + curSsid);
                        }
                        if (ssid.equals(curSsid)) {
                            //网络相同，密码不变
                            if (!TextUtils.isEmpty(curpass) && curpass.equals(pass)) {
                                showCheckWiFi(wifiState);
                                return;
                            }
                        }
                        //使用wifi缓存密码
                        pass = curpass;
                    }
                    ssid = curSsid;
                }
                checkWifiAndWired(wifiState);
            }
        });
    }

    private void openWifiConfig() {
        // No activity result is handled in this class.
        InputWifiActivity.actionStart(act, false, 604);
    }

    /**
     * Rebuilds the strip from scratch on every call, starting from the end of the list. When size
     * exceeds showNum, the first showNum-1 slots hold the last devices and the final slot holds
     * the count. With showNum 5 and size 8, indices 7, 6, 5 and 4 are drawn, then a "8" badge.
     * Otherwise every device is drawn, and only the one at position showNum-1 loses its right
     * margin.
     */
    private void resetResultView(int size) {
        if (llconfigresult == null) {
            return;
        }
        if (llconfigresult.getChildCount() > 0) {
            llconfigresult.removeAllViews();
        }
        if (size <= 0) {
            return;
        }
        L.d(TAG, "resetResultView==addview");
        boolean ismore = false;
        if (size > showNum) {
            ismore = true;
        }
        int width = (int) act.getResources().getDimension(R.dimen.dp_32);
        int marginWidth = (int) act.getResources().getDimension(R.dimen.dp_8);
        if (ismore) {
            for (int i = 0; i < showNum; i++) {
                if (i < showNum - 1) {
                    addImageView(width, marginWidth, size - i - 1);
                } else {
                    addTextView(width, marginWidth, size);
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (i == showNum - 1) {
                    addImageView(width, 0, size - i - 1);
                } else {
                    addImageView(width, marginWidth, size - i - 1);
                }
            }
        }
    }

    private void showCheckBlooth() {
        this.rlCheckBlooth.setVisibility(View.VISIBLE);
    }

    /**
     * checkWifiState sets visibility first, then the text and glyphs follow the state. 0 prompts
     * to open Wi-Fi and shows the two open-Wi-Fi views; 1 and 3 prompt for configuration; 2 shows
     * the current SSID. Each of these branches reports its status, and any other value leaves the
     * row as it is.
     */
    private void showCheckWiFi(int state) {
        checkWifiState();
        if (state == 0) {
            this.tvCheckWifi.setText(act.getString(R.string.ty_activator_open_wifi_text));
            this.ivCheckWifi10.setVisibility(View.VISIBLE);
            this.ivCheckWifi11.setVisibility(View.VISIBLE);
            this.ivCheckWifi2.setVisibility(View.GONE);
            activatorItemStatusUpload(ItemStatusUploadEnum.WIFI_NOT_OPEN.getType());
        } else if (state == 1) {
            this.tvCheckWifi.setText(act.getString(R.string.ty_activator_config_wifi_text));
            this.ivCheckWifi10.setVisibility(View.GONE);
            this.ivCheckWifi11.setVisibility(View.GONE);
            this.ivCheckWifi2.setVisibility(View.VISIBLE);
            this.ivCheckWifi2.setText(("\uf34f"));
            activatorItemStatusUpload(ItemStatusUploadEnum.WIFI_NOT_CONFIG.getType());
        } else if (state == 3) {
            this.tvCheckWifi.setText(act.getString(R.string.ty_activator_config_wifi_text));
            this.ivCheckWifi10.setVisibility(View.GONE);
            this.ivCheckWifi11.setVisibility(View.GONE);
            this.ivCheckWifi2.setVisibility(View.VISIBLE);
            this.ivCheckWifi2.setText(("\uf34f"));
            activatorItemStatusUpload(ItemStatusUploadEnum.WIFI_NOT_CONFIG.getType());
        } else if (state == 2) {
            this.tvCheckWifi.setText(Wifi.INSTANCE.getCurrentSsid());
            this.ivCheckWifi10.setVisibility(View.GONE);
            this.ivCheckWifi11.setVisibility(View.GONE);
            this.ivCheckWifi2.setVisibility(View.VISIBLE);
            this.ivCheckWifi2.setText(("\uf350"));
            activatorItemStatusUpload(ItemStatusUploadEnum.WIFI_IS_CONFIG.getType());
        }
    }

    /**
     * The no-result panel is never shown while devices exist. The result panel is shown only when
     * devices exist, and in that case the no-result panel is dropped to GONE at once, without an
     * animation. Only then does the view grow from its centre over 640 ms, and only if it was
     * GONE. The same success status is reported whichever panel appears.
     */
    private void showSearchResultAnim(final View view) {
        if (view.getId() == R.id.rlSearchResultNo) {
            if (scanDeviceList != null && scanDeviceList.size() > 0) {
                return;
            }
        } else if (view.getId() == R.id.rlSearchResult) {
            if (scanDeviceList != null && scanDeviceList.size() > 0) {
                if (rlSearchResultNo.getAnimation() != null) {
                    rlSearchResultNo.clearAnimation();
                }
                rlSearchResultNo.setVisibility(View.GONE);
            } else {
                return;
            }
        }
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            if (showResultAnim == null) {
                showResultAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                showResultAnim.cancel();
            }
            showResultAnim.setDuration(640);
            showResultAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            showResultAnim.setFillAfter(true);
            view.setAnimation(showResultAnim);
            view.startAnimation(showResultAnim);
            activatorItemStatusUpload(ItemStatusUploadEnum.SCAN_RESULT_SUCCESS.getType());
        }
    }

    /**
     * The rotation is loaded once and cancelled before every start, so repeated calls restart the
     * spin from the beginning.
     */
    private void showSearching() {
        llsearching.setVisibility(View.VISIBLE);
        if (searchingRotateAnimation == null) {
            searchingRotateAnimation = AnimationUtils.loadAnimation(act, R.anim.rorate_circle_progress);
            searchingRotateAnimation.setInterpolator(new LinearInterpolator());
        }
        searchingRotateAnimation.cancel();
        this.ivSearchTip.startAnimation(searchingRotateAnimation);
    }

    /**
     * The start wrappers read ssid, pass and curGateWayId when they are called, so those fields
     * must be updated first.
     */
    private void startBleScan() {
        scanDataManager.startBleScan(act, ssid, pass, curGateWayId);
    }

    private void startScanAll() {
        scanDataManager.startScanAll(act, ssid, pass, curGateWayId);
    }

    private void startWifiScan() {
        scanDataManager.startWifiScan(act, ssid, pass, curGateWayId);
    }

    private void stopBleScan() {
        scanDataManager.stopBleScan();
    }

    private void stopWifiScan() {
        scanDataManager.stopWifiScan();
    }

    /**
     * The activity comes from the fragment, so the fragment must be attached. The observers bind
     * to getViewLifecycleOwner, which throws if the fragment view does not exist yet, so init must
     * be called once that view has been created.
     */
    public void init(Fragment fragment, final AutoScanViewModel mViewModel) {
        this.fragment = fragment;
        this.mViewModel = mViewModel;
        this.act = this.fragment.getActivity();
        this.typeface = Typeface.createFromAsset(act.getAssets(), "iconfont.ttf");
        initView();
        initData();
    }

    /**
     * Drops any pending debounced redraw, cancels the animations, clears the local list and the
     * gateway selection, then stops every scan through the manager singleton. LiveData removes the
     * view-lifecycle observers on its own.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (hideResultAnim != null) {
            hideResultAnim.cancel();
        }
        if (showResultAnim != null) {
            showResultAnim.cancel();
        }
        if (searchingRotateAnimation != null) {
            searchingRotateAnimation.cancel();
        }
        if (scanDeviceList != null) {
            scanDeviceList.clear();
        }
        curGateWayId = "";
        curGateWayName = "";
        if (dialogBleConfig != null) {
            dialogBleConfig = null;
        }
        //all reset
        ScanDataManager.getInstance().stopScanAll();
    }

    public void onPause() {
        L.d(TAG, "fragment on pause====");
    }


    /**
     * Picks the single online gateway again. If a stop was requested earlier, it clears the flag,
     * reposts the list, blanks the auto-scan password for the current SSID when a general one
     * exists, and rescans. Otherwise it rescans only when location has just changed to 2.
     */
    public void onResume() {
        L.d(TAG, "fragment on resume====");
        if (DataFetchManager.getCurrentGatewayList().size() == 1) {
            if (DataFetchManager.getCurrentGatewayList().get(0).isOnline()) {
                curGateWayId = DataFetchManager.getCurrentGatewayList().get(0).getDevId();
                curGateWayName = DataFetchManager.getCurrentGatewayList().get(0).getDevName();
            }
        }
        if (mViewModel.getIsNeedStopScan().getValue() != null) {
            if (mViewModel.getIsNeedStopScan().getValue()) {
                mViewModel.getIsNeedStopScan().postValue(false);
                //恢复原来的列表
                mViewModel.getScanDevList().postValue(scanDeviceList);

                Wifi wifiBean = Wifi.INSTANCE;
                // Blanking the auto-scan key makes the two-key lookup fall through to the general
                // Wi-Fi password on the next read.
                if (!TextUtils.isEmpty(TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + wifiBean.getCurrentSsid()))) {
                    TYSecurityPreferenceGlobalUtil.set("TY_AUTOSCAN_WIFI_PASSWD" + wifiBean.getCurrentSsid(), "");
                }
                startScanAll();
                return;
            }
        }
        int curLocationState = PermissionAndReciverUtil.getLocationState(act);
        if (locationState == curLocationState) {
            return;
        }
        locationState = curLocationState;
        if (locationState == 2) {
            //开启了定位，重新扫描
            startScanAll();
        }
    }

    public void stopScanAll() {
        scanDataManager.stopScanAll();
    }

    @SuppressLint("LongLogTag")
    public void updateBloothState(int state) {
        L.v(TAG, "updateBloothState" + state);
        if (state == 2) {
            hideCheckBlooth();
            activatorItemStatusUpload(ItemStatusUploadEnum.BT_OPEN.getType());
        } else {
            showCheckBlooth();
            activatorItemStatusUpload(ItemStatusUploadEnum.BT_NOT_OPEN.getType());
        }
    }

    /**
     * Maps gateway states to the row: 0 hides it; 1 shows the choose prompt; 2 shows the chosen
     * name with a different glyph; 3 hides the row with no id, or else shows the name without a
     * glyph; 4 does the same with the muted N4 text colour. Values outside 0 to 4 leave the row
     * unchanged.
     */
    public void updateGateWay(int state) {
        if (state == 0) {
            hideCheckGateWay();
            activatorItemStatusUpload(ItemStatusUploadEnum.GATEWAY_NOT_CHOOSE.getType());
        } else if (state == 1) {
            this.rlCheckGateWay.setVisibility(View.VISIBLE);
            this.tvCheckGateWay.setTextColor(TyTheme.INSTANCE.B1().getN1());
            this.tvCheckGateWay.setText(act.getString(R.string.ty_activator_choose_gateway_title));
            this.ivCheckGateWay.setVisibility(View.VISIBLE);
            this.ivCheckGateWay.setText(("\uf34f"));
            activatorItemStatusUpload(ItemStatusUploadEnum.GATEWAY_NOT_CHOOSE.getType());
        } else if (state == 2) {
            this.rlCheckGateWay.setVisibility(View.VISIBLE);
            this.tvCheckGateWay.setTextColor(TyTheme.INSTANCE.B1().getN1());
            this.tvCheckGateWay.setText(act.getString(R.string.ty_gateway) + ":" + this.curGateWayName);
            this.ivCheckGateWay.setVisibility(View.VISIBLE);
            this.ivCheckGateWay.setText(("\uf350"));
            activatorItemStatusUpload(ItemStatusUploadEnum.GATEWAY_IS_CHOOSE.getType());
        } else if (state == 3) {
            if (TextUtils.isEmpty(curGateWayId)) {
                hideCheckGateWay();
            } else {
                this.tvCheckGateWay.setTextColor(TyTheme.INSTANCE.B1().getN1());
                this.rlCheckGateWay.setVisibility(View.VISIBLE);
                this.tvCheckGateWay.setText(act.getString(R.string.ty_gateway) + ":" + this.curGateWayName);
                this.ivCheckGateWay.setVisibility(View.GONE);
                activatorItemStatusUpload(ItemStatusUploadEnum.GATEWAY_NOT_CHOOSE.getType());
            }
        } else if (state == 4) {
            this.rlCheckGateWay.setVisibility(View.VISIBLE);
            this.tvCheckGateWay.setTextColor(TyTheme.INSTANCE.B1().getN4());
            this.tvCheckGateWay.setText(act.getString(R.string.ty_gateway) + ":" + this.curGateWayName);
            this.ivCheckGateWay.setVisibility(View.GONE);
            activatorItemStatusUpload(ItemStatusUploadEnum.GATEWAY_NOT_CHOOSE.getType());
        }
    }

    public void updateScanResultUI() {
        {
            // Debounce: a call within 800 ms of the last immediate redraw cancels any pending run
            // and schedules a new one 800 ms later, so a burst ends in a single redraw. For calls
            // at t=0, 300 and 600, t=0 draws, 300 schedules 1100, 600 moves it to 1400, and at
            // 1400 the gap of 1400 ms allows the draw.
            long curTime = System.currentTimeMillis();
            if (curTime - lastTime < 800) {
                //防抖操作
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateScanResultUI();
                    }
                }, 800);
                return;
            } else {
                //第一次及时更新
                lastTime = curTime;
            }
        }
        if (mViewModel != null && mViewModel.getIsGoTop().getValue() != null && mViewModel.getIsScrolling().getValue() != null) {
            if (mViewModel.getIsGoTop().getValue() || mViewModel.getIsScrolling().getValue()) {
                return;
            }
        }
        int resultNum = scanDeviceList.size();
        boolean isShowResult = false;
        // The animation is cleared before reading visibility, so the panel's current visibility
        // decides whether to show or hide.
        if (rlSearchResult.getAnimation() != null) {
            rlSearchResult.clearAnimation();
        }
        if (rlSearchResult.getVisibility() == View.VISIBLE) {
            isShowResult = true;
        }
        // With zero devices the strip is not rebuilt; its old icons simply stay inside the hidden
        // panel.
        if (resultNum > 0) {
            if (!isShowResult) {
                showSearchResultAnim(rlSearchResult);
            }
            L.d(TAG, "resetResultView==");
            resetResultView(resultNum);
        } else {
            if (isShowResult) {
                hideSearchResultAnim(rlSearchResult);
            }
        }
    }

}
