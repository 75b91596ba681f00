/*
 * Declares the menu service contract: obtain returns the menu API for a fragment, and the other
 * members observe or read a Boolean visibility for each menu name.
 */
package com.tuya.smart.homepage.menu.api

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IHomePageMenuService {


    fun obtain(fragment: Fragment): HomePageMenuApi?


    fun removeObserver(name: String, observer: Observer<Boolean>)


    fun observerOn(name: String,lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>)


    fun getMenuVisibility(name: String): Boolean

}
