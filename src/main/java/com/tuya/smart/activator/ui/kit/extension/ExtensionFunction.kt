/*
 * Extension helpers for the activator UI: pixel/dp conversion, resource lookups, activity
 * launching that tolerates non-Activity contexts, Wi-Fi band checks, permission checks, and
 * assembly of hotspot SSID patterns. getSuitableAPList merges names from the current activator
 * category with a value from assets, a theme attribute or pack config, in that priority order.
 */
package com.tuya.smart.activator.ui.kit.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.AssetsUtils
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.utils.ActivityUtils

/**
 * px to dp
 */
fun Int.px2dp(ctx: Context): Float {
    ctx.resources.run {
        // Divides by density, e.g. 90 px at density 3.0 gives 30f.
        return this@px2dp.div(displayMetrics.density)
    }
}

/**
 * get resource bool
 */
fun @receiver:androidx.annotation.BoolRes Int.res2Bool(ctx: Context): Boolean {
    ctx.resources.run {
        return this.getBoolean(this@res2Bool)
    }
}

/**
 * get resource color
 */
@ColorInt
fun @receiver:ColorRes Int.res2Color(ctx: Context): Int {
    return ContextCompat.getColor(ctx, this)
}

/**
 * set text color by resource
 */
fun TextView.setTextColorByResource(@ColorRes resId: Int) {
    setTextColor(resId.res2Color(this.context))
}

/**
 * get resource string
 */
fun @receiver:StringRes Int.res2String(ctx: Context): String {
    ctx.resources.run {
        return this.getString(this@res2String)
    }
}

/**
 * dp to px,exchange method
 */
fun Float.dp2px(ctx: Context): Int {
    ctx.resources.run {
        // The product is truncated toward zero, e.g. 1.5f at density 3.0 gives 4.5, so 4.
        return (this@dp2px.times(displayMetrics.density)).toInt()
    }
}

/**
 * dp to px,exchange method
 */
fun Int.dp2px(ctx: Context): Int {
    ctx.resources.run {
        return (this@dp2px.times(displayMetrics.density)).toInt()
    }
}

/**
 * startForResultActivity
 */
inline fun <reified T : Activity> Context.startActivityForResult(requestCode: Int) {
    // With a non-Activity context, nothing is launched and no result will arrive.
    if (this is Activity) {
        startActivityForResult(Intent(this, T::class.java), requestCode)
    }
}

/**
 * startActivity,reified:can use T::class
 */
inline fun <reified T : Activity> Context.startActivity() {
    if (this is Activity) {
        startActivity(Intent(this, T::class.java))
    } else {
        // Starting an activity from outside an Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        startActivity(Intent(this, T::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}

/**
 * startActivity
 */
fun <T> Context.startActivityNoArgs(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}

/**
 * start activity for result with animation
 */
fun Context.startActivityForResultWithAnim(intent: Intent, requestCode: Int = -1, direction: Int = 0, finish: Boolean = false) {
    // Non-Activity contexts make this a silent no-op, as in startActivityWithAnim.
    if (this is Activity) {
        ActivityUtils.startActivityForResult(this, intent, requestCode, direction, finish)
    }
}

/**
 * start activity with animation
 */
fun Context.startActivityWithAnim(intent: Intent, direction: Int = 0, finish: Boolean = false) {
    if (this is Activity) {
        ActivityUtils.startActivity(this, intent, direction, finish)
    }
}

/**
 * start activity for result from fragment
 */
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(context, T::class.java), requestCode)
}

/**
 * check is 2.4GHz
 */
fun Int.is24GHz(): Boolean {
    // The bounds are inclusive, e.g. 2437 gives true, while 2400 and 2500 give false.
    return this in (2401..2499)
}

/**
 * check is 5GHz
 */
fun Int.is5GHz(): Boolean {
    // The bounds are inclusive, e.g. 5180 gives true and 4900 gives false.
    return this in (4901..5899)
}

/**
 * finish activity
 */
fun Context.finishActivity() {
    if (this is Activity) {
        this.finish()
    }
}

/**
 * is in apk debug mode
 */
fun Context.isApkInDebug(): Boolean {
    try {
        val info = applicationInfo
        // Infix `and` binds tighter than `!=`, so the flag is masked before the comparison.
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } catch (e: java.lang.Exception) {

    }
    // Any exception while reading applicationInfo is reported as not debuggable.
    return false
}

/**
 * get screen width
 */
fun Context.getScreenWidth(): Int {
    resources.run {
        return this.displayMetrics.widthPixels
    }
}

/**
 * has permission
 */
fun Context.hasPermission(permission: String): Boolean {
    return PermissionUtil.checkSinglePermission(permission, this)
}

/**
 * check gps
 */
fun Context.isGpsOpen(): Boolean {
    return PermissionUtil.checkSystemGPSLocation(this)
}

/**
 * get suitable ap list
 */
fun Context.getSuitableAPList(): List<String> {
    val apSSIDArray = ArrayList<String>()

    val targetActivatorCategory = ActivatorContext.targetActivatorCategory

    // Category hotspot names go in first, so they precede the configured names in the result.
    if (targetActivatorCategory != null && targetActivatorCategory.display != null) {

        val apMode = targetActivatorCategory.display.hotspotName

        if (!TextUtils.isEmpty(apMode)) {

            // Splits on '|' and drops trailing empty pieces, e.g. "A|B|" gives "A-XXXX" and
            // "B-XXXX".
            val apModeArray = apMode!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (str in apModeArray) {
                apSSIDArray.add("$str-XXXX")
            }
        }
    }

    // extract ap list from asset resource
    var apModeStr: String? = AssetsUtils.getDataFromAssets(this, "asset_resource.json")
            .ap_mode_ssid
    // The theme attribute is used only when the asset JSON has no ap_mode_ssid.
    if (apModeStr == null) {
        // default: get hotspot ssid name from attrs
        val typedArray = obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
        apModeStr = typedArray.getString(0)
        // Recycling the TypedArray after reading returns it to the framework pool.
        typedArray.recycle()
    }
    // read ap_mode_ssid from pack config
    val SSIDzonephone = PackConfig.getString("ap_mode_ssid", apModeStr)
    if (TextUtils.isEmpty(SSIDzonephone)) {
        // The fixed fallback entry is added only if the category also supplied nothing.
        if (apSSIDArray.isEmpty()) {
            apSSIDArray.add("SmartLife-XXXX")
        }
    } else {
        SSIDzonephone!!
        val SSIDzonephoneArray = SSIDzonephone.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (str in SSIDzonephoneArray) {
            (str + "-XXXX").let {
                // Skips entries already present, e.g. a category name "A" plus configured "A|B"
                // yields "A-XXXX" and "B-XXXX" once each.
                if (!apSSIDArray.contains(it)) {
                    apSSIDArray.add(it)
                }
            }
        }
    }

    return apSSIDArray
}

/**
 * check location permission
 */
fun PermissionUtil.checkLocationPermission(context: Context, onSuccess: () -> Unit, onFail: () -> Unit) {
    // Fine location is always required; from Android 12 (S) coarse must also be granted. Exactly
    // one callback runs on every path.
    if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                onSuccess()
            } else {
                onFail()
            }
        } else {
            onSuccess()
        }
    } else {
        onFail()
    }
}

/**
 * Cast to T, or null if this is not a T
 */
inline fun <reified T> Any.safelyCast(): T? {
    // Reified T allows a runtime is-check; for generic types only the erased class is tested.
    return when (this) {
        is T -> this
        else -> null
    }
}
