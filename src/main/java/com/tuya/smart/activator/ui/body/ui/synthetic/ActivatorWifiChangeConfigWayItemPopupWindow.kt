// The view accessors the removed kotlin-android-extensions plugin generated (it is not served
// and no Kotlin 2 compiles it), written out by hand: the views of layout
// activator_wifi_change_config_way_item_popup_window, by id, inside a view holding it.
package kotlinx.android.synthetic.main.activator_wifi_change_config_way_item_popup_window.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R

/**
 * Each getter searches below the receiver view on every read. The receiver must be the inflated
 * item view or an ancestor of it; otherwise the lookup finds nothing and the non-null type makes
 * the read fail.
 */
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
val View.ivHook: ImageView get() = findViewById(R.id.ivHook)
