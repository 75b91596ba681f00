/*
 * Each method builds a route by name with a Bundle of extras and hands it to UrlRouter, except
 * launchApp and launchGoogleComment, which start plain intents. Methods without a request code
 * start a screen and expect nothing back.
 */
package com.tuya.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tuya.smart.api.router.UrlRouter

/**
 * Screens of the host app that scene screens open, through the framework's routes.
 */
object RouterManager {

    /** the app itself, from outside it (the home-screen widget) */
    fun launchApp(context: Context) {
        // With no launch intent for the package nothing starts; NEW_TASK is needed because the
        // context may not be an activity.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    fun launchWebContent(context: Context, url: String?) {
        // The web page gets the url under the "Uri" key, and a null url is passed on as given.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", Bundle().apply { putString("Uri", url) }))
    }

    /** a shop page whose result (a purchase) comes back with the request code */
    fun launchServiceShopping(activity: Activity, url: String?, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "tuyaweb", Bundle().apply { putString("Uri", url) }, requestCode))
    }

    fun launchPersonInfo(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "personal_info"))
    }

    /** asks for the location permissions a geofence needs */
    fun launchGeoPermission(activity: Context, requestCode: Int) {
        // The context is passed as the route's origin, and the outcome returns under requestCode.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "request_permission_activity", Bundle(), requestCode))
    }

    /** picks a point on the map; the point comes back with the request code */
    fun launchLocationMap(activity: Activity, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_geofence", Bundle(), requestCode))
    }

    /** the home's settings, to set its location */
    fun launchFamilyUpdateMap(activity: Activity, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "familyAction", Bundle().apply {
            putString("action", "update_map")
        }, requestCode))
    }

    /** the app's page in the store */
    fun launchGoogleComment(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no store app that handles market: links, startActivity would throw
        // ActivityNotFoundException, so the intent is checked first and nothing happens.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
