/*
 * Turns Bluetooth, location and Wi-Fi conditions into small integer codes and pushes them into an
 * AutoScanViewModel, both on demand and through broadcast receivers. The static helpers compute
 * the codes. An instance holds the Activity and model given at construction plus three receivers
 * created once and reused. Each register method hands the model to its receiver before registering
 * it on the Activity, and each pairs with an unregister method on the same Activity. All of them
 * catch exceptions, so unregistering a receiver that is not registered only prints a stack trace.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.receiver.BluetoothReceiver;
import com.tuya.smart.activator.ui.kit.receiver.GpsReceiver;
import com.tuya.smart.activator.ui.kit.receiver.WifiReceiver;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.utils.BLEUtil;

public class PermissionAndReciverUtil {


    private BluetoothReceiver bluetoothReceiver  = new BluetoothReceiver();
    private WifiReceiver wifiReceiver = new WifiReceiver();
    private GpsReceiver gpsReceiver = new GpsReceiver();

    Activity act;
    AutoScanViewModel model;



    /**
     * Codes: 0 = Bluetooth off and not supported, 3 = off but supported, 1 = on but not supported,
     * 2 = on and supported. On API 31+ "supported" means the Bluetooth runtime permissions are
     * granted, and below that the check may show a toast.
     */
    public static int getBleState(Activity act){
        if (!BLEUtil.checkBLEEnabled(act)){
            if(!PermissionUtil.isBleSupported(act)){
                return 0;
            }
            return 3;
        }else{
            if(!PermissionUtil.isBleSupported(act)){
                return 1;
            }
            return 2;
        }

    }

    public PermissionAndReciverUtil(Activity act, AutoScanViewModel model){
        this.act = act;
        this.model = model;
    }

    /**
     * Same scheme as getBleState: 0 = location off without permission, 3 = off with permission, 1
     * = on without permission, 2 = on with permission.
     */
    public static int getLocationState(Activity act){
        if(!PermissionAndReciverUtil.gpsIsOpen(act)){
            if(!PermissionAndReciverUtil.gpsIsPermission(act)){
                return 0;
            }else{
                return 3;
            }
        }else{
            if(!PermissionAndReciverUtil.gpsIsPermission(act)){
                return 1;
            }else{
                return 2;
            }
        }
    }

    /**
     * Codes: 0 = Wi-Fi disabled, 1 = enabled but not connected, 2 = connected with a saved
     * password for the current SSID, 3 = connected without one.
     */
    public static int getWifiState(Activity act){
        if(NetUtil.isWifiDisabled(act)){
            return 0;
        }else if(!NetUtil.isWifiConnected(act)){
            return 1;
        }else {
            String ssid =  Wifi.INSTANCE.getCurrentSsid();
            // The auto-scan key for the SSID is checked first, and the general Wi-Fi key is used
            // only when that is empty.
            String pwd = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD"+ssid);
            if(TextUtils.isEmpty(pwd)){
                pwd = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD"+ssid);
            }
            if(TextUtils.isEmpty(pwd)){
                return 3;
            }else {
                return 2;
            }
        }
    }

    /**
     * Only Bluetooth and Wi-Fi are posted here, not location; postValue lets this run off the main
     * thread.
     */
    public void checkPermission(){
        model.getBluetoothState().postValue(getBleState(act));
        int wifiState = getWifiState(act);
        model.getWifiState().postValue(wifiState);
    }

    public void registerBlueReceiver(){
        try{
            bluetoothReceiver.setViewModel(this.model);
            act.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void registerGpsReceiver(){
        try{
            gpsReceiver.setModel(this.model);
            IntentFilter filter = new IntentFilter();
            // This literal is the action LocationManager broadcasts when location providers are
            // enabled or disabled.
            filter.addAction("android.location.PROVIDERS_CHANGED");
            act.registerReceiver(gpsReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void registerWifiReceiver(){
        try{
            wifiReceiver.setModel(this.model);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            act.registerReceiver(wifiReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void unRegisterBlueReceiver(){
        try{
            act.unregisterReceiver(bluetoothReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void unRegisterGpsReceiver(){
        try{
            act.unregisterReceiver(gpsReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void unRegisterWifiReceiver(){
        try{
            act.unregisterReceiver(wifiReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Either the GPS or the network provider being enabled counts as open; any exception, such as
     * a null LocationManager, yields false.
     */
    public static boolean gpsIsOpen(Context mContext) {
        try {
            LocationManager locationManager = (LocationManager) mContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isOpenNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return  isOpenGPS || isOpenNetwork;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean gpsIsPermission(Context context){
        return PermissionUtil.checkLocationPermission(context);
    }


}
