// Part of the stand-in for the smart-home cloud SDK (not served): the cloud regions an account may
// be served from, for a country.
package com.tuya.smart.android.user.api;

import java.util.List;

public interface IGetRegionCallback {
    void onSuccess(List<String> regions);

    void onError(String code, String error);
}
