/*
 * Top-level helpers that each pack an event into a Bundle and run it through UrlRouter with the
 * "panelAction" target. Three helpers send the "autoEvent" action and differ only in the autoType
 * code and in whether the application context or a caller-given context is used. The other two
 * send scene-creation results. sceneId is never put in the bundle as null.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.os.Bundle

import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter

/**
 * autoType codes placed in the "autoEvent" bundle for create, delete and edit.
 */
const val AUTO_TYPE_CREATE = 0
const val AUTO_TYPE_DELETE = 1
const val AUTO_TYPE_EDIT = 2

fun autoAction(sceneId: String?) {
    val bundle = Bundle()
    bundle.putString("action", "autoEvent")
    bundle.putString(
        "sceneId",
        if (sceneId == null || sceneId.isEmpty()) "" else sceneId
    )
    bundle.putInt("autoType", AUTO_TYPE_CREATE)
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            MicroContext.getApplication(),
            "panelAction", bundle
        )
    )
}

fun createZigbee(isSuc: Boolean) {
    val bundle = Bundle()
    bundle.putString("action", "createScene")
    bundle.putBoolean("suc", isSuc)
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            MicroContext.getApplication(),
            "panelAction", bundle
        )
    )
}

/**
 * Same bundle as autoAction except that autoType is AUTO_TYPE_EDIT and the router is built with
 * the caller's context, which may be null.
 */
fun editAuto(context: Context?, sceneId: String?) {
    val bundle = Bundle()
    bundle.putString("action", "autoEvent")
    bundle.putString(
        "sceneId",
        if (sceneId == null || sceneId.isEmpty()) "" else sceneId
    )
    bundle.putInt("autoType", AUTO_TYPE_EDIT)
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            context,
            "panelAction", bundle
        )
    )
}

fun sceneAction(action: String, result: Boolean, sceneId: String?, sceneType: String?) {
    val bundle = Bundle()
    bundle.putString("action", "ty_panel_scene_create")
    bundle.putString("sceneAction", action)
    bundle.putBoolean("result", result)
    bundle.putString(
        "sceneId",
        if (sceneId == null || sceneId.isEmpty()) "" else sceneId
    )
    // Unlike sceneId, sceneType is stored as given, so a null type goes into the bundle as null.
    bundle.putString("sceneType", sceneType)
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            MicroContext.getApplication(),
            "panelAction", bundle
        )
    )
}

fun sceneDelete(context: Context?, sceneId: String?) {
    val bundle = Bundle()
    bundle.putString("action", "autoEvent")
    bundle.putString(
        "sceneId",
        if (sceneId == null || sceneId.isEmpty()) "" else sceneId
    )
    bundle.putInt("autoType", AUTO_TYPE_DELETE)
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            context,
            "panelAction", bundle
        )
    )
}
