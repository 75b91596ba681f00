/*
 * A Hilt module that binds SceneOperateViewModelDelegate to DefaultSceneOperateViewModelDelegate.
 * The delegate is built from four scene use cases and the application-wide coroutine scope.
 */
package com.tuya.smart.scene.home

import com.tuya.smart.scene.core.di.ApplicationScope
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped
import kotlinx.coroutines.CoroutineScope

/**
 * One scene-operation delegate per screen, shared by the view models of its lists.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
class SceneOperateViewModelDelegateModule {

    /**
     * The activity-retained scope gives one instance per activity, and that instance survives
     * configuration changes. Every view model of that activity that injects the delegate therefore
     * shares the same object and the same navigation flow. The application scope handed in
     * outlives any single view model.
     */
    @ActivityRetainedScoped
    @Provides
    fun provideSceneOperateViewModelDelegate(
        loadSceneDetailUseCase: LoadSceneDetailUseCase,
        executeManualUseCase: ExecuteManualUseCase,
        loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
        switchAutomationUseCase: SwitchAutomationUseCase,
        @ApplicationScope applicationScope: CoroutineScope,
    ): SceneOperateViewModelDelegate = DefaultSceneOperateViewModelDelegate(
        loadSceneDetailUseCase,
        executeManualUseCase,
        loadSimpleSceneUseCase,
        switchAutomationUseCase,
        applicationScope,
    )
}
