// Part of the stand-in for the smart-home SDK's utilities (not served): the family screens' toast.
package com.tuya.smart.utils;

import android.app.Activity;
import android.widget.Toast;

public class FamilyToastUtil {

    public static void showFaimlyToast(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
