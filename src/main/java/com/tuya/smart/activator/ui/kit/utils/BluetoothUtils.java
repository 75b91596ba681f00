/*
 * Lazily caches the system Bluetooth manager and two adapters in static fields and answers whether
 * Bluetooth is present, enabled and wanted by the app. getRemoteDevice relies on
 * getBluetoothLeAdapter, which goes through getBluetoothManager. That manager is only handed out
 * when isBleSupported sees both legacy Bluetooth permissions declared, API 18 or later, and the
 * BLE hardware feature. The classic adapter comes from BluetoothAdapter.getDefaultAdapter and
 * feeds getBluetoothState and isBluetoothEnabled. isSupportBluetooth reads two configuration flags
 * rather than any hardware state.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.syteno.stencil.utils.CheckPermissionUtils;

public class BluetoothUtils {

    /**
     * Filled on the first call that passes the support check; while BLE is unsupported it stays
     * null and the lookup is retried on every call.
     */
    private static BluetoothManager mBluetoothManager;
    /**
     * Once set, this adapter is returned without rechecking BLE support.
     */
    private static BluetoothAdapter mBluetoothLeAdapter;
    private static BluetoothAdapter mBluetoothClassicAdapter;

    public static BluetoothAdapter getBluetoothClassicAdapter() {
        if (mBluetoothClassicAdapter == null) {
            mBluetoothClassicAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothClassicAdapter;
    }

    /**
     * Returns null when getBluetoothManager yields null, so callers must null-check before use.
     */
    public static BluetoothAdapter getBluetoothLeAdapter(Context context) {
        if (mBluetoothLeAdapter == null) {
            BluetoothManager bluetoothManager = getBluetoothManager(context);

            if (bluetoothManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothLeAdapter = bluetoothManager.getAdapter();
            }
        }
        return mBluetoothLeAdapter;
    }

    /**
     * The support check runs before the cache, so null is returned whenever isBleSupported is
     * false, even if a manager was cached earlier.
     */
    @TargetApi(18)
    public static BluetoothManager getBluetoothManager(Context context) {

        if (isBleSupported(context)) {
            if (mBluetoothManager == null) {
                mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            return mBluetoothManager;
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when there is no adapter or reading the state throws SecurityException; 0 matches
     * none of BluetoothAdapter's STATE_ constants, so isBluetoothEnabled treats it as not on.
     */
    public static int getBluetoothState() {
        BluetoothAdapter bluetoothAdapter = getBluetoothClassicAdapter();
        int state = 0;
        if (null != bluetoothAdapter) {
            try {
                state = bluetoothAdapter.getState();
            } catch (SecurityException securityException) {
                L.e("blueTooth", "securityException !!!");
            }

        }
        return state;
    }

    /**
     * Null for a null or empty MAC or when no LE adapter is available; otherwise
     * BluetoothAdapter.getRemoteDevice, which throws IllegalArgumentException for a malformed
     * address.
     */
    public static BluetoothDevice getRemoteDevice(String mac, Context context) {
        if (!TextUtils.isEmpty(mac)) {

            BluetoothAdapter bluetoothAdapter = getBluetoothLeAdapter(context);
            if (bluetoothAdapter != null) {
                return bluetoothAdapter.getRemoteDevice(mac);
            }
        }
        return null;
    }

    /**
     * Conditions are checked in order and short-circuit, so the package manager is only queried
     * after both manifest permissions and the API level pass.
     */
    public static boolean isBleSupported(Context context) {
        return CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH_ADMIN")
                && CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    public static boolean isSupportBluetooth() {
        // Each flag is read from PackConfig under its key, with the boolean resource of the same
        // name passed as the fallback; either flag being true is enough.
        boolean needBleMeshSupport = PackConfig.getBoolean("is_need_blemesh_support", TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_need_blemesh_support));
        boolean needBleSupport = PackConfig.getBoolean("is_need_ble_support", TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_need_ble_support));
        return needBleMeshSupport || needBleSupport;
    }
}
