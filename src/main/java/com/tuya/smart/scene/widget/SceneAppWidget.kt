package com.tuya.smart.scene.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.tuya.smart.theme.TyTheme

/**
 * Builds one view set and pushes it to every given id. A null manager means nothing is updated.
 */
fun updateAppWidget(
    context: Context, appWidgetManager: AppWidgetManager?,
    appWidgetIds: IntArray?, isLogin: Boolean
) {
    val views = RemoteViews(
        context.packageName,
        R.layout.scene_app_widget
    )
    resetColor(views)
    views.setTextViewText(
        R.id.tv_widget_tip,
        context.getString(
            if (isLogin) R.string.widget_scene_no_scene
            else R.string.widget_scene_unlogin
        )
    )
    val launchAppIntent = Intent(context, SceneAppWidget::class.java)
    launchAppIntent.action = "scene_widget_action_launch_app"
    // From Android 12, a PendingIntent must declare its mutability or creation throws.
    val launchAppPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent
            .getBroadcast(
                context, 0, launchAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
    } else {
        PendingIntent
            .getBroadcast(
                context, 0, launchAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
    }
    views.setOnClickPendingIntent(R.id.ll_title, launchAppPendingIntent)
    if (isLogin) {
        views.setViewVisibility(R.id.gv_widget_scene, View.VISIBLE)
        val svcIntent = Intent(context, SceneWidgetRemoteService::class.java)
        views.setRemoteAdapter(R.id.gv_widget_scene, svcIntent)
        // The tip shows when the adapter has no items, which is why the logged-in text reads "no
        // scene".
        views.setEmptyView(R.id.gv_widget_scene, R.id.tv_widget_tip)
        val executeIntent = Intent(context, SceneAppWidget::class.java)
        executeIntent.action = "scene_widget_action_execute_manual"
        // Both broadcasts use request code 0 but differ in action, so they stay distinct
        // PendingIntents. The template is mutable so each item's fill-in intent can be merged into
        // it.
        val executePendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent
                    .getBroadcast(
                        context, 0,
                        executeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
            } else {
                PendingIntent
                    .getBroadcast(
                        context, 0,
                        executeIntent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
            }
        views.setPendingIntentTemplate(R.id.gv_widget_scene, executePendingIntent)
    } else {
        views.setViewVisibility(R.id.gv_widget_scene, View.GONE)
        views.setViewVisibility(R.id.tv_widget_tip, View.VISIBLE)
        // When logged out, the whole content area opens the app.
        views.setOnClickPendingIntent(R.id.fl_widget_content, launchAppPendingIntent)
    }
    appWidgetManager?.updateAppWidget(appWidgetIds, views) ?: Unit
}

/**
 * These setters are called by method name through RemoteViews, and the theme is read on each
 * update.
 */
private fun resetColor(views: RemoteViews) {
    views.setInt(
        R.id.tv_widget_app_name, "setTextColor",
        TyTheme.B2().n1
    )
    views.setInt(
        R.id.tv_widget_connector, "setTextColor",
        TyTheme.B2().n1
    )
    views.setInt(
        R.id.tv_widget_name, "setTextColor",
        TyTheme.B2().n1
    )
    views.setInt(
        R.id.tv_widget_tip, "setTextColor",
        TyTheme.B1().n2
    )
    views.setInt(
        R.id.tv_line, "setBackgroundColor",
        TyTheme.B2().n7
    )
    views.setInt(
        R.id.ll_title, "setBackgroundColor",
        TyTheme.b2
    )
    views.setInt(
        R.id.ll_scene_content, "setBackgroundColor",
        TyTheme.b1
    )
}

/**
 * Redraws every placed instance of this widget through its own update broadcast. The broadcast is
 * still sent when no instances exist.
 */
internal fun updateWidget(context: Context) {
    val intent = Intent(context.applicationContext, SceneAppWidget::class.java)
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    val ids = AppWidgetManager
        .getInstance(context.applicationContext)
        .getAppWidgetIds(
            ComponentName(
                context.applicationContext,
                SceneAppWidget::class.java
            )
        )
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    context.applicationContext.sendBroadcast(intent)
}
