package com.tuya.smart.uibizcomponents.basecontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.tuya.smart.uibizcomponents.basecontainer.annotation.SubComponent

/**
 * A business component: a view made of parts (its @SubComponent fields), named in the UI config
 * by getComponentName. bindSubComponents makes each part with its view class and adds it, in key
 * order.
 */
abstract class UIBizCmpBaseContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnPreDrawListener {

    abstract fun getComponentName(): String

    /** Makes and adds the parts that are not there yet. */
    fun bindSubComponents() {
        val parts = ArrayList<Pair<String, java.lang.reflect.Field>>()
        var cls: Class<*>? = javaClass
        while (cls != null && cls != UIBizCmpBaseContainer::class.java) {
            for (field in cls.declaredFields) {
                val sub = field.getAnnotation(SubComponent::class.java) ?: continue
                if (View::class.java.isAssignableFrom(field.type)) parts.add(sub.key to field)
            }
            cls = cls.superclass
        }
        parts.sortBy { it.first }
        for ((_, field) in parts) {
            field.isAccessible = true
            if (field.get(this) != null) continue
            val view = field.type.getConstructor(Context::class.java).newInstance(context) as View
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            field.set(this, view)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(this)
        super.onDetachedFromWindow()
    }

    override fun onPreDraw(): Boolean = true
}
