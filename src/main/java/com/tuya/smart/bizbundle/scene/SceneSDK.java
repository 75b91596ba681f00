/*
 * Service manager annotated with IScene, whose init does nothing and whose identifier and version
 * methods return fixed strings.
 */
package com.tuya.smart.bizbundle.scene;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(IScene.class)
public class SceneSDK extends AbstractOptimusManager implements IScene {

    @Override
    public void init(Context context) {

    }

    @Override
    public Object identifier() {
        return "39";
    }

    @Override
    public String version() {
        return "3.34.5-9";
    }
}
