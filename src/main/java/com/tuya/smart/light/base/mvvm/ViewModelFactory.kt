/*
 * Hands a prebuilt view model to ViewModelProvider, returning that same instance whatever class is
 * requested.
 */
package com.tuya.smart.light.base.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val viewModel: LightBaseViewModel) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel as T
    }
}
