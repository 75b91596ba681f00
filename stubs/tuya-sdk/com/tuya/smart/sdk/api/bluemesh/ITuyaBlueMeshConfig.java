// Stand-in for the smart-home cloud SDK (not served): makes mesh pairing runs (sub-devices over
// Bluetooth, mesh gateways over Wi-Fi, SIG mesh sub-devices).
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;

public interface ITuyaBlueMeshConfig {
    ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder);

    ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder);

    ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder builder);
}
