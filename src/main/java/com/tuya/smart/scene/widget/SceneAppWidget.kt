/*
 * Drives a home-screen widget that lists manual scenes and runs one when tapped. updateAppWidget
 * builds the RemoteViews: a title that launches the app and, when logged in, a grid fed by
 * SceneWidgetRemoteService with a broadcast template for taps. SceneAppWidget handles those
 * broadcasts: onUpdate starts one shared coroutine that reloads the manual list into
 * WidgetDataManager whenever the relation id changes, and EXECUTE_MANUAL runs a scene while its
 * list entry's status text moves through executing, executed or failed, and back to its title.
 * updateWidget and refreshWidget both end in onUpdate.
 */
package com.tuya.smart.scene.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.tuya.smart.theme.TyTheme
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.RouterManager
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.tuya.smart.scene.core.domain.home.CheckHomeBeanUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

/**
 * Rebuilds the whole widget view for the given ids; isLogin picks the tip text and whether the
 * grid or a tap-anywhere launch area is shown.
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
    launchAppIntent.action = SceneAppWidget.LAUNCH_APP
    // Android 12 and later require an explicit mutability flag; both PendingIntents use request
    // code 0 and differ only by action, which is enough for the system to keep them apart.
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
        // When the adapter yields no items, the tip view, set above to the no-scene text, is shown
        // instead.
        views.setEmptyView(R.id.gv_widget_scene, R.id.tv_widget_tip)
        val executeIntent = Intent(context, SceneAppWidget::class.java)
        executeIntent.action = SceneAppWidget.EXECUTE_MANUAL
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
        // The template is mutable on Android 12+ so each grid item's fill-in intent can be merged
        // into it before the broadcast reaches onReceive.
        views.setPendingIntentTemplate(R.id.gv_widget_scene, executePendingIntent)
    } else {
        views.setViewVisibility(R.id.gv_widget_scene, View.GONE)
        views.setViewVisibility(R.id.tv_widget_tip, View.VISIBLE)
        views.setOnClickPendingIntent(R.id.fl_widget_content, launchAppPendingIntent)
    }
    // With a null manager nothing is drawn.
    appWidgetManager?.updateAppWidget(appWidgetIds, views) ?: Unit
}

/**
 * RemoteViews applies these through the named view setters, and the theme colors are read again on
 * every rebuild.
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
 * Sends ACTION_APPWIDGET_UPDATE with every id of this provider, which AppWidgetProvider routes to
 * onUpdate; an empty id array still sends the broadcast.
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

/**
 * Hilt's generated base injects the fields below when onReceive runs, so they are usable only
 * after super.onReceive.
 */
@AndroidEntryPoint(AppWidgetProvider::class)
class SceneAppWidget : Hilt_SceneAppWidget() {

    @Inject
    lateinit var checkHomeBeanUseCase: CheckHomeBeanUseCase

    @Inject
    lateinit var loadNormalManualListUseCase: LoadNormalManualListUseCase

    @Inject
    lateinit var executeManualUseCase: ExecuteManualUseCase

    private val mHomeService: ITuyaHomePlugin by lazy {
        PluginManager.service(ITuyaHomePlugin::class.java)
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling the others in this scope; the
     * scope belongs to this receiver instance and is cancelled in onDisabled.
     */
    private val job = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + job)


    /**
     * Starts from the cached relation id and follows RelationUtil's flow while collected; the sync
     * job restarts its loading on each new value.
     */
    private val relationId: StateFlow<Long> = RelationUtil.getRelationId().stateIn(
        coroutineScope, whileViewSubscribed, RelationUtil.relationId
    )


    /**
     * Blank ids are ignored; a scene found in the cached manual list runs at once, otherwise the
     * list is reloaded and a scene still missing is dropped without notice.
     */
    private fun executeManual(sceneId: String, context: Context) {
        if (sceneId.isBlank()) return
        val executeScene = WidgetDataManager.manualList.find { it.id == sceneId }
        L.d(TAG, "found executeScene: $executeScene")
        if (executeScene != null) {
            executeScene(context, executeScene, sceneId)
        } else {
            // The cached list may be stale, so reload it and look the scene up again
            coroutineScope.launch {
                L.d(TAG, "test")
                val relationId = RelationUtil.relationId
                L.d(TAG, "relationId: $relationId")
                // The home check runs and its result is ignored before only the first emitted
                // manual list is taken; a null list leaves the cache empty.
                checkHomeBeanUseCase.invoke(relationId).getData()
                L.d(TAG, "checkHomeBeanUseCase executed when executeManual.")
                val oneShot = loadNormalManualListUseCase.invoke(relationId).first()
                L.d(TAG, "oneShot: $oneShot")
                L.i(TAG, "recover manualList from usecase, scene list: ${oneShot.getData()}")
                WidgetDataManager.manualList = oneShot.getData() ?: emptyList()
                val executeScene =
                    WidgetDataManager.manualList.find { scene ->
                        L.d(TAG, "finding sceneId: $sceneId")
                        scene.id == sceneId
                    }
                if (executeScene != null) {
                    L.d(TAG, "refound executeScene: $executeScene")
                    executeScene(context, executeScene, sceneId)
                }
            }
        }
    }

    /**
     * Shows progress through the matching WidgetDataManager entry: its status becomes executing,
     * then executed or failed, then after 500 ms its title again, and the grid is told its data
     * changed after each step. When no entry matches, only the scene runs.
     */
    private fun executeScene(
        context: Context,
        executeScene: NormalScene,
        sceneId: String
    ) {
        // The ids are read here so every notify in the coroutine targets the widgets present at
        // the tap.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, SceneAppWidget::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        coroutineScope.launch {
            val sceneBeanFromList =
                WidgetDataManager.widgetSceneList?.find { it.id == sceneId }

            sceneBeanFromList?.executeStatus = context.getString(R.string.widget_scene_executing)
            appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetIds,
                R.id.gv_widget_scene
            )
            val executeManualResult = executeManualUseCase.invoke(executeScene)
            delay(100)
            // Only EXECUTE_PUSH_COMPLETE counts as success; any other status, including no data,
            // shows the failure text.
            if (executeManualResult.getData() == ExecuteStatus.EXECUTE_PUSH_COMPLETE) {
                sceneBeanFromList?.executeStatus =
                    context.getString(R.string.widget_scene_executed)
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetIds,
                    R.id.gv_widget_scene
                )
            } else {
                L.i(TAG, "executeResult: ${executeManualResult.getData()}")
                sceneBeanFromList?.executeStatus =
                    context.getString(R.string.widget_scene_execute_fail)
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetIds,
                    R.id.gv_widget_scene
                )
            }
            delay(500)
            sceneBeanFromList?.executeStatus = sceneBeanFromList?.title ?: ""
            appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetIds,
                R.id.gv_widget_scene
            )
        }
    }


    /**
     * Runs when the last widget is removed. The sync job lives in the companion and may come from
     * another instance's scope, so it is cancelled and cleared explicitly, which lets the next
     * onUpdate start a fresh one.
     */
    override fun onDisabled(context: Context) {
        L.d(TAG, "onDisabled")
        UIUtil.unregisterThemeCallback()
        syncSceneListJob?.cancel()
        syncSceneListJob = null
        coroutineScope.cancel()
        super.onDisabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        L.e(TAG, "onReceive")
        // Must run first: it injects the use cases and dispatches system actions such as update
        // and disabled to the callbacks.
        super.onReceive(context, intent)
        UIUtil.registerThemeCallback {
            updateWidget(context)
        }
        L.e(TAG, intent.action)
        when (intent.action) {
            LAUNCH_APP -> {
                RouterManager.launchApp(context)
            }

            LOGIN_OR_LOGOUT -> {
                updateWidget(context)
            }

            EXECUTE_MANUAL -> {
                // A missing id becomes an empty string, which executeManual ignores.
                executeManual(intent.getStringExtra(EXTRA_MANUAL_ID) ?: "", context)
            }

            SCENE_ICON_LOADED -> {
                updateWidget(context)
            }
        }
    }

    /**
     * When logged in, starts the list sync once across all instances; the view is rebuilt on every
     * call either way.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        L.d(TAG, "onUpdate")
        if (RelationUtil.isLogin()) {
            val syncSceneListJobCopy = syncSceneListJob
            if (syncSceneListJobCopy == null) {
                L.d(TAG, "syncSceneListJob is null")
                // collectLatest cancels the running block, including its inner collect, when the
                // relation id changes; the 1 s delay precedes the home check for each id.
                syncSceneListJob = coroutineScope.launch {
                    relationId.collectLatest {
                        delay(1000)
                        checkHomeBeanUseCase.invoke(it).getData()
                        L.d(TAG, "checkHomeBeanUseCase executed.")
                        // conflate drops lists that arrive during the 2 s wait, e.g. lists A, B
                        // and C in quick succession leave A then C processed. The manager and ids
                        // are those of the onUpdate call that started the job.
                        loadNormalManualListUseCase.invoke(it).conflate().collect {
                            delay(2000)
                            L.i(TAG, "onUpdate, collect scene list: ${it.getData()}")
                            WidgetDataManager.manualList = it.getData() ?: emptyList()
                            appWidgetManager?.notifyAppWidgetViewDataChanged(
                                appWidgetIds,
                                R.id.gv_widget_scene
                            )
                        }
                    }
                }
            } else {
                L.i(TAG, "syncSceneListJob isActive: ${syncSceneListJobCopy.isActive}")
            }
        }


        updateAppWidget(
            context,
            appWidgetManager,
            appWidgetIds,
            RelationUtil.isLogin()
        )
    }


    companion object {
        private const val TAG = "SceneAppWidget"

        /**
         * Kept in the companion so later receiver instances see whether a sync is running and
         * onDisabled can cancel it.
         */
        private var syncSceneListJob: Job? = null

        fun refreshWidget(context: Context) {
            refreshWidgetWithAction(context, LOGIN_OR_LOGOUT)
        }

        /**
         * Sends an explicit broadcast to this provider with the given action; LOGIN_OR_LOGOUT and
         * SCENE_ICON_LOADED lead to updateWidget and so to onUpdate.
         */
        fun refreshWidgetWithAction(context: Context, action: String) {
            context.applicationContext.sendBroadcast(Intent(context, SceneAppWidget::class.java).apply {
                this.action = action
            })
        }

        const val LAUNCH_APP = "scene_widget_action_launch_app"
        const val LOGIN_OR_LOGOUT = "scene_widget_action_login_or_logout"
        const val EXECUTE_MANUAL = "scene_widget_action_execute_manual"
        const val SCENE_ICON_LOADED = "scene_widget_action_icon_refresh"
        const val EXTRA_MANUAL_ID = "extra_scene_widget_manual_id"
    }
}
