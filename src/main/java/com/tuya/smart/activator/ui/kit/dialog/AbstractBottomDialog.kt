/*
 * Base for dialogs anchored to the bottom: construction inflates the subclass layout, makes the
 * window full-width with wrapped height and a transparent background, lets an outside tap close
 * it, then hands off to the subclass's initView.
 */
package com.tuya.smart.activator.ui.kit.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

abstract class AbstractBottomDialog(context: Context) : Dialog(context) {

    /**
     * This runs inside the constructor, so subclass overrides of getLayoutResId and initView
     * execute before the subclass's own property initializers.
     */
    init {
        initContent(context)
    }

    @SuppressLint("InflateParams")
    fun initContent(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(getLayoutResId(), null)
        setContentView(contentView)
        // 设置窗口控制
        setCanceledOnTouchOutside(true)
        val window = this.window
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        initView(context)
    }

    abstract fun getLayoutResId(): Int

    abstract fun initView(context: Context)
}
