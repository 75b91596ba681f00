// Stand-in for the smart-home cloud SDK (not served): makes the pairing runs of each mode and hands
// out pairing tokens. Answered by the in-memory cloud's activator (TuyaActivatorCloud).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

import java.util.List;

public interface ITuyaHomeActivator {
    /** a token that binds the devices paired with it to the home */
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);

    /** Wi-Fi pairing, EZ or AP as the builder says */
    ITuyaActivator newActivator(ActivatorBuilder builder);

    /** pairing of a device by the uuid in its QR code (cellular and Wi-Fi devices) */
    ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder);

    /** pairing of a wired gateway found on the local network */
    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);

    ITuyaGwActivator newTuyaGwActivator();

    ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder);

    ITuyaLightningActivator newLightningActivator();

    /**
     * Pairing through paired devices that find others nearby and hand them the network themselves:
     * password-free Wi-Fi devices ("FREE_PWD") or gateway routers ("GW_ROUTER"), by their devIds.
     */
    ITuyaActivator newRouterActivator(String kind, List<String> devIds, String token, long timeOut,
                                      ITuyaSmartActivatorListener listener);

    /** The lightning devices the paired lightning routers (devIds) hear, each as it is heard. */
    void startLightningSearch(List<String> devIds, long serverTimeout, long clientTimeout,
                              com.tuya.smart.sdk.api.ITuyaDataCallback<com.tuya.smart.home.sdk.bean.LightningSearchBean> callback);

    void stopLightningSearch();

    /** The wired gateways in pairing mode on the local network, each as it answers. */
    void startLocalGatewaySearch(com.tuya.smart.sdk.api.ITuyaDataCallback<com.tuya.smart.android.hardware.bean.HgwBean> callback);

    void stopLocalGatewaySearch();
}
