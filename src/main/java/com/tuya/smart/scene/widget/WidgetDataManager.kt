/*
 * Holds the scene list shown by the widget. Setting manualList converts NormalScene items to
 * WidgetSceneData and writes them as JSON plus a count into secure preferences. getWidgetSceneList
 * returns the in-memory list or, when that is empty but a positive count was saved, parses the
 * saved JSON. The restored list is not kept in memory, so each such call parses the JSON again.
 */
package com.tuya.smart.scene.widget

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.scene.model.NormalScene

object WidgetDataManager {

    private const val KEY_PRE_CACHE_BEANS = "key_pre_cache_beans_scene"
    private const val KEY_PRE_CACHE_BEANS_SIZE = "key_pre_cache_beans_scene.size"
    private const val TAG = "WidgetDataManager"

    /**
     * Returns an empty list when nothing is stored, the JSON cannot be parsed, or parsing yields
     * null; entries with an empty executeStatus take their title, or "" when the title is null.
     */
    private fun checkAndRestoreData(): List<WidgetSceneData> {
        val datas = run {
            TYSecurityPreferenceGlobalUtil.getString(KEY_PRE_CACHE_BEANS)?.let {
                L.d(TAG, "Widget scene datas deserialze from, jsonStr: $it")

                try {
                    JSON.parseArray(it, WidgetSceneData::class.java)?.onEach { data ->
                        if (data.executeStatus.isEmpty()) {
                            data.executeStatus = data?.title ?: ""
                        }
                    }
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                    emptyList<WidgetSceneData>()
                }
            }

        }
        return datas ?: emptyList()
    }

    /**
     * A null list writes nothing; the size key is what getWidgetSceneList checks before parsing
     * the JSON.
     */
    private fun saveWidgetSceneData(data: List<WidgetSceneData>?) {
        data?.let {
            val jsonStr = JSON.toJSONString(it)
            L.d(TAG, "Widget scene datas write to, jsonStr: $jsonStr")

            // persist data and relevant size.
            TYSecurityPreferenceGlobalUtil.set(KEY_PRE_CACHE_BEANS_SIZE, it.size)
            TYSecurityPreferenceGlobalUtil.set(KEY_PRE_CACHE_BEANS, jsonStr)
        }
    }

    var manualList = emptyList<NormalScene>()
        // set field -> convert data -> persist data
        set(value) {
            field = value
            // The scene name fills both the title and the executeStatus label.
            val mutableList = value.map { WidgetSceneData(it.coverIcon, it.name, it.name, it.displayColor, it.id) }
            // 持久化数据
            saveWidgetSceneData(mutableList)

            widgetSceneList = mutableList
        }

    internal var widgetSceneList = emptyList<WidgetSceneData>()

    fun getWidgetSceneList(): List<WidgetSceneData> {
        // Setting an empty manualList saves size 0, so an empty list is returned as is rather than
        // restored.
        return if (widgetSceneList.isEmpty() && TYSecurityPreferenceGlobalUtil.getInt(KEY_PRE_CACHE_BEANS_SIZE) > 0) {
            L.d(TAG, "Restore Widget scene datas from Persistence layer.")

            checkAndRestoreData().also { L.d(TAG, "restore data is: $it") }
        } else {
            L.i(TAG, "field: $widgetSceneList")
            widgetSceneList
        }
    }
}
