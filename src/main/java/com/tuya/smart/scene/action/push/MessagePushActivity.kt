/*
 * Lets the user pick how the scene notifies. The launcher passes the push types already chosen,
 * which the view model loads into pushList. The adapter shows each as a cell with a checkbox
 * image. A tap toggles the channel when allowed, or else opens a ShoppingServiceFragment for that
 * push type. Returning from either shopping request reloads the service status, and Save stores
 * the choice through the view model.
 */
package com.tuya.smart.scene.action.push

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
import com.tuya.smart.scene.action.R
import com.tuya.smart.scene.action.databinding.MessagePushActivityBinding
import com.tuya.smart.scene.action.databinding.MessagePushItemBinding
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.model.action.PushItemData
import com.tuya.smart.scene.model.constant.PushType
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/** How the scene notifies when it runs; the chosen ways replace the scene's notice actions. */
@AndroidEntryPoint(SceneBaseActivity::class)
class MessagePushActivity : Hilt_MessagePushActivity() {

    private val viewModel: MessagePushViewModel by viewModels()
    private lateinit var binding: MessagePushActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessagePushActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_action_notify).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) {
                viewModel.savePushAction()
                setResult(RESULT_OK)
                finish()
            })
        val adapter = PushAdapter { item ->
            if (item.checked || viewModel.canPush(item.pushType)) {
                viewModel.checkPush(item.pushType)
            } else {
                // When getByValue returns null, the tap does nothing.
                PushType.getByValue(item.pushType)?.let {
                    ShoppingServiceFragment.newInstance(it).show(supportFragmentManager, ShoppingServiceFragment::class.java.name)
                }
            }
        }
        binding.rvMessagePush.adapter = adapter
        viewModel.loadPushList(intent.getStringArrayExtra(EXTRA_CHECKED_LIST))
        lifecycleScope.launchWhenStarted {
            viewModel.pushList.collect { adapter.submitList(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two shopping request codes are handled here.
        if (requestCode == ShoppingServiceFragment.EXTERNAL_MOBILE_SHOPPING_REQ_CODE ||
            requestCode == ShoppingServiceFragment.EXTERNAL_SMS_SHOPPING_REQ_CODE
        ) {
            // Reloads the service status after a shopping flow, since canPush may now answer
            // differently.
            viewModel.loadServiceStatus()
        }
    }

    private class PushAdapter(private val onPushClick: (PushItemData) -> Unit) :
        ListAdapter<PushItemData, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PushItemData>() {
            /**
             * Rows match by pushType and compare by equality.
             */
            override fun areItemsTheSame(oldItem: PushItemData, newItem: PushItemData) = oldItem.pushType == newItem.pushType
            override fun areContentsTheSame(oldItem: PushItemData, newItem: PushItemData) = oldItem == newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                MessagePushItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            MessagePushItemBinding.bind(holder.itemView).cellMessagePush.apply {
                setTitle(item.title)
                // The checked state shows as the arrow image of the cell.
                setArrowImage(if (item.checked) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck)
                setOnClickListener { onPushClick(item) }
            }
        }
    }

    companion object {
        private const val EXTRA_CHECKED_LIST = "extra_checked_list"

        fun launchMessagePush(context: Context, resultLauncher: ActivityResultLauncher<Intent>?, checkedList: Array<out String>?) {
            // Spreading into arrayOf makes a new Array<String>, which putExtra's String[] overload
            // accepts and which later changes to the caller's array cannot reach.
            val intent = Intent(context, MessagePushActivity::class.java).putExtra(EXTRA_CHECKED_LIST, checkedList?.let { arrayOf(*it) })
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
