/*
 * Implements the account use case by delegating to two places. Menu lists come from an
 * AccountRepositoryImpl created with this instance. Temperature unit, nickname and avatar changes
 * go to TuyaHomeSdk's user instance, and each SDK callback is forwarded to the caller's callback
 * when that callback is non-null. getTempUnit reads the unit sign from TemperatureUtils.
 */
package com.tuya.smart.personal.data

import android.content.Context
import com.tuya.smart.android.network.http.pin.CertPinRefresher
import com.tuya.smart.android.user.api.IBooleanCallback
import com.tuya.smart.android.user.api.IReNickNameCallback
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.enums.TempUnitEnum
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.utils.TemperatureUtils
import java.io.File

class TuyaDefaultAccountUseCase(context: Context) : ITuyaAccountUseCase {

    var mContext: Context = context
    /**
     * The repository picks its local or remote data source at the moment this use case is
     * constructed.
     */
    var accountrepository: IAccountRepository = AccountRepositoryImpl()

    override fun getTempUnit(): String? {
        return TemperatureUtils.getTempUnitSign()
    }

    override fun getAccountMenuList(): ArrayList<MenuBean>? {
        return accountrepository.getMenuList()
    }

    override fun executeMenuBean(menuBean: MenuBean?) {
    }

    /**
     * The caller's callback takes only a message, so the SDK's error code is dropped when an error
     * is passed on.
     */
    override fun setTempUnit(tempUnit: TempUnitEnum?, iResultCallback: CertPinRefresher.IResultCallback?) {
        TuyaHomeSdk.getUserInstance().setTempUnit(tempUnit, object : IResultCallback {
            override fun onError(code: String, error: String) {
                iResultCallback?.onError(error)
            }

            override fun onSuccess() {
                iResultCallback?.onSuccess()
            }
        })
    }


    /**
     * Forwards both code and message unchanged; with a null callback the result is discarded.
     */
    override fun reNickName(name: String?, callback: IReNickNameCallback?) {
        TuyaHomeSdk.getUserInstance().reRickName(name, object : IReNickNameCallback {
            override fun onSuccess() {
                callback?.onSuccess();
            }

            override fun onError(code: String, error: String) {
                callback?.onError(code, error);
            }
        })
    }

    override fun uploadUserAvatar(file: File?, callback: IBooleanCallback?) {
        // The file is passed to the SDK as given, so a null file is not rejected here.
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(file, object : IBooleanCallback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onError(code: String?, error: String?) {
                callback?.onError(code, error)
            }
        })
    }
}
