/*
 * Serves panel translation maps read from a per-product file, and starts a download of that file
 * when the download state asks for one. getI18nMap builds the path from productId and i18nTime,
 * reads the file and parses it as a map of maps. updateI18n turns the request into an I18nKey and
 * hands it to I18nUpdateModel, which writes the file that getI18nMap later reads.
 */
package com.tuya.smart.panel.i18n.sdk

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.annotation.TuyaOptimusService
import com.tuya.smart.optimus.sdk.AbstractOptimusManager
import com.tuya.smart.panel.i18n.I18nDownloadState
import com.tuya.smart.panel.i18n.I18nFileHelper
import com.tuya.smart.panel.i18n.I18nKeyMapper
import com.tuya.smart.panel.i18n.api.IPanelI18n
import com.tuya.smart.panel.i18n.api.model.I18nRequestParam
import com.tuya.smart.panel.i18n.sdk.model.I18nUpdateModel
import java.io.File

@TuyaOptimusService(IPanelI18n::class)
class PanelI18nManager : AbstractOptimusManager(), IPanelI18n {

    override fun getI18nMap(requestParam: I18nRequestParam): Map<String, Map<String, Any>> {
        // A missing productId returns an empty map without touching the file system.
        val productId = requestParam.productId ?: return emptyMap()
        val path = I18nFileHelper.getFilePath(productId, requestParam.i18nTime)
        // Only reading the file is guarded; parse errors are not swallowed
        val text = try {
            File(path).readText()
        } catch (e: Throwable) {
            return emptyMap()
        }
        // The cast checks only the outer Map type, and a JSON root that is not a Map gives an
        // empty map.
        return JSON.parseObject(text, Map::class.java) as? Map<String, Map<String, Any>> ?: emptyMap()
    }

    override fun updateI18n(requestParam: I18nRequestParam, listener: ITuyaResultCallback<Any>) {
        if (requestParam.productId == null) {
            listener.onError(null, "productId is null")
            return
        }
        val i18nKey = I18nKeyMapper.toI18nKey(requestParam)
        // If the state reports the key as current, the callback gets success at once and no
        // request is sent.
        if (I18nDownloadState.needsDownload(i18nKey)) {
            I18nUpdateModel().update(i18nKey, listener)
        } else {
            listener.onSuccess(Any())
        }
    }

    override fun identifier(): Long = 6L

    override fun init(context: Context?) = Unit
    override fun version(): String = "1.0.0-official-3"

}
