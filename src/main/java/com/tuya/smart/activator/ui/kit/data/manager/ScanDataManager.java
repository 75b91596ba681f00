/*
 * Singleton that drives device discovery for the activation screens and publishes what it finds
 * into an AutoScanViewModel and shared LiveData holders. startScanAll builds one combined scan
 * request on a shared builder. It picks the scan types from feature flags, Bluetooth state, a
 * gateway id and the stored device lists, fetches a token asynchronously for the Wi-Fi based
 * types, and then hands the request to realStartScan. Results come back through
 * tyActivatorScanCallback, which reads mViewModel without a null check in deviceFound and
 * deviceUpdate, so init must run before any combined scan reports devices. The separate task
 * methods (BLE-Wi-Fi, EZ, free-password, router, sub-device, lightning, local gateway) call the
 * scan manager directly with their own timeouts, and the stop methods end the whole scan or single
 * types by key.
 */
package com.tuya.smart.activator.ui.kit.data.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.core.api.TyActivatorScanDeviceManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.constant.ConstKt;
import com.tuya.smart.activator.ui.kit.data.dataFetch.DataFetchManager;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.data.model.BleWifiDeviceBeanLiveData;
import com.tuya.smart.activator.ui.kit.data.model.EzDeviceBeanLiveData;
import com.tuya.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.activator.ui.kit.utils.PermissionAndReciverUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ScanDataManager {
    private final String TAG = "ScanDataManager";
    /**
     * Every timeout is 120000; defaulttimeout goes to setMillisTimeOut, so the combined scan runs
     * for 120000 ms, which is two minutes.
     */
    private long defaulttimeout = 120000L;
    private long EZtimeout = 120000L;

    private long FreePstimeout = 120000L;
    private long gatewayRoutrtimeout = 120000L;
    private long ligthtimeout = 120000L;
    private long localtimeout = 120000L;
    private long gateWaySubtimeout = 120000L;
    private long blueToothtimeout = 120000L;


    /**
     * Filled by startScanAll, then de-duplicated and re-created by realStartScan; getScanTypeList
     * returns whichever list object is current at the time of the call.
     */
    List<TyActivatorScanType> scanTypeList = new ArrayList<>();
    /**
     * Devices reported by the combined scan, at most one per unique id; the same list instance is
     * posted to the view model each time, so observers all see one mutable list.
     */
    public ArrayList<TyActivatorScanDeviceBean> scanDeviceList = new ArrayList<>();

    /**
     * volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile ScanDataManager mInstance;

    /**
     * Every token that startScanAll fetched, kept sorted and unique by addToken, and later passed
     * to resetDevice by removeEZDevices.
     */
    private List<String> tokens = new ArrayList<>();
    /**
     * One builder is reused for all combined scans, so values set in an earlier run (gateway id,
     * lightning ids, token, SSID) stay on it unless a later run overwrites them.
     */
    TyActivatorScanBuilder tyActivatorScanBuilder = new TyActivatorScanBuilder();
    private TyActivatorScanKey tyActivatorScanKey;
    private TyActivatorScanKey tyActivatorBleWifiScanKey;
    private TyActivatorScanKey tyActivatorEZConfigKey;
    /**
     * Bumped by stopScanAll; startScanAll captures the value and its token callbacks compare
     * against it. Example: the first start captures 1, a second start captures 2 before the first
     * token arrives, so the first callback sees 1 != 2 and returns without scanning.
     */
    private volatile int scanGeneration;
    private AutoScanViewModel mViewModel;
    /**
     * Receives every result of the combined scan started in realStartScan and turns it into view
     * model updates.
     */
    TyActivatorScanCallback tyActivatorScanCallback = new TyActivatorScanCallback() {
        @Override
        public void deviceFound(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
            // For an EZ-capable device, a password saved for the current SSID under the auto-scan
            // key is copied to the TY_WIFI_PASSWD key for that SSID; nothing is copied if the SSID
            // or the password is empty.
            String  ssid = Wifi.INSTANCE.getCurrentSsid();
            String pwd = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + ssid);
            if(tyActivatorScanDeviceBean.getScanDeviceTypeList().contains(TyActivatorScanType.EZ) && !TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)){
                TYSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD" +  ssid,pwd);
            }
            // A device whose unique id is already listed is dropped here, before logging and
            // before any post, so repeated reports do not notify observers.
            for (TyActivatorScanDeviceBean tyActivatorScanDeviceBeanToCompare: scanDeviceList){
                if (tyActivatorScanDeviceBeanToCompare.getUniqueId().equals(tyActivatorScanDeviceBean.getUniqueId())){
                    return;
                }
            }
            L.d(TAG, "deviceFound===");
            scanDeviceList.add(tyActivatorScanDeviceBean);
            // postValue can be called from any thread; the value is delivered on the main thread.
            mViewModel.getScanDevList().postValue(scanDeviceList);
        }

        @Override
        public void deviceUpdate(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
            L.d(TAG, "deviceUpdate===");
            String  ssid = Wifi.INSTANCE.getCurrentSsid();
            String pwd = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + ssid);
            if(tyActivatorScanDeviceBean.getScanDeviceTypeList().contains(TyActivatorScanType.EZ) && !TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)){
                TYSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD" +  ssid,pwd);
            }
            // Replaces the entry with the same unique id in place; when none matches, the list
            // stays as it is but is still posted.
            for (int i = 0; i < scanDeviceList.size(); i++){
                if (scanDeviceList.get(i).getUniqueId().equals(tyActivatorScanDeviceBean.getUniqueId())){
                    scanDeviceList.set(i, tyActivatorScanDeviceBean);
                    break;
                }
            }
            mViewModel.getScanDevList().postValue(scanDeviceList);
        }

        @Override
        public void scanFailure(@NonNull TyActivatorScanFailureBean tyActivatorScanFailureBean) {
            // Null is checked even though the parameter is annotated @NonNull, so a null argument
            // is logged instead of throwing.
            if (tyActivatorScanFailureBean == null){
                L.e(TAG, "scan error tyActivatorScanFailureBean null");
                return;
            }
            String errorCode = tyActivatorScanFailureBean.getErrorCode();
            // Only the sub-device over-limit code sets a flag on the view model; any other
            // non-empty code is ignored without logging, and an empty code is logged as unknown.
            if (!TextUtils.isEmpty(errorCode)){
                if (errorCode.equals(TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.getErrorCode())){
                    if (mViewModel != null) {
                        mViewModel.getIsGwSubOverLimit().postValue(true);
                    }
                }
            }else {
                L.e(TAG, "scan error " + "unknown");
            }
        }

        @Override
        public void scanFinish() {
            L.d(TAG, "scanFinish===");
            if (mViewModel!=null) {
                // Search state 2 marks the end of a scan; realStartScan posts 1 when one starts.
                mViewModel.getSearchState().postValue(2);
            }
        }
    };

    /**
     * Appends and then rebuilds the list through a TreeSet, which removes repeats and sorts.
     * Example: ["b", "a"] plus "a" becomes ["a", "b"].
     */
    private void addToken(String token) {
        tokens.add(token);
        tokens = new ArrayList<>(new TreeSet<String>(tokens));
    }


    public static ScanDataManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from both creating one.
        if (null == mInstance) {
            synchronized (ScanDataManager.class) {
                if (null == mInstance) {
                    mInstance = new ScanDataManager();
                }
            }
        }
        return mInstance;
    }


    private void realStartScan() {
        // A TreeSet over enum values removes duplicates and orders them by enum declaration order.
        // Example: [EZ, BLUETOOTH, EZ] becomes one BLUETOOTH and one EZ, in the order the enum
        // declares them.
        scanTypeList = new ArrayList<>(new TreeSet<TyActivatorScanType>(scanTypeList));
        // With an empty list nothing starts and the search state is left unchanged.
        if (scanTypeList.size() > 0) {
            tyActivatorScanBuilder.setMillisTimeOut(defaulttimeout);
            tyActivatorScanBuilder.setScanTypeList(scanTypeList);
            L.d(TAG, "realStartScan list" + scanTypeList);
            // The returned key is what stopScan and the stop-part methods use to address this
            // scan.
            tyActivatorScanKey = TyActivatorScanDeviceManager.INSTANCE.startScan(tyActivatorScanBuilder
                    , tyActivatorScanCallback);
            if (mViewModel!=null) {
                mViewModel.getSearchState().postValue(1);
            }
        }
    }

    private void stopScan() {
        L.d(TAG, "real stop scan---");
        // Any exception from the manager is logged and swallowed, so stopScanAll still returns
        // normally.
        try {
            TyActivatorScanDeviceManager.INSTANCE.stopScan(tyActivatorScanKey);
        }catch (Exception e){
            L.d(TAG, "real stop scan exception" + e.toString());
        }

    }

    public List<TyActivatorScanType> getScanTypeList() {
        return scanTypeList;
    }

    /**
     * Sets the view model the callbacks post to and a default builder context; startScanAll later
     * replaces that context with its Activity.
     */
    public void init(final Context context, AutoScanViewModel mViewModel) {
        this.mViewModel = mViewModel;
        tyActivatorScanBuilder.setContext(context);
    }

    /**
     *         reset EZ, FREE_PWD and LOCAL_GATEWAY devices, only the unique id is needed
     */
    public void removeEZDevices(List<TyActivatorScanDeviceBean> tyActivatorScanDeviceBeanMap) {
        // Collects unique ids of devices found by EZ, FREE_PWD or LOCAL_GATEWAY scans, skipping
        // empty ids; the reset runs only when there are ids and at least one token from an earlier
        // startScanAll.
        List<String> uniqueIdList = new ArrayList<>();
        for (TyActivatorScanDeviceBean deviceBean : tyActivatorScanDeviceBeanMap) {
            if (deviceBean.getScanDeviceTypeList().contains(TyActivatorScanType.EZ) || deviceBean.getScanDeviceTypeList().contains(TyActivatorScanType.FREE_PWD) || deviceBean.getScanDeviceTypeList().contains(TyActivatorScanType.LOCAL_GATEWAY)) {
                if (!TextUtils.isEmpty(deviceBean.getUniqueId())) {
                    uniqueIdList.add(deviceBean.getUniqueId());
                }
            }
        }
        if (uniqueIdList.size() > 0 && tokens.size() > 0) {
            L.d(TAG, "reset ezdevice==");
            TyDeviceActivator.INSTANCE.resetDevice(tokens, uniqueIdList);
        }
    }


    public void removeSubDevices(List<TyActivatorScanDeviceBean> tyActivatorScanDeviceBeanMap) {

        // Issues one removal call per device whose scan type list contains SUB; other devices are
        // ignored.
        for (TyActivatorScanDeviceBean deviceBean : tyActivatorScanDeviceBeanMap) {
            if (deviceBean.getScanDeviceTypeList().contains(TyActivatorScanType.SUB)) {
                L.d(TAG, "reset subdevice==");
                TyDeviceActivator.INSTANCE.removeSubDeviceByScan(deviceBean);
            }
        }
    }

    /**
     * Stores the caller's list itself, so a later startScanAll clear() empties that list, unless
     * realStartScan has replaced the field with a new list in between.
     */
    public void setScanTypeList(List<TyActivatorScanType> scanTypeList) {
        this.scanTypeList = scanTypeList;
    }



    /**
     * startBleScan, startGateWayScan, startWifiScan and startWiredScan all delegate to
     * startScanAll with the same arguments.
     */
    public void startBleScan(Activity act,final String ssid, final String pass, String gateWayId)
    {
        startScanAll(act, ssid, pass, gateWayId);
    }

    public void startBleWifScan() {
        // Runs only when Bluetooth is supported and enabled and fine location is granted;
        // otherwise nothing starts and the earlier key is kept.
        if (ActivatorContext.INSTANCE.isSupportBluetooth() && BluetoothUtils.isBluetoothEnabled()
                && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication())) {
            List<ScanType> list = new ArrayList<>();
            list.add(ScanType.SINGLE);
            // The key is kept so stopBleWifiScan can stop this search later.
            tyActivatorBleWifiScanKey = startBlueToothDeviceSearch(list, new TyActivatorScanCallback() {

                @Override
                public void deviceFound(TyActivatorScanDeviceBean deviceBean){
                    LogUtil.d("deviceBlue", " found deviceBean = $deviceBean");
                    // Only devices that support one of these five activation modes are pushed to
                    // the shared BLE-Wi-Fi LiveData; all others are ignored.
                    if (deviceBean != null && (deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.EZ)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.MULT_MODE)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_CAT1))) {
                        L.d(TAG, "task found ble device");
                        BleWifiDeviceBeanLiveData.get().updateValue(deviceBean);
                    }
                }


                @Override
                public void deviceUpdate(TyActivatorScanDeviceBean deviceBean){
                    LogUtil.d("deviceBlue", " deviceUpdate deviceBean = $deviceBean");
                    if (deviceBean != null && (deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.EZ)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.MULT_MODE)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                            || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_CAT1))) {
                        BleWifiDeviceBeanLiveData.get().updateValue(deviceBean);
                    }
                }


                @Override
                public void scanFailure(TyActivatorScanFailureBean errorMsg){
                    if (errorMsg != null) {
                        L.d(TAG, "task ble config scanFailure");
                    }
                }

                @Override
                public void scanFinish(){
                    L.d(TAG, "task ble config scanfinish");
                }
            });
        }

    }

    /**
     * Runs a Bluetooth-only search with blueToothtimeout and returns the key that identifies it.
     */
    public TyActivatorScanKey startBlueToothDeviceSearch(List<ScanType> scanTypeList, TyActivatorScanCallback tyActivatorScanCallback) {
        return TyActivatorScanDeviceManager.INSTANCE.startBlueToothDeviceSearch(blueToothtimeout, scanTypeList, tyActivatorScanCallback);
    }


    /**
     * The callback here only logs; found and updated devices are not stored or posted by this
     * class.
     */
    public void startEZScan(final String ssid, String pwd) {
        startEzDeviceSearch(TuyaSdk.getApplication(), ssid, pwd, new TyActivatorScanCallback() {
                    @Override
                    public void deviceFound(@NonNull TyActivatorScanDeviceBean deviceBean) {
                        if (deviceBean != null && (deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI) || deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.EZ))) {
                            L.d(TAG, "ez scan task deviceFound");
                        }
                    }


                    @Override
                    public void deviceUpdate(@NonNull TyActivatorScanDeviceBean deviceBean) {
                        // Returns early for devices that support neither BLE_WIFI nor EZ, but the
                        // other branch does nothing more either.
                        if (deviceBean != null && (!deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI)) && (!deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.EZ))) {
                            return;
                        }

                    }


                    @Override
                    public void scanFailure(@NonNull TyActivatorScanFailureBean errorMsg) {
                        L.d(TAG, "ez scan task scanFailure");
                    }

                    @Override
                    public void scanFinish() {
                        L.d(TAG, "ez scan task scanFinish");
                    }
                }
        );
    }

    /**
     * The token arrives asynchronously and the key is stored only in onSuccess, so until then
     * stopEZScan acts on the previous key or does nothing; on a token error no search starts.
     */
    public void startEzDeviceSearch(final Context context, final String ssid, final String pwd, final TyActivatorScanCallback tyActivatorScanCallback) {
        DataFetchManager.getToken(new IDataCallBack<String>() {
            @Override
            public void onError(@NonNull String s, @NonNull String s1) {
                L.d(TAG, "get token error" + s + ":" + s1);
            }

            @Override
            public void onSuccess(String token) {
                tyActivatorEZConfigKey = TyActivatorScanDeviceManager.INSTANCE.startEzDeviceSearch(context, ssid, pwd, token, EZtimeout, tyActivatorScanCallback);
            }

        });




    }

    /**
     * Same token-first flow as the EZ search, but the returned key is not kept, so no stop method
     * in this class targets this search.
     */
    public void startFreePwdDeviceSearch(final Context context, final List<String> devIdList, final TyActivatorScanCallback tyActivatorScanCallback) {
        DataFetchManager.getToken(new IDataCallBack<String>() {
            @Override
            public void onError(@NonNull String s, @NonNull String s1) {
                L.d(TAG, "get token error" + s + ":" + s1);
            }

            @Override
            public void onSuccess(String token) {
                TyActivatorScanDeviceManager.INSTANCE.startFreePwdDeviceSearch(context, devIdList, token, FreePstimeout, tyActivatorScanCallback);
            }

        });


    }


    public void startGateWayScan(Activity act, final String ssid, final String pass, String gateWayId)
    {
        startScanAll(act, ssid, pass, gateWayId);
    }

    /**
     * Starts the router search only after a token is fetched; on error it logs and nothing starts.
     */
    public void startGatewayRouterDeviceSearch(final Context context,final List<String> devIdList, final TyActivatorScanCallback tyActivatorScanCallback) {
        DataFetchManager.getToken(new IDataCallBack<String>() {
            @Override
            public void onError(@NonNull String s, @NonNull String s1) {
                L.d(TAG, "get token error" + s + ":" + s1);
            }

            @Override
            public void onSuccess(String token) {
                TyActivatorScanDeviceManager.INSTANCE.startGatewayRouterDeviceSearch(context, token, devIdList, gatewayRoutrtimeout, tyActivatorScanCallback);
            }

        });


    }

    /**
     * The search is driven by gatewayId and gateWaySubtimeout alone.
     */
    public void startGatewaySubDeviceSearch(Context context, String gatewayId, TyActivatorScanCallback tyActivatorScanCallback) {
        TyActivatorScanDeviceManager.INSTANCE.startGatewaySubDeviceSearch(gatewayId, gateWaySubtimeout, tyActivatorScanCallback);
    }


    /**
     * The ids to search for come from DataFetchManager when this is called.
     */
    public void startLightningDeviceSearch(TyActivatorScanCallback tyActivatorScanCallback) {
        TyActivatorScanDeviceManager.INSTANCE.startLightningDeviceSearch(DataFetchManager.getLigthDevices(), ligthtimeout
                , tyActivatorScanCallback);
    }

    public void startLocalGatewayDeviceSearch(TyActivatorScanCallback tyActivatorScanCallback) {
        TyActivatorScanDeviceManager.INSTANCE.startLocalGatewayDeviceSearch(localtimeout, tyActivatorScanCallback);
    }

    /**
     * Types that need no token are added at once; EZ, GW_ROUTER and FREE_PWD are added only after
     * the token fetch, and the scan starts in that callback.
     */
    public void startScanAll(final Activity act, final String ssid, final String pass, String gateWayId)
    {

        // Stopping first increments scanGeneration, so the value captured next is unique to this
        // run.
        stopScanAll();
        final int generation = scanGeneration;

        tyActivatorScanBuilder.setContext(act);
        // Only the type list is reset; builder fields from earlier runs remain.
        scanTypeList.clear();
        tyActivatorScanBuilder.setMillisTimeOut(defaulttimeout);
        // BLUETOOTH is added only when BLE scanning is supported and getBleState returns 2.
        if (ActivatorStateFromConstant.INSTANCE.isSupportBleScan() && PermissionAndReciverUtil.getBleState(act) == 2) {
            tyActivatorScanBuilder.setBlueScanDeviceTypeList(ConstKt.getBlueScanDefaultTypeList());
            scanTypeList.add(TyActivatorScanType.BLUETOOTH);
        }
        if (ActivatorStateFromConstant.INSTANCE.isSupportLocalScan()) {
            scanTypeList.add(TyActivatorScanType.LOCAL_GATEWAY);
        }
        // SUB needs a non-empty gateway id, which is also set on the builder.
        if (ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan() && !TextUtils.isEmpty(gateWayId)) {
            tyActivatorScanBuilder.setGwId(gateWayId);
            scanTypeList.add(TyActivatorScanType.SUB);
        }
        if (ActivatorStateFromConstant.INSTANCE.isSupportLigthScan() && DataFetchManager.hasLigthDevices()) {
            tyActivatorScanBuilder.setLightningIdList(DataFetchManager.getLigthDevices());
            scanTypeList.add(TyActivatorScanType.LIGHTNING);

        }
        if (ActivatorStateFromConstant.INSTANCE.isSupportEZScan()) {
            // Everything below runs later on the token callback, after any newer start or stop has
            // had a chance to change scanGeneration.
            DataFetchManager.getToken(new IDataCallBack<String>() {
                @Override
                public void onError(@NonNull String s, @NonNull String s1) {
                    L.d(TAG, "get token error" + s + ":" + s1);
                    // On a token error the scan still starts with the types gathered before the
                    // fetch, unless this run has been superseded.
                    if (generation != scanGeneration) {
                        return;
                    }
                    if (scanTypeList.size() > 0) {
                        realStartScan();
                    }
                }

                @Override
                public void onSuccess(String token) {
                    if (generation != scanGeneration) {
                        return;
                    }
                    // SSID and password are set on the builder even when empty, but EZ is added
                    // only when both are non-empty.
                    tyActivatorScanBuilder.setSSid(ssid);
                    tyActivatorScanBuilder.setPwd(pass);
                    if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pass)) {
                        scanTypeList.add(TyActivatorScanType.EZ);
                    }
                    if (DataFetchManager.hasGatewayRouterDevice()) {
                        scanTypeList.add(TyActivatorScanType.GW_ROUTER);
                        tyActivatorScanBuilder.setGwRouterIdList(DataFetchManager.getGatewayRouterDeviceIds());
                    }
                    if (DataFetchManager.hasFreePsDevice()) {
                        scanTypeList.add(TyActivatorScanType.FREE_PWD);
                        tyActivatorScanBuilder.setFreePwdIdList(DataFetchManager.getFreePsDeviceIds());
                    }
                    // The token goes on the builder and into tokens, so removeEZDevices can reset
                    // devices from this scan later.
                    tyActivatorScanBuilder.setToken(token);
                    addToken(token);

                    if (scanTypeList.size() > 0) {
                        realStartScan();
                    }

                }

            });
        } else {
            // Without EZ support the scan starts at once, with no token fetch.
            if (scanTypeList.size() > 0) {
                realStartScan();
            }
        }

    }

    public void startWifiScan(Activity act, final String ssid, final String pass, String gateWayId)
    {
        startScanAll(act, ssid, pass, gateWayId);
    }

    public void startWiredScan(Activity act, final String ssid, final String pass, String gateWayId)
    {
        startScanAll(act, ssid, pass, gateWayId);
    }

    /**
     * Stops only the BLUETOOTH part of the current combined scan.
     */
    public void stopBleScan() {
        TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorScanKey, TyActivatorScanType.BLUETOOTH);
    }

    /**
     * Clears the shared BLE-Wi-Fi LiveData with null; the key itself is not reset.
     */
    public void stopBleWifiScan() {
        if (tyActivatorBleWifiScanKey != null) {
            L.d(TAG, "remove ble scan task");
            TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorBleWifiScanKey, TyActivatorScanType.BLUETOOTH);
            BleWifiDeviceBeanLiveData.get().updateValue(null);

        }

    }

    /**
     * Clears the shared EZ LiveData with null after stopping; the key is not reset.
     */
    public void stopEZScan() {
        if (tyActivatorEZConfigKey != null) {
            L.d(TAG, "remove ez scan task");
            TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorEZConfigKey, TyActivatorScanType.EZ);
            EzDeviceBeanLiveData.get().updateValue(null);
        }

    }

    public void stopGateWayScan() {
        TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorScanKey, TyActivatorScanType.SUB);
    }

    /**
     * The increment makes any pending token callback from startScanAll return without starting a
     * scan.
     */
    public void stopScanAll() {
        L.d(TAG, "scandatamanager stopScanAll===");
        scanGeneration++;
        stopScan();
    }

    /**
     * Stops the three types that depend on a token and leaves the other parts of the combined scan
     * running.
     */
    public void stopWifiScan() {
        TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorScanKey, TyActivatorScanType.EZ);
        TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorScanKey, TyActivatorScanType.GW_ROUTER);
        TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorScanKey, TyActivatorScanType.FREE_PWD);
    }

    /**
     * Stops only the LOCAL_GATEWAY part of the combined scan.
     */
    public void stopWiredScan() {
        TyActivatorScanDeviceManager.INSTANCE.stopPartScan(tyActivatorScanKey, TyActivatorScanType.LOCAL_GATEWAY);

    }



}
