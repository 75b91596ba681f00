// Stand-in for the smart-home SDK's native library loader (not served): loads a native library of
// the app; the camera modules' native parts are simulated here, so a missing one is only logged.
package com.tuya.smart.security.load;

import android.util.Log;

public class TuyaLibraryLoader {
    public static void securityLoadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            Log.w("TuyaLibraryLoader", "no native library " + libName);
        }
    }
}
