/*
 * Supplies the rows of a scene app widget's collection view, reading the scene list from
 * WidgetDataManager on create and on every data-set change. Each row is built once per data hash
 * and cached in viewHolders, so later calls reuse the same RemoteViews and only reapply the text
 * color. Icons load asynchronously through FrescoUtils and are set on the cached view. Each
 * finished, failed or skipped load bumps a shared counter that restarts when position 0 is
 * requested. When the counter reaches the list size, the widget service is asked to refresh with
 * SCENE_ICON_LOADED so the rows are drawn again with their bitmaps.
 */
package com.tuya.smart.scene.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.service.SceneWidgetService
import com.tuya.smart.scene.business.util.FrescoUtils
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.theme.TyTheme
import java.util.concurrent.atomic.AtomicInteger
import kotlin.ranges.coerceAtMost

class SceneWidgetRemoteService : RemoteViewsService() {

    companion object{
        private const val TAG = "SceneWidgetRemoteService"
    }

    /**
     * Each call builds a new factory bound to the application context and the widget's intent.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        L.d(TAG, "onGetViewFactory")
        return SceneRemoteViewsFactory(applicationContext, intent)
    }

    class SceneRemoteViewsFactory(val context: Context, val intent: Intent) : RemoteViewsFactory {
        private lateinit var manualList: List<WidgetSceneData>
        /**
         * Rows keyed by the hashCode of their data item, so two items with equal hashes share one
         * RemoteViews; entries are not removed in the shown code.
         */
        private val viewHolders: MutableMap<Int, RemoteViews> = mutableMapOf()
        /**
         * Icon loads finished since the last request for position 0; tryNotifyRefresh compares it
         * with the list size.
         */
        private val count = AtomicInteger(0)

        /**
         * Pixel sizes of the rounded icon, capped at 180 and 45; a 200px dimension yields 180, a
         * 120px one stays 120.
         */
        private val size = context.resources.getDimensionPixelOffset(R.dimen.scene_widget_item_size).coerceAtMost(180)
        private val radius = context.resources.getDimensionPixelOffset(R.dimen.scene_widget_item_radius).coerceAtMost(45)

        override fun onCreate() {
            L.d(TAG, "onCreate")
            // manualList is lateinit, so this must run before getCount or getViewAt read it.
            manualList = WidgetDataManager.getWidgetSceneList()
        }

        override fun onDataSetChanged() {
            L.d(TAG, "onDataSetChanged")
            manualList = WidgetDataManager.getWidgetSceneList()
        }

        override fun onDestroy() {
            L.d(TAG, "onDestroy")
        }

        override fun getCount(): Int {
            L.d(TAG, "getCount")
            return manualList.size
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.scene_widget_item_loading)
        }

        override fun getViewAt(position: Int): RemoteViews {
            L.e(TAG, "getViewAt, Widget position: $position")
            // A request for position 0 starts a new pass, so the counter restarts and counts only
            // this pass's icon loads.
            if (position == 0) count.set(0)
            val data = manualList[position]
            // On a cache hit only the text color is reapplied, so a theme change reaches reused
            // rows; no icon is loaded and the counter does not advance.
            val remoteView = viewHolders[data.hashCode()]?.apply {
                setTextColor(R.id.tv_widget_item, TyTheme.B1().n2)
            } ?: run {
                RemoteViews(context.packageName, R.layout.scene_widget_item).apply {
                    // setting text into textView
                    setTextColor(R.id.tv_widget_item, TyTheme.B1().n2)
                    // executeStatus is the label; WidgetDataManager fills it with the scene name.
                    setTextViewText(R.id.tv_widget_item, data.executeStatus)

                    // load scene icon.
                    displayImage(this, data, context)

                    // set fill in intent when item click.
                    val fillInIntent = Intent().apply {
                        // This intent merges with the widget's pending intent template, so a click
                        // on this row carries its scene id.
                        putExtra(SceneAppWidget.EXTRA_MANUAL_ID, data.id)
                    }
                    setOnClickFillInIntent(R.id.ll_widget_item, fillInIntent)
                }.apply {
                    // Cached so that the bitmap the icon callback later sets on this same object
                    // is shown when the refresh asks for the row again.
                    viewHolders[data.hashCode()] = this
                }
            }
            return remoteView
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * Load scene icon.
         */
        private fun displayImage(remoteView: RemoteViews, data: WidgetSceneData, context: Context) {
            // With a null icon nothing is loaded, but the counter is still advanced for this item.
            data.icon?.let { it ->
                FrescoUtils.downloadCachedBitmap(context, it, { bitmap ->
                    setBitmapIcon(remoteView, bitmap, data)
                    tryNotifyRefresh()
                }, {
                    // A failed download falls back to the default icon and still counts, so one
                    // failure does not hold back the refresh.
                    setBitmapIcon(remoteView, null, data)
                    tryNotifyRefresh()
                })
            } ?: tryNotifyRefresh()
        }

        private fun setBitmapIcon(remoteView: RemoteViews, bitmap: Bitmap?, data: WidgetSceneData) {
            val scaleBitmap = if (bitmap != null) {
                // Both the downloaded and the default bitmap pass through the same color filter.
                SceneUtil.getBitmapWithColorFilter(bitmap)
            } else {
                val drawable = BitmapFactory.decodeResource(context.resources, R.drawable.ty_default_widget_icon)
                SceneUtil.getBitmapWithColorFilter(drawable)
            }

            // displayColor holds hex digits without alpha; prefixing "#FF" makes it opaque, e.g.
            // "1E90FF" becomes "#FF1E90FF". An empty color leaves the placeholder resource.
            val bitmapRound = if (data.displayColor.isNotEmpty()) {
                SceneUtil.getBitmap(size, radius, Color.parseColor("#FF" + data.displayColor), scaleBitmap)
            } else null

            if (bitmapRound != null) {
                remoteView.setImageViewBitmap(R.id.iv_widget_item, bitmapRound)
            } else {
                remoteView.setImageViewResource(R.id.iv_widget_item, R.drawable.ty_default_widget_devcie)
            }
        }

        private fun tryNotifyRefresh() {
            val incrementAndGet = count.incrementAndGet()
            // With three items, the third completion triggers the refresh; any later completion in
            // the same pass triggers it again.
            if (incrementAndGet >= manualList.size) {
                L.i(TAG, "All icons loaded. size: ${manualList.size}")
                // If no SceneWidgetService is registered, the result is null and no refresh is
                // sent.
                val webCacheService = MicroContext.findServiceByInterface<SceneWidgetService>(SceneWidgetService::class.java.name)
                webCacheService?.refreshWidgetWithAction(context, SceneAppWidget.SCENE_ICON_LOADED)
            }
        }
    }
}
