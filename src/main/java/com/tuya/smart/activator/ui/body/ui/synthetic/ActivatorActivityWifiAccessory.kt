// The view accessors the removed kotlin-android-extensions plugin generated (it is not served
// and no Kotlin 2 compiles it), written out by hand: the views of layout activator_activity_wifi_accessory, by
// id, on the activity showing it.
package kotlinx.android.synthetic.main.activator_activity_wifi_accessory

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.ui.body.R

/**
 * Each getter searches the activity's content view again on every read and keeps nothing.
 * view_phone and view_pad are nullable, so a layout without them yields null; the other three are
 * declared non-null, so reading one that is absent fails.
 */
val Activity.view_phone: View? get() = findViewById(R.id.view_phone)
val Activity.view_pad: View? get() = findViewById(R.id.view_pad)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
val Activity.img_icon: SimpleDraweeView get() = findViewById(R.id.img_icon)
val Activity.tv_help: TextView get() = findViewById(R.id.tv_help)
