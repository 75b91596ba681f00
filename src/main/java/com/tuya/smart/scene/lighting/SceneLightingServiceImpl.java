/*
 * Opens LightingSceneCreateActivity in edit mode or create mode. Edit mode wraps the given
 * TuyaLightSceneBean in a LightSmartSceneBean and stores it in the LightSceneDataModelManager
 * singleton as the bean being edited. It also sets the "isEdit" extra to true. Create mode leaves
 * the manager alone; SceneLightingApp resets it before calling. Both methods launch the same way.
 * From a context that is not an Activity, the intent gets FLAG_ACTIVITY_NEW_TASK and a plain
 * startActivity. From an Activity, a request code above zero starts it for a result, and any other
 * code starts it plainly.
 */
package com.tuya.smart.scene.lighting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.api.SceneLightingService;
import com.tuya.smart.tymodule_annotation.TYService;
import com.syteno.stencil.utils.ActivityUtils;

@TYService("com.tuya.smart.scene.lighting.api.SceneLightingService")
public class SceneLightingServiceImpl extends SceneLightingService {
    @Override
    public void editSceneLightingActivity(Context context, TuyaLightSceneBean syteNoSceneBean, int requstCode) {
        Intent intent1 = new Intent();
        intent1.setClass(context, LightingSceneCreateActivity.class);
        intent1.putExtra("isEdit", true);
        LightSmartSceneBean lightSmartSceneBean = new LightSmartSceneBean(syteNoSceneBean);
        // The bean is stored before the activity is launched, so it is already in place when the
        // screen opens.
        LightSceneDataModelManager.getInstance().setCurEditLightSmartSceneBean(lightSmartSceneBean);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity. The request code is ignored on this path because there is no calling
        // activity to receive a result.
        if (!(context instanceof Activity)) {
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else {
            // Only a positive code asks for a result. For example, -1 or 0 leads to a plain start.
            if (requstCode > 0) {
                ActivityUtils.startActivityForResult((Activity) context, intent1, requstCode, 0, false);
            } else {
                ActivityUtils.startActivity((Activity) context, intent1, 0, false);
            }
        }

    }

    @Override
    public void gotoSceneLightingActivity(Context context, int requstCode) {
        Intent intent = new Intent();
        intent.setClass(context, LightingSceneCreateActivity.class);
        // Same launch rule as editSceneLightingActivity: a context that is not an Activity gets
        // NEW_TASK, and only a positive request code from an Activity waits for a result.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (requstCode > 0) {
                ActivityUtils.startActivityForResult((Activity) context, intent, requstCode, 0, false);
            } else {
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            }
        }
    }
}
