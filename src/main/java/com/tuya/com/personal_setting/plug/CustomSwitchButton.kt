/*
 * Extends SwitchButton so that the listener a caller registers hears only changes made by a click.
 * setOnCheckedChangeListener stores the caller's listener and registers an internal one in its
 * place. performClick raises the processClick flag around the superclass click, and the internal
 * listener forwards only while that flag is up. A checked change made outside performClick, such
 * as a setChecked call from code, is therefore not forwarded.
 */
package com.tuya.com.personal_setting.plug

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.tuya.smart.uispecs.component.SwitchButton

class CustomSwitchButton : SwitchButton {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?) : this(context, null)

    // Forwards check changes to the external listener only while a click is being performed
    private val listener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (processClick) {
                    externalListener?.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }

    private var processClick = false
    private var externalListener: CompoundButton.OnCheckedChangeListener? = null


    override fun performClick(): Boolean {
        // The flag is cleared right after the superclass call, so only changes raised during that
        // call are forwarded.
        processClick = true
        val result = super.performClick()
        processClick = false
        return result
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this@CustomSwitchButton.externalListener = listener
        // The base class always receives the wrapper, so passing null here clears only the
        // external listener.
        super.setOnCheckedChangeListener(this@CustomSwitchButton.listener)
    }
}
