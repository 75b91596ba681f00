// Stand-in for the smart-home SDK's network error handler (not served): tells the user why a
// cloud call failed.
package com.tuya.smart.network.error.api;

import android.content.Context;
import android.widget.Toast;

public class NetworkErrorHandler {

    public static void showErrorTip(Context context, String errorCode, String errorMsg) {
        if (context != null) {
            Toast.makeText(context, errorMsg == null || errorMsg.isEmpty() ? errorCode : errorMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
