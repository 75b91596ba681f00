package com.tuya.smart.scene.business.eventbus

/**
 * Posted on the SDK's event bus when a scene was made from a recommendation: the construct guide
 * closes.
 */
class CloseConstructModel
