/*
 * Pairs each configuration mode with an integer type code; getFromType scans the constants in
 * declaration order and returns null when no code matches.
 */
package com.tuya.smart.activator.guide.api.constant

enum class ConfigModeEnum(var type: Int) {
    EZ(1),
    AP(2),
    ZIGSUB(3),
    QC(4),
    NB(5),
    GPRS(6),
    BT(7),
    WN(8),
    SUB433(9),
    QRCODE(10),
    QC_NO_WIFI(11),
    WA(12),
    BT_QRCODE(13),

    BLE(100),
    BLE_WIFI(101),
    MESH_GW(102);

    companion object {

        @JvmStatic
        fun getFromType(type: Int): ConfigModeEnum? {
            // The first constant whose type equals the argument wins. Unknown codes such as 0 or
            // 14 fall through to null.
            for (cme in values()) {
                if (cme.type == type) {
                    return cme
                }
            }
            return null
        }
    }
}
