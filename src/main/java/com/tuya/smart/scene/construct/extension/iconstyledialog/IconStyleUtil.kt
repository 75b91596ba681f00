/*
 * Builds a picker dialog from page beans: each page adds a title and a six-column grid to one
 * vertical container, and cancel and confirm buttons go into the footer. All pages share one map
 * from page index to chosen string, seeded from each bean's current value. Each grid's adapter
 * reads and writes only its own entry through two lambdas.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneItemDialogContentChooseIconBinding
import com.tuya.smart.scene.construct.databinding.SceneItemDialogContentPaletteBinding
import com.tuya.smart.scene.construct.databinding.SceneLayoutDialogBinding
import com.tuya.smart.scene.construct.databinding.SceneLayoutDialogContentRvBinding
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum

/**
 * The dialog that picks a scene's colour and icon: one page per content bean (its title over a
 * grid of choices, the bean's current choice marked); confirm hands the choices back by page.
 */
object IconStyleUtil {

    fun showDialog(activity: Activity, contentList: List<SceneContentViewPagerBean>, listener: SceneSceneDialogChooseReturnListener) {
        val binding = SceneLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        val dialog = Dialog(activity)
        // Keyed by the page's 0-based position in contentList, and a page has a key only once it
        // has a String choice. For example, pages whose current values are "#FF0000" and null
        // start as {0="#FF0000"}.
        val chosen = HashMap<Int, String>()
        contentList.forEachIndexed { page, bean ->
            binding.llContent.addView(TextView(activity).apply { text = bean.title })
            val content = SceneLayoutDialogContentRvBinding.inflate(LayoutInflater.from(activity), binding.llContent, false)
            // The choices come from the bean's class; a null bean or any other class yields an
            // empty grid.
            val choices: Array<String> = when (val view = bean.contentTypeViewBean) {
                is SceneContentTypePaletteBean -> view.colors
                is SceneContentTypeChooseImageBeanScene -> view.imageUris
                else -> emptyArray()
            }
            (bean.contentTypeViewBean?.currentObject as? String)?.let { chosen[page] = it }
            content.rlRv.layoutManager = GridLayoutManager(activity, 6)
            // The cell layout follows contentType, not the bean's class. The two lambdas capture
            // this page's index, so taps in one grid never change another page's choice.
            content.rlRv.adapter = ChoiceAdapter(choices, bean.contentType == SceneDialogContentTypeEnum.TYPE_PALETTE,
                { chosen[page] }, { chosen[page] = it })
            binding.llContent.addView(content.root)
        }
        fun button(text: Int, onClick: () -> Unit) = binding.llFooter.addView(TextView(activity).apply {
            setText(text)
            setOnClickListener { onClick() }
        })
        // Cancel is added first, so it sits before confirm in the footer, and it dismisses without
        // calling the listener.
        button(R.string.ty_cancel) { dialog.dismiss() }
        button(R.string.ty_confirm) {
            // Passes the live map itself, not a copy; pages that never got a String choice have no
            // key in it.
            listener.onChange(chosen)
            dialog.dismiss()
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private class ChoiceAdapter(
        private val choices: Array<String>,
        private val isPalette: Boolean,
        private val current: () -> String?,
        private val choose: (String) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = choices.size

        /**
         * An adapter shows one kind only: 0 for colour cells, 1 for image cells, which
         * onCreateViewHolder turns into the matching layout.
         */
        override fun getItemViewType(position: Int) = if (isPalette) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root: View = if (viewType == 0) SceneItemDialogContentPaletteBinding.inflate(inflater, parent, false).root
            else SceneItemDialogContentChooseIconBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val choice = choices[position]
            // Plain string equality with the page's entry, so a cell is marked only when its
            // string matches the stored one exactly.
            val selected = choice == current()
            if (isPalette) {
                val item = SceneItemDialogContentPaletteBinding.bind(holder.itemView)
                item.ivFill.setImageResource(R.drawable.scene_style_palette_item)
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so palette choices must be colour strings such as "#RRGGBB".
                item.ivFill.setColorFilter(Color.parseColor(choice), PorterDuff.Mode.SRC_IN)
                // INVISIBLE rather than GONE keeps the cell the same size whether or not it is
                // marked.
                item.ivStroke.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            } else {
                val item = SceneItemDialogContentChooseIconBinding.bind(holder.itemView)
                item.sdvDevice.setImageURI(choice)
                item.viewCover.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
            // Set on each bind so the click carries this position's choice; notifyDataSetChanged
            // rebinds every cell, clearing the old mark and drawing the new one.
            holder.itemView.setOnClickListener {
                choose(choice)
                notifyDataSetChanged()
            }
        }
    }
}
