/*
 * Service manager annotated with ILight_Scene, whose init does nothing and whose identifier and
 * version methods return fixed strings.
 */
package com.tuya.smart.bizbundle.light_scene;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(ILight_Scene.class)
public class Light_SceneSDK extends AbstractOptimusManager implements ILight_Scene {

    @Override
    public void init(Context context) {

    }

    @Override
    public Object identifier() {
        return "110";
    }

    @Override
    public String version() {
        return "3.34.5-9";
    }
}
