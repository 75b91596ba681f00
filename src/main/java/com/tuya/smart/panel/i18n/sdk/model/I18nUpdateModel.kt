/*
 * Downloads a product's translation text through I18nBusiness and saves it at the path
 * I18nFileHelper gives for that product and i18nTime, which is the path getI18nMap reads. update
 * sends the product id with an UpdateListener that carries the key and the caller's callback. On
 * success the listener replaces the product directory with the new file and records the key in
 * I18nDownloadState. On failure it passes on the server's error code and message.
 */
package com.tuya.smart.panel.i18n.sdk.model

import com.tuya.smart.android.common.utils.FileUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.i18n.I18nBusiness
import com.tuya.smart.panel.i18n.I18nDownloadState
import com.tuya.smart.panel.i18n.I18nFileHelper
import com.tuya.smart.panel.i18n.I18nFileWriter
import com.tuya.smart.panel.i18n.I18nKey
import java.io.File

class I18nUpdateModel {

    fun update(key: I18nKey, callback: ITuyaResultCallback<Any>) {
        mBusiness.fetchI18n(key.productId, UpdateListener(key.productId, key.i18nTime, key, callback))
    }

    /**
     * Created on the first update call and reused by later calls on the same model instance.
     */
    private val mBusiness by lazy { I18nBusiness() }

    private class UpdateListener(
            private val productId: String,
            private val i18nTime: Long,
            private val i18nKey: I18nKey,
            private val callback: ITuyaResultCallback<Any>
    ) : Business.ResultListener<String> {

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            bizResponse?.let {
                callback.onError(it.errorCode, it.errorMsg)
            }
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            // 清理旧文件
            val oldFile = File(I18nFileHelper.getDirPath(productId))
            // Deleting the whole product directory also removes files saved for other i18nTime
            // values. mkdirs then recreates the directory so the write has somewhere to go.
            FileUtil.delete(oldFile)
            oldFile.mkdirs()
            // 保存新文件
            bizResult?.let { content ->
                val writeSuccess = I18nFileWriter.instance.writeBytes(
                    content.toByteArray(),
                    I18nFileHelper.getFilePath(productId, i18nTime)
                )
                if (writeSuccess) {
                    // The second argument is true only when the language was not yet recorded as
                    // downloaded before this write.
                    I18nDownloadState.markDownloaded(i18nKey, !I18nDownloadState.isLangDownloaded(i18nKey))
                    callback.onSuccess(Any())
                } else {
                    // After a failed write the directory is removed again before the error is
                    // reported.
                    FileUtil.delete(oldFile)
                    callback.onError("GET_FAILURE", "")
                }
            }
        }
    }
}
