package com.tuya.smart.activator.core.api.constant

/**
 * 设备激活错误码
 */
enum class TyDeviceActiveErrorCode(val errorCode: String) {

        /**
         * 数据格式错误
         */
        DATA_FORM_ERROR("1"),

        /**
         * 未找到路由（手机未连接 wifi）
         */
        NOT_FOUND_ROUTER("2"),

        /**
         * 路由的 wifi 密码错误
         */
        WIFI_PASSWORD_ERROR("3"),

        /**
         * 不能连接 2.4G 路由器
         */
        CANNOT_NOT_CONNECT_ROUTER("4"),

        /**
         * DHCP IP 获取失败
         */
        DHCP_DISPATCH_FAIL("5"),

        /**
         * 不能连接到云端
         */
        CONNOT_NOT_CONNECT_CLOUDY("6"),

        /**
         * 网关下子设备超限
         */
        SUB_DEV_OVER_LIMIT("7"),

        /**
         * 超时
         */
        TIMEOUT("1006"),

        /**
         * MESH 组网失败，可以重试
         */
        MESH_FAILURE_CAN_RETRY("10000"),

        /**
         * 业务网络错误
         */
        BUSINESS_NETWORK_ERROR("10001"),

        /**
         * 无效参数
         */
        INVALID_PARAMETER("10002"),


        /**
         * 获取 token 失败
         */
        GET_TOKEN_FAILURE("10003")


}
