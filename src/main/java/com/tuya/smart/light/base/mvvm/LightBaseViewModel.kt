/*
 * Base view model that also observes a lifecycle: onAny stores the owner of each event it
 * receives, and the per-event methods are empty hooks for subclasses. toastLiveData wraps values
 * in SingleEvent so each toast is consumed once. createViewModelFactory wraps a ready instance for
 * ViewModelProvider.
 */
package com.tuya.smart.light.base.mvvm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

abstract class LightBaseViewModel(application: Application) : AndroidViewModel(application),
    ViewModelLifecycle {


    private var lifecycleOwner: LifecycleOwner? = null

    val toastLiveData = MutableLiveData<SingleEvent<Any>>()


    companion object {
        @JvmStatic
        fun <T : LightBaseViewModel> createViewModelFactory(viewModel: T): ViewModelProvider.Factory {
            return ViewModelFactory(viewModel)
        }
    }

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleOwner = owner
    }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }


}
