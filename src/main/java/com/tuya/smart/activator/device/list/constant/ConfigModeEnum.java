package com.tuya.smart.activator.device.list.constant;

public enum ConfigModeEnum {
    // 快联配置模式
    EZ(1),
    // AP 配置模式
    AP(2),
    // Zigbee子设备配置模式
    ZIGSUB(3),
    // QC配置模式
    QC(4),
    // NB 配置模式
    NB(5),
    // GPRS 配置模式
    GPRS(6),
    // 蓝牙
    BT(7),
    // 声波配置模式
    WN(8),
    // 433设备
    SUB433(9),
    // 二维码配置模式
    QRCODE(10),
    // 快联无线模式
    QC_NO_WIFI(11),
    // WA 配置模式
    WA(12),
    // 二维码+蓝牙配置模式
    BT_QRCODE(13),
    // BLE 配置
    BLE(100),
    // BLE+Wi-Fi
    BLE_WIFI(101),
    // Mesh 网关
    MESH_GW(102);

    /**
     * Codes are not contiguous: they run 1 to 13, then 100 to 102.
     */
    int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }

    /**
     * Returns null for any code not listed, so callers must check the result before use.
     */
    public static ConfigModeEnum getFromType(int type) {
        for (ConfigModeEnum result : ConfigModeEnum.values()) {
            if (result.type == type) {
                return result;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
