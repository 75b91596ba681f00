/*
 * Builds LinkageTypeViewModel for Dagger from a single edit-scene loader provider. create stores
 * the provider, and get resolves it on each call and hands the value to newInstance, which alone
 * calls the constructor.
 */
package com.tuya.smart.scene.action.linkage;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LinkageTypeViewModel_Factory implements Factory<LinkageTypeViewModel> {
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  public LinkageTypeViewModel_Factory(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  @Override
  public LinkageTypeViewModel get() {
    // A new view model is built per call, with the loader instance the provider returns at that
    // moment.
    return newInstance(loadEditSceneUseCaseProvider.get());
  }

  public static LinkageTypeViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    return new LinkageTypeViewModel_Factory(loadEditSceneUseCaseProvider);
  }

  public static LinkageTypeViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase) {
    return new LinkageTypeViewModel(loadEditSceneUseCase);
  }
}
