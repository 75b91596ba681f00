// Stand-in for the smart-home SDK's advertisement business bundle contract (not served). This app
// shows no ads of that bundle, so nothing registers an implementation and look-ups answer null.
package com.tuya.smart.advertisement.api;

import android.content.Context;
import android.view.View;

import com.tuya.smart.advertisement.api.view.IADDialog;
import com.tuya.smart.api.service.MicroService;

public abstract class AbsAdvertisementService extends MicroService {

    /** the ad banner of a page, or null when there is none */
    public abstract View getADBannerView(Context context, String page);

    /** the ad dialog of a page, or null when there is none */
    public abstract IADDialog getADDialogView(Context context, String page);
}
