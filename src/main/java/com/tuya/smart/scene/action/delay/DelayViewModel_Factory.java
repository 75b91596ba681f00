/*
 * Builds DelayViewModel instances for Dagger from two providers. create and the public constructor
 * only store the providers; get resolves both and passes the results to newInstance, the one place
 * that calls the view model's constructor. The argument order, scene loader first and action
 * updater second, must match that constructor.
 */
package com.tuya.smart.scene.action.delay;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DelayViewModel_Factory implements Factory<DelayViewModel> {
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  public DelayViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
  }

  @Override
  public DelayViewModel get() {
    // Both providers are asked again on every call, so whether instances are shared depends on how
    // those providers are scoped.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateEditActionUseCaseProvider.get());
  }

  public static DelayViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider) {
    return new DelayViewModel_Factory(loadEditSceneUseCaseProvider, updateEditActionUseCaseProvider);
  }

  public static DelayViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditActionUseCase updateEditActionUseCase) {
    return new DelayViewModel(loadEditSceneUseCase, updateEditActionUseCase);
  }
}
