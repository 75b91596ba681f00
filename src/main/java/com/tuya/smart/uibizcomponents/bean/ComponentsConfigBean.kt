package com.tuya.smart.uibizcomponents.bean

import com.alibaba.fastjson.JSONObject

/**
 * One component's entry of the UI config: its settings ("feature").
 */
class ComponentsConfigBean {
    var feature: JSONObject? = null
}
