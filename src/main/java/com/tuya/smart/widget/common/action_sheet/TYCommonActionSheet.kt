/*
 * Builds a dialog anchored to the bottom of the screen from a list of option texts. The Builder
 * stores the options and a callback, and build() assembles a RecyclerView of options above a
 * separate cancel button, all inside a vertical layout. Tapping an option dismisses the sheet
 * before the callback runs, while cancel only dismisses. The window is set to full width, content
 * height and a transparent frame, so only the assembled layout shows.
 */
package com.tuya.smart.widget.common.action_sheet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYButton

/**
 * The common kit's action sheet: a list of options at the bottom of the screen and a cancel
 * button. Picking an option closes it and tells the listener (view, position, option text).
 */
class TYCommonActionSheet private constructor(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var options: List<CharSequence> = emptyList()
        private var listener: ((View?, Int, CharSequence?) -> Unit)? = null

        fun setOptions(options: List<CharSequence>, listener: ((View?, Int, CharSequence?) -> Unit)?): Builder {
            this.options = options
            this.listener = listener
            return this
        }

        fun build(): TYCommonActionSheet {
            val sheet = TYCommonActionSheet(context)
            val list = RecyclerView(context)
            list.layoutManager = LinearLayoutManager(context)
            list.addItemDecoration(OptionDivider(context))
            val adapter = OptionsAdapter(context, options)
            // The dismiss comes first. The item view is looked up by position and is null if no
            // holder is bound there, which is why the view argument is nullable.
            adapter.onItemClickListener = { position ->
                sheet.dismiss()
                listener?.invoke(list.findViewHolderForAdapterPosition(position)?.itemView, position, options[position])
            }
            list.adapter = adapter
            val cancel = TYButton(context).apply {
                setText(android.R.string.cancel)
                setBackgroundColor(Color.WHITE)
                setOnClickListener { sheet.dismiss() }
            }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // This backdrop shows through the 8 dp gap above the cancel button, setting the
                // button apart from the list.
                setBackgroundColor(Color.parseColor("#F6F7FB"))
                addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = (8 * context.resources.displayMetrics.density).toInt() })
            }
            sheet.setContentView(root)
            sheet.window?.apply {
                setGravity(Gravity.BOTTOM)
                // A transparent background removes the default dialog frame, so the layout reaches
                // the screen edges.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setWindowAnimations(R.style.TYCommonActionSheetAnimation)
            }
            return sheet
        }

        /**
         * Each call builds and shows a new sheet.
         */
        fun show(): TYCommonActionSheet = build().also { it.show() }
    }
}
