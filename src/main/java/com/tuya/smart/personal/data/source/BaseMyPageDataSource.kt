/*
 * Common base of the "My" page's menu sources, exposing entries as a property.
 */
package com.tuya.smart.personal.data.source

/**
 * Where the "My" page's menu comes from: the default entries, or the app's menu config.
 */
abstract class BaseMyPageDataSource {
    abstract val pageMenuList: List<*>?
}
