/*
 * Shares auto-scan screen state between the UI parts that obtain this ViewModel: wifi, bluetooth
 * and location states, the current gateway id, list scroll flags, a gateway sub-device limit flag,
 * a stop-scan request, a search state and the scanned device list. Each value is a MutableLiveData
 * created with the ViewModel, so observers can attach at once and any holder can push values into
 * it.
 */
package com.tuya.smart.activator.ui.kit.data.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;

import java.util.ArrayList;

public class AutoScanViewModel extends ViewModel {

    /**
     * Fields start with no value, so an observer attached before the first setValue or postValue
     * receives nothing until one is made.
     */
    private MutableLiveData<Integer> wifiState = new MutableLiveData<>();
    private MutableLiveData<Integer> bluetoothState = new MutableLiveData<>();
    private MutableLiveData<Integer> locationState = new MutableLiveData<>();
    private MutableLiveData<String> curGateWayId = new MutableLiveData<>();
    private MutableLiveData<Boolean> isGoTop = new MutableLiveData<>();
    private MutableLiveData<Boolean> isScrolling = new MutableLiveData<>();
    private MutableLiveData<Boolean> isGwSubOverLimit = new MutableLiveData<>();
    private MutableLiveData<Boolean> isNeedStopScan = new MutableLiveData<>();
    private MutableLiveData<Integer> searchState = new MutableLiveData<>();
    /**
     * The list is held by reference; changing its contents in place does not notify observers, so
     * a changed list must be passed to setValue or postValue again.
     */
    private MutableLiveData<ArrayList<TyActivatorScanDeviceBean>> scanDevList = new MutableLiveData<>();


    /**
     * Getters return the live object itself, which callers observe or write to directly.
     */
    public MutableLiveData<Integer> getBluetoothState() {
        return bluetoothState;
    }

    public MutableLiveData<String> getCurGateWayId() {
        return curGateWayId;
    }

    public MutableLiveData<Boolean> getIsGoTop() {
        return isGoTop;
    }

    public MutableLiveData<Boolean> getIsGwSubOverLimit() {
        return isGwSubOverLimit;
    }

    public MutableLiveData<Boolean> getIsNeedStopScan() {
        return isNeedStopScan;
    }

    public MutableLiveData<Boolean> getIsScrolling() {
        return isScrolling;
    }

    public MutableLiveData<Integer> getLocationState() {
        return locationState;
    }

    public MutableLiveData<ArrayList<TyActivatorScanDeviceBean>> getScanDevList() {
        return scanDevList;
    }

    public MutableLiveData<Integer> getSearchState() {
        return searchState;
    }

    public MutableLiveData<Integer> getWifiState() {
        return wifiState;
    }


    /**
     * The setters swap the whole LiveData object rather than its value, so observers attached to
     * the old object stay on it and miss values posted to the replacement.
     */
    public void setBluetoothState(final MutableLiveData<Integer> bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    public void setCurGateWayId(final MutableLiveData<String> curGateWayId) {
        this.curGateWayId = curGateWayId;
    }

    public void setIsGoTop(final MutableLiveData<Boolean> isGoTop) {
        this.isGoTop = isGoTop;
    }

    public void setIsGwSubOverLimit(final MutableLiveData<Boolean> isGwSubOverLimit) {
        this.isGwSubOverLimit = isGwSubOverLimit;
    }

    public void setIsNeedStopScan(final MutableLiveData<Boolean> isNeedStopScan) {
        this.isNeedStopScan = isNeedStopScan;
    }

    public void setIsScrolling(final MutableLiveData<Boolean> isScrolling) {
        this.isScrolling = isScrolling;
    }

    public void setLocationState(final MutableLiveData<Integer> locationState) {
        this.locationState = locationState;
    }

    public void setScanDevList(final MutableLiveData<ArrayList<TyActivatorScanDeviceBean>> scanDevList) {
        this.scanDevList = scanDevList;
    }

    public void setSearchState(final MutableLiveData<Integer> searchState) {
        this.searchState = searchState;
    }

    public void setWifiState(final MutableLiveData<Integer> wifiState) {
        this.wifiState = wifiState;
    }
}
