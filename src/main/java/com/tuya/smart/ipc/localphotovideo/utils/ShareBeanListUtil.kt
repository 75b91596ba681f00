/*
 * A singleton holding one nullable album-bean list that any caller can set and read until it is
 * replaced.
 */
package com.tuya.smart.ipc.localphotovideo.utils

import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean

object ShareBeanListUtil {
    /**
     * 本地相册页面传递的数据用它
     */
   var data :List<LocalAlbumBean>? = null
}
