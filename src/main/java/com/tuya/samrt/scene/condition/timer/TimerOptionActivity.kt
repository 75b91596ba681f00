/*
 * Shows the seven week days as check rows over a char array of '0' and '1', one char per day in
 * the order of the days table. A tap flips that day in place and rebinds its row. Toolbar back and
 * system back both go through onBackPressed, which returns the current string with RESULT_OK.
 */
package com.tuya.samrt.scene.condition.timer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.TimerOptionActivityBinding
import com.tuya.smart.scene.condition.databinding.TimerOptionItemBinding
import com.tuya.smart.scene.model.constant.TimerType

/**
 * The week days a timer (type 0) or an effective period (type 1) repeats on, Sunday first; the
 * days go back as a string of seven 0/1 ("extra_loops") when the screen is left.
 */
class TimerOptionActivity : SceneBaseActivity() {

    private lateinit var binding: TimerOptionActivityBinding
    /**
     * Index i matches days[i]; "0100001" marks Monday and Saturday.
     */
    private lateinit var loops: CharArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerOptionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only a seven-character string is used. Anything else, or no extra at all, falls back to
        // the repeat-once type.
        loops = (intent.getStringExtra(EXTRA_LOOPS)?.takeIf { it.length == 7 } ?: TimerType.MODE_REPEAT_ONCE.type).toCharArray()
        binding.toolbar.setTitle(R.string.scene_timer_repeat).addBackAction { onBackPressed() }
        // EXTRA_TYPE defaults to 0 when absent, so the tip shows then.
        binding.tvTimerOptionTip.visibility = if (intent.getIntExtra(EXTRA_TYPE, 0) == 0) View.VISIBLE else View.GONE
        val days = intArrayOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday)
        binding.rvTimerOption.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    TimerOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = days.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                TimerOptionItemBinding.bind(holder.itemView).cellTimerOption.apply {
                    setTitle(days[position])
                    setArrowImage(if (loops[position] == '1') R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck)
                    setOnClickListener {
                        // Writes to the shared array, so the returned string and every later bind
                        // see the change.
                        loops[position] = if (loops[position] == '1') '0' else '1'
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The result is set before super, so it is in place when the activity finishes. Leaving
        // without any change still returns RESULT_OK.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_LOOPS, String(loops)))
        super.onBackPressed()
    }

    companion object {
        const val EXTRA_LOOPS = "extra_loops"
        private const val EXTRA_TYPE = "extra_type"

        /**
         * Without a launcher, the chosen days are returned to no one.
         */
        fun launch(context: Context, loops: String, type: Int, resultLauncher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, TimerOptionActivity::class.java).putExtra(EXTRA_LOOPS, loops).putExtra(EXTRA_TYPE, type)
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
