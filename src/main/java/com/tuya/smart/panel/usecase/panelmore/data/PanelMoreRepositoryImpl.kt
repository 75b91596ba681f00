/*
 * Chooses the data source for a device's menu list and asks it for the items. getMenuList first
 * stores the context. It then picks the cloud source only when the bundled configList.json holds a
 * non-empty deviceDetail array and enableJsonConfig is true, and otherwise the local source. The
 * chosen source gets the device values and is then asked for the list. readJsonConfig reads
 * mContext, so it works only after getMenuList has set it.
 */
package com.tuya.smart.panel.usecase.panelmore.data

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.data.source.IPanelMoreSource
import com.tuya.smart.panel.usecase.panelmore.data.source.PanelMoreCloudSource
import com.tuya.smart.panel.usecase.panelmore.data.source.PanelMoreLocalSource
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

open class PanelMoreRepositoryImpl : IPanelMoreRepository {


    /** 是否使用json方式获取配置 */
    protected var enableJsonConfig: Boolean = true
    /**
     * This is set by getMenuList, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    protected var mJsonConfigList: List<PanelMoreConfigBean>? = null
    protected lateinit var iPanelMoreSource: IPanelMoreSource

    /** 本地json文件名 */
    private val JSON_FILE = "configList.json"

    /** 本地json configList存储位置 */
    private val JSON_LOCATION = "deviceDetail"

    override fun getMenuList(
            ctx: Context,
            devId: String,
            panelName: String?,
            panelPosition: String?,
            otaStatus: Int,
            callback: ITuyaResultCallback<List<IUIItemBean>>?
    ) {
        mContext = ctx
        // readJsonConfig runs first, so the asset is read even when enableJsonConfig is false.
        // Subclasses can override either one to force the local source.
        iPanelMoreSource = if (readJsonConfig() && enableJsonConfig) {
            PanelMoreCloudSource(ctx)
        } else {
            PanelMoreLocalSource(ctx)
        }
        // The source gets the device values before the menu request is sent.
        iPanelMoreSource.setBaseData(devId, panelName, panelPosition, otaStatus)
        iPanelMoreSource.getMenuList(callback)
    }

    /**
     * 检查asset下是否存在本地configList.json文件
     */
    @Suppress("TooGenericExceptionCaught")
    open fun readJsonConfig(): Boolean {
        var isReadSuccess = false
        // Any exception, such as a missing asset or malformed JSON, is caught and leaves the
        // result false, which selects the local source.
        try {
            val inputStream = mContext.assets.open(JSON_FILE)
            val parser = JSONReader(InputStreamReader(inputStream, "utf-8"))
            val jsonStr = parser.readString()
            val jsonData = JSON.parseObject(jsonStr)
            val str = jsonData.getString(JSON_LOCATION)
            val baseDataJSONArray = JSON.parseArray(str, PanelMoreConfigBean::class.java)
            // The parsed beans are only checked for emptiness and are not stored.
            if (baseDataJSONArray.isNotEmpty()) {
                isReadSuccess = true
            }
        } catch (e: Exception) {
        }
        return isReadSuccess
    }

}
