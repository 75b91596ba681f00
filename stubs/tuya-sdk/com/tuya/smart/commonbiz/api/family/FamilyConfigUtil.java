// Part of the stand-in for the smart-home SDK's family module (not served): the app's home
// configuration. This app manages homes (a user has homes with members and rooms).
package com.tuya.smart.commonbiz.api.family;

public class FamilyConfigUtil {

    public static boolean isSupportHomeManager() {
        return true;
    }
}
