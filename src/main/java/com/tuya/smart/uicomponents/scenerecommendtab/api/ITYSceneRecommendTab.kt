/*
 * Declares the setters of a scene recommendation tab: title and content text, an icon from a URI
 * or a placeholder drawable, and a delete click listener.
 */
package com.tuya.smart.uicomponents.scenerecommendtab.api

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

interface ITYSceneRecommendTab {
    fun setSceneTitle(title: String)
    fun setSceneContent(content: String)
    fun setSceneIconImageURI(imageURI: Uri)
    fun setSceneIconPlaceholder(drawable: Drawable)
    fun setScenceDeleteOnClickListener(clickListener: View.OnClickListener)
}
