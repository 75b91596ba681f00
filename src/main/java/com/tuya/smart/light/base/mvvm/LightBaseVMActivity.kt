/*
 * Base activity that sets its layout, obtains a view model from a factory wrapping the subclass's
 * instance, and registers it on the activity lifecycle before initialize runs, so subclass setup
 * can rely on both views and viewModel. The observer is removed again in onDestroy.
 */
package com.tuya.smart.light.base.mvvm

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider

import com.syteno.stencil.base.activity.InternalActivity

abstract class LightBaseVMActivity<VM : LightBaseViewModel> : InternalActivity() {

    protected lateinit var viewModel: VM

    protected abstract fun createViewModel(): VM

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initialize(savedInstanceState: Bundle?)


    private fun injectViewModel() {
        val viewModel = createViewModel()
        this.viewModel =
            ViewModelProvider(this, LightBaseViewModel.createViewModelFactory(viewModel))
                .get(viewModel::class.java)
        this.lifecycle.addObserver(this.viewModel)
    }

    /**
     * Valid only after onCreate has assigned viewModel.
     */
    fun getActivityViewModel(): VM = this.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        injectViewModel()
        initialize(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }
}
