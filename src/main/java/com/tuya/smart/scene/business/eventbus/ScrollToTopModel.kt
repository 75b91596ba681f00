package com.tuya.smart.scene.business.eventbus

import com.tuya.smart.scene.model.constant.SceneType

/**
 * Posted on the SDK's event bus when a scene of this type was added from outside its list: the
 * list goes back to the top and reloads.
 */
class ScrollToTopModel(val sceneType: SceneType?)
