/*
 * Service manager annotated with IOta, whose init does nothing and whose identifier and version
 * methods return fixed strings.
 */
package com.tuya.smart.bizbundle.ota;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(IOta.class)
public class OtaSDK extends AbstractOptimusManager implements IOta {

    @Override
    public void init(Context context) {

    }

    @Override
    public Object identifier() {
        return "42";
    }

    @Override
    public String version() {
        return "3.34.5-9";
    }
}
