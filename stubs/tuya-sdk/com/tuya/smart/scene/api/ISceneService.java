// Stand-in for the smart-home cloud SDK's scene library (not served): the entry to its scene
// services (scenes, extension, devices, conditions, actions, logs, recommendations).
package com.tuya.smart.scene.api;

import com.tuya.smart.scene.lib.service.ActionService;
import com.tuya.smart.scene.lib.service.BaseService;
import com.tuya.smart.scene.lib.service.ConditionService;
import com.tuya.smart.scene.lib.service.DeviceService;
import com.tuya.smart.scene.lib.service.ExecuteService;
import com.tuya.smart.scene.lib.service.ExtService;
import com.tuya.smart.scene.lib.service.LogService;
import com.tuya.smart.scene.lib.service.recommend.RecommendService;

public interface ISceneService {
    BaseService baseService();

    ExtService extService();

    DeviceService deviceService();

    ConditionService conditionService();

    ActionService actionService();

    LogService logService();

    RecommendService recommendService();

    ExecuteService executeService();
}
