/*
 * Serves the "My" page its rows and handles a tapped row. The rows come straight from the
 * repository. A tap first records the row's statistics event, then routes to the row's uri with
 * the context given at construction.
 */
package com.tuya.smart.personal.data

import android.content.Context
import android.text.TextUtils
import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.personal.utils.StatUtils
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase

/**
 * The "My" page: its rows come from the repository; a tapped row logs its event and opens its
 * route.
 */
class TuyaDefaultMyUseCase(context: Context) : ITuyaMyPageUseCase {

    var mContext: Context = context
    /**
     * Starts as MyPageRepositoryImpl; being a public var, it can be replaced before the list is
     * read.
     */
    var myPageRepository: IMyPageRepository = MyPageRepositoryImpl()

    override fun getMyPageMenuList(): ArrayList<MenuBean>? {
        return myPageRepository.getMenuList()
    }

    override fun executeMenuBean(menu: MenuBean?) {
        // A null menu does nothing.
        if (menu == null) {
            return
        }
        // Each step is skipped when its field is null or empty, so a row with only an event name
        // logs without navigating.
        if (!TextUtils.isEmpty(menu.eventName)) {
            StatUtils.event(menu.eventName)
        }
        if (!TextUtils.isEmpty(menu.uri)) {
            UrlRouter.execute(mContext, menu.uri)
        }
    }
}
