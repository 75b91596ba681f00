/*
 * Empty-state weather header: a location hint, welcome text, and the menu icon and its listener.
 */
package com.tuya.smart.uibizcomponents.home.weather.api

import android.view.View
import androidx.annotation.DrawableRes

interface ITYHomeWeatherEmpty {

    var homeLocationHint: CharSequence?

    var welcomeText: CharSequence?

    fun setMenuResource(@DrawableRes resId: Int)

    fun setOnMenuClickListener(listener: View.OnClickListener?)
}
