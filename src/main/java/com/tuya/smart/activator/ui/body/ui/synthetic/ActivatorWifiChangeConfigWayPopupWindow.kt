// The view accessors the removed kotlin-android-extensions plugin generated (it is not served
// and no Kotlin 2 compiles it), written out by hand: the views of layout
// activator_wifi_change_config_way_popup_window, by id, inside a view holding it.
package kotlinx.android.synthetic.main.activator_wifi_change_config_way_popup_window.view

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.R

/**
 * Each getter searches below the receiver view on every read. The receiver must hold the inflated
 * popup layout; otherwise the lookup finds nothing and the non-null return type makes the read
 * fail.
 */
val View.linearLayout: LinearLayout get() = findViewById(R.id.linearLayout)
val View.rvChangeConfigWay: RecyclerView get() = findViewById(R.id.rvChangeConfigWay)
