/*
 * Lets the user tick which home members' unlocking counts for a scene's door lock condition and
 * saves the choice into the scene being edited. onCreate reads the condition index from the
 * intent, asks LockMemberViewModel to load the members for that condition, and shows its
 * memberList in a ListAdapter while the screen is started. Each tap on a row goes back to the view
 * model, which emits a new list that the adapter diffs in. The save action writes the ticked
 * members through the view model, sets RESULT_OK and closes. Callers open the screen through
 * launch, with a result launcher when they want the result.
 */
package com.tuya.samrt.scene.condition.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.FamilyMemberItemBinding
import com.tuya.smart.scene.condition.databinding.LockMemberActivityBinding
import com.tuya.smart.scene.model.condition.LockDeviceMember
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/** The members whose unlocking of the door lock starts the automation. */
@AndroidEntryPoint(SceneBaseActivity::class)
class LockMemberActivity : Hilt_LockMemberActivity() {

    private val viewModel: LockMemberViewModel by viewModels()
    private lateinit var binding: LockMemberActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LockMemberActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // -1 when the extra is missing, and launch also stores -1 for a null index; the view
        // model's getOrNull(-1) then finds no existing condition.
        val index = intent.getIntExtra(EXTRA_INDEX, -1)
        binding.toolbar.setTitle(R.string.scene_lock_member).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) {
                // The device id is read from the intent only when save is tapped, and is used only
                // if no condition was loaded for the index.
                viewModel.save(index, intent.getStringExtra(EXTRA_DEVICE_ID))
                // RESULT_OK is set before finish so that a caller that used a result launcher sees
                // the save.
                setResult(RESULT_OK)
                finish()
            })
        // The row click passes the member bound to that row; the view model toggles it by id and
        // emits a new list rather than changing the row in place.
        val adapter = MemberAdapter { viewModel.checkMember(it) }
        binding.rvFamilyMember.adapter = adapter
        viewModel.loadMembers(index)
        // Collection pauses while the screen is stopped. The StateFlow hands over its latest list
        // on resume, and its first value is the empty list until loadMembers finishes.
        lifecycleScope.launchWhenStarted {
            viewModel.memberList.collect { adapter.submitList(it) }
        }
    }

    private class MemberAdapter(private val onCheck: (LockDeviceMember) -> Unit) :
        ListAdapter<LockDeviceMember, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<LockDeviceMember>() {
            override fun areItemsTheSame(oldItem: LockDeviceMember, newItem: LockDeviceMember) = oldItem.id == newItem.id
            /**
             * checkMember makes a copy with checked flipped, so the data class equality fails for
             * that member only and DiffUtil rebinds just its row.
             */
            override fun areContentsTheSame(oldItem: LockDeviceMember, newItem: LockDeviceMember) = oldItem == newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = FamilyMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The holder keeps only the root view; onBindViewHolder binds the item layout to
            // itemView again on each bind.
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val member = getItem(position)
            FamilyMemberItemBinding.bind(holder.itemView).cellFamilyMember.apply {
                setTitle(member.name ?: "")
                setArrowImage(if (member.checked) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck)
                // The listener is set again on every bind, so a recycled row always reports the
                // member it shows now.
                setOnClickListener { onCheck(member) }
            }
        }
    }

    companion object {
        private const val EXTRA_INDEX = "extra_index"
        private const val EXTRA_DEVICE_ID = "extra_device_id"

        /**
         * A null index is stored as -1. Without a result launcher the screen is started with
         * startActivity and its RESULT_OK reaches no one.
         */
        fun launch(context: Context, deviceId: String?, index: Int?, resultLauncher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, LockMemberActivity::class.java)
                .putExtra(EXTRA_DEVICE_ID, deviceId).putExtra(EXTRA_INDEX, index ?: -1)
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
