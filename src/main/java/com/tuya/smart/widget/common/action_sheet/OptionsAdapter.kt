/*
 * Supplies one TYButton for each option text in the action sheet list. Taps are reported through
 * onItemClickListener as the option's index. Every row gets a fixed height derived from the theme.
 */
package com.tuya.smart.widget.common.action_sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYButton

internal class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {
    private val context: Context
    private val options: List<CharSequence>
    private val optionHeight: Int

    constructor(context: Context, options: List<CharSequence>) {
        this.context = context
        // The height is the theme's T6.h value plus 32 dp, converted to pixels. If T6.h were 16,
        // each row would be 48 dp tall.
        optionHeight =
            TYThemeUtil.dp2px(context, TyTheme.getDimen("T6.h") + 32f)
        this.options = options
    }

    var onItemClickListener: Function1<Int,Unit>? = null

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val text = options[position]
        holder.optionView.text = text
        // The lambda captures the position at bind time, so the listener receives that index into
        // options.
        holder.optionView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ty_common_actionsheet_option_button, parent, false)
        // The layout's root must be a TYButton, or this cast throws. Its inflated layout params
        // are replaced with full width and a height of optionHeight.
        val btn = view as TYButton
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, optionHeight
        )
        btn.layoutParams = layoutParams
        return OptionViewHolder(btn)
    }

    internal class OptionViewHolder constructor(val optionView: TYButton) : RecyclerView.ViewHolder(optionView)
}
