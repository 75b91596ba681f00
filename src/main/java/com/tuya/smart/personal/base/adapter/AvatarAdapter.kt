/*
 * Shows avatar images in a RecyclerView and tracks at most one selected row by its position.
 * updateList swaps in a new list and rebinds every row. Binding a row loads its image from a URL
 * built out of the bean's domain and path, and shows the check mark only when the row's position
 * equals currentSelectIndex. It also installs a click listener that toggles that index and then
 * calls updateList with the same list, so all rows redraw with the new selection.
 */
package com.tuya.smart.personal.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.bean.AvaterBeanResult

class AvatarAdapter(val context: Context) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>(){
    var list: List<AvaterBeanResult.AvatarBean> = ArrayList()
    private val inflater by lazy { LayoutInflater.from(context) }
    /**
     * -1 means no row is selected; any other value is a layout position that update compares
     * against.
     */
    var currentSelectIndex = -1

    /**
     * notifyDataSetChanged rebinds every visible row, which is how a row that loses the selection
     * gets its check mark hidden.
     */
    fun updateList(list: List<AvaterBeanResult.AvatarBean>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.update(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val view = inflater.inflate(R.layout.personal_icon_avatar_item,parent,false)
        return AvatarViewHolder(view)
    }

    inner class AvatarViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var ivSelected: ImageView
        var ivIcon: SimpleDraweeView

        init {
            ivSelected = view.findViewById(R.id.iv_select)
            ivIcon = view.findViewById(R.id.iv_icon)
        }


        // Clicking the selected item clears the selection, otherwise selects this item
        private fun setOnItemClick() {
            itemView.setOnClickListener {
                // Example: with row 2 selected, tapping row 2 sets -1 and clears the mark; tapping
                // row 4 moves the selection to 4.
                if (layoutPosition == currentSelectIndex) {
                    currentSelectIndex = -1
                } else {
                    currentSelectIndex = layoutPosition
                }
                updateList(list)
            }
        }

        fun update(avatarBean: AvaterBeanResult.AvatarBean) {
            if (currentSelectIndex == layoutPosition) {
                ivSelected.visibility = View.VISIBLE
            } else {
                ivSelected.visibility = View.GONE
            }
            ivIcon.setImageURI("https://${avatarBean.appDomain}${avatarBean.uri}")
            // The listener is set again on every bind, replacing the one a recycled holder had
            // before.
            setOnItemClick()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
