/*
 * Base fragment that inflates its layout once and caches it in rootView, so a recreated view
 * returns the same tree and skips view model injection and initialize. On first inflation it
 * builds the view model, registers it on the fragment lifecycle and then calls the subclass setup.
 * onDestroy removes that observer.
 */
package com.tuya.smart.light.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider

import com.syteno.stencil.base.fragment.BaseFragment

abstract class CommunityBaseBindingFragment<VM : LightBaseViewModel> : BaseFragment() {
    protected lateinit var viewModel: VM

    protected var rootView: View? = null

    protected abstract fun createViewModel(): VM

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initialize(savedInstanceState: Bundle?)

    protected fun injectViewModel() {
        val viewModel = createViewModel()
        // The provider returns any instance of this class already held in the fragment's store,
        // and the newly created one is then dropped.
        this.viewModel = ViewModelProvider(this, LightBaseViewModel.createViewModelFactory(viewModel)).get(viewModel::class.java)
        this.lifecycle.addObserver(this.viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the already inflated view when the fragment view is recreated
        rootView?.let {
            return it
        }
        rootView = inflater.inflate(getLayoutId(), container, false)
        injectViewModel()
        initialize(savedInstanceState)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }
}
