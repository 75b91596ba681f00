/*
 * Maps a strategy code to a shared converter instance; any other code yields null.
 */
package com.tuya.smart.centralcontrol

import java.io.Serializable

/**
 *func: 转换器泛型类
 **/
class ParserRegistry<C> : Serializable {

    companion object {
        fun <C> getParser(strategyCode: String):AbstractColorConverter? {
            when (strategyCode) {
                 "dj_v2_color_alg" -> return HexColorConverter.instance
                 "dj_v1_hsv_alg" -> return HsvColorConverter.instance
            }
            return null
        }

    }


}
