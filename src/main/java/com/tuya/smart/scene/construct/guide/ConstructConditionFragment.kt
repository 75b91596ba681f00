/*
 * First page of the construct guide: two lists of condition cells built by one adapter class. The
 * upper list holds the fixed tap-to-run entry, submitted once, and tapping it calls chooseManual.
 * The lower list follows the view model's conditionItems flow, and tapping a row opens that
 * condition type's creation screen. Either path ends by writing the edit scene, which the activity
 * observes in order to move on.
 */
package com.tuya.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.construct.ConditionItemDiff
import com.tuya.smart.scene.construct.databinding.ConstructConditionFragmentBinding
import com.tuya.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.tuya.smart.scene.construct.databinding.ExtConstructConditionItemBinding
import com.tuya.smart.scene.model.condition.ConditionItem
import com.tuya.smart.widget.common.cell.TYCommonCell
import dagger.hilt.android.AndroidEntryPoint

/**
 * Step one of a new scene: start it by a tap, or by a condition (whose own screen opens).
 */
@AndroidEntryPoint(Fragment::class)
class ConstructConditionFragment : Hilt_ConstructConditionFragment() {

    private lateinit var binding: ConstructConditionFragmentBinding
    private val viewModel: ConstructGuideViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstructConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No creation screen opens here: chooseManual writes a condition into the edit scene, and
        // the activity reacts to that.
        val ext = ItemAdapter(true) { viewModel.chooseManual() }
        binding.rvExtConstructCondition.layoutManager = LinearLayoutManager(requireContext())
        binding.rvExtConstructCondition.adapter = ext
        // A plain list, not a flow, so it is submitted once; it is empty when the default map has
        // no entry 99.
        ext.submitList(viewModel.extConditionItems)
        val conditions = ItemAdapter(false) { SceneUtil.launchCreateCondition(it.type, requireContext()) }
        binding.rvConstructCondition.layoutManager = LinearLayoutManager(requireContext())
        binding.rvConstructCondition.adapter = conditions
        // Starts empty and fills once the activity's call to start() has loaded the home's
        // condition types.
        lifecycleScope.launchWhenStarted {
            viewModel.conditionItems.collect { conditions.submitList(it) }
        }
    }

    /**
     * ext picks both the item layout and which cell id to bind; both layouts hold a TYCommonCell,
     * so binding is the same from then on.
     */
    private class ItemAdapter(private val ext: Boolean, private val onClick: (ConditionItem) -> Unit) :
        ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (ext) ExtConstructConditionItemBinding.inflate(inflater, parent, false).root
            else ConstructConditionItemBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            val cell: TYCommonCell = if (ext) ExtConstructConditionItemBinding.bind(holder.itemView).cellExtConditionItem
            else ConstructConditionItemBinding.bind(holder.itemView).cellConditionItem
            cell.setIcon(item.conditionIcon)
            cell.setTitle(item.conditionName)
            // conditionHint is a string resource id; getString throws Resources.NotFoundException
            // if it is not a valid one.
            cell.setCaption(cell.context.getString(item.conditionHint))
            cell.setShowArrow(true)
            // Bound per row, so onClick gets this position's item.
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }
}
