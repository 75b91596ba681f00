/*
 * Shows a title and a single-choice list of option labels passed in the launch intent, with the
 * current choice marked. A tap returns that position under EXTRA_SELECTED with RESULT_OK and
 * closes the page. TimerSettingActivity builds the labels and reads the index back.
 */
package com.tuya.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.timer.ui.R

/**
 * Picks one of the options of a timer's data point (extras: title, options, selected); answers
 * the chosen index under extra_selected.
 */
class TimerOptionActivity : BaseActivity() {

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_OPTIONS = "extra_options"
        const val EXTRA_SELECTED = "extra_selected"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_option)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val options = intent.getStringArrayExtra(EXTRA_OPTIONS) ?: emptyArray()
        val list = findViewById<ListView>(R.id.timer_option_list)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, options)
        // Defaults to position 0 when no selection was passed.
        list.setItemChecked(intent.getIntExtra(EXTRA_SELECTED, 0), true)
        // A tap answers at once, with no confirm step. Leaving by back sends no RESULT_OK, so the
        // caller keeps its old value.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED, position))
            finish()
        }
    }
}
