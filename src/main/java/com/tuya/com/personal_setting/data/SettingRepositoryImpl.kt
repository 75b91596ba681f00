/*
 * Chooses the settings menu source once, at construction, by whether the bundled JSON config
 * yields a "setting" entry, then forwards menu requests to that source.
 */
package com.tuya.com.personal_setting.data

import com.tuya.com.personal_setting.data.source.ISettingDataSource
import com.tuya.com.personal_setting.data.source.SettingLocalDataSource
import com.tuya.com.personal_setting.data.source.SettingRemoteDataSource
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.MenuBean

class SettingRepositoryImpl : ISettingRepository{

    /**
     * Assigned only in init and never reassigned, so every later call reads the source picked at
     * construction.
     */
    var settingDataSource: ISettingDataSource
    override fun getSettingMenuList(): List<MenuBean>?{
        return settingDataSource.getSettingMenuList()
    }
    init {
        val menuStr = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "setting")
        // A null result from reading "configList.json" under "setting" selects the locally built
        // default menu; any non-null result selects SettingRemoteDataSource.
        if(menuStr == null){
            settingDataSource = SettingLocalDataSource()
        }else{
            settingDataSource = SettingRemoteDataSource()
        }
    }

    fun getCacheDir() {}


}
