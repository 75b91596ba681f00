// Stand-in for the smart-home SDK's mall business bundle contract (not served). The mall is not
// part of this app, so nothing registers it.
package com.tuya.smart.tuyamall.api;

import com.tuya.smart.api.service.MicroService;

public abstract class TuyaMallService extends MicroService {

    /** the address of the user's page in the mall */
    public abstract String getMallUserCenterUrl();
}
