/*
 * Inflates a title-and-text layout and fills it from one of two serialized arguments. A category
 * step under "model" wins field by field: its title or content is used when not null, else the
 * product guide's under "out_model". With neither argument, both views get null text.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syteno.stencil.base.fragment.BaseFragment
import com.tuya.smart.activator.extra.bean.LinkModeStepBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideConfigBean
import com.tuya.smart.activator.ui.body.R

/**
 * One step of resetting a device before pairing: the step's title and text (a category step,
 * "model", or a product's own step, "out_model").
 */
class ResetDeviceStepFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activator_fragment_reset_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one of another type, reads as null rather than throwing.
        val step = arguments?.getSerializable("model") as? LinkModeStepBean
        val out = arguments?.getSerializable("out_model") as? TyPidGuideConfigBean
        view.findViewById<TextView>(R.id.tv_step_title).text = step?.title ?: out?.title
        view.findViewById<TextView>(R.id.tv_step_content).text = step?.content ?: out?.content
    }
}
