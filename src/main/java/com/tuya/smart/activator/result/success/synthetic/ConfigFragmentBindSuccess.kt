// The view accessors the removed kotlin-android-extensions plugin generated (it is not served
// and no Kotlin 2 compiles it), written out by hand: the views of layout config_fragment_bind_success, by id, on
// the fragment showing it.
package kotlinx.android.synthetic.main.config_fragment_bind_success

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.reslut.R
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton

/**
 * Each access calls requireView, which throws IllegalStateException when the fragment has no view,
 * and searches the view tree again instead of caching.
 */
val Fragment.rvContent: RecyclerView get() = requireView().findViewById(R.id.rvContent)
/**
 * The view with this id must be a LoadingButton, or the assignment throws ClassCastException.
 */
val Fragment.tvFinishButton: LoadingButton get() = requireView().findViewById(R.id.tvFinishButton)
