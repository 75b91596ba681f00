/*
 * Calls the hidden setPairingConfirmation on the device through reflection and returns its boolean
 * result. A method that btClass does not declare, or a failed invocation, is thrown to the caller.
 */
package com.fenlanor.openui.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth calls the platform keeps hidden, made through reflection.
 */
public class ClsUtils {

    /** Confirms (or refuses) the pairing the device asks for, without asking the user. */
    public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice device, boolean confirm) throws Exception {
        Method method = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
        return (Boolean) method.invoke(device, confirm);
    }
}
