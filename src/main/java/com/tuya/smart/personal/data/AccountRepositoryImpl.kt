/*
 * Chooses a remote or local account data source once, at construction, based on whether the
 * "account" section of configList.json parses to a non-null value. getMenuList then converts that
 * source's menu items into a MenuBean list.
 */
package com.tuya.smart.personal.data

import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.data.source.AccountLocalDataSource
import com.tuya.smart.personal.data.source.AccountRemoteDataSource
import com.tuya.smart.personal.data.source.BaseAccountDataSource
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.MenuBean

class AccountRepositoryImpl : IAccountRepository {
    /**
     * Only a null result selects the local source; unlike MyPageRepositoryImpl, an empty result
     * still selects the remote one.
     */
    var accountDataSource: BaseAccountDataSource =
            if (PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "account") != null) {
                AccountRemoteDataSource()
            } else {
                AccountLocalDataSource()
            }

    override fun getMenuList() : ArrayList<MenuBean> {
        // The local source is read through its personal-menu converter and any other source
        // through the IMenuBean converter; neither gets a change callback.
        return when(accountDataSource){
            is AccountLocalDataSource -> {
                MenuUtils.IPersonalMenuBeansChangeToMenuBeans(accountDataSource.getAccountMenuList(), null) as ArrayList<MenuBean>
            }
            else -> {
                MenuUtils.IMenuBeansChangeToMenuBeans(accountDataSource.accountMenuList, null) as ArrayList<MenuBean>
            }
        }
    }
}
