/*
 * Dagger factory for InvalidSceneViewModel, wired from three providers: one that loads invalid
 * automations, one that loads invalid manual scenes and one that deletes scenes in batch. The
 * instance path runs from create or the constructor, which only store the providers, through get,
 * which resolves them, to newInstance, which calls the view model constructor. The argument order
 * is the same at every step, so reordering one step means reordering all of them.
 */
package com.tuya.smart.scene.home.invalid;

import com.tuya.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class InvalidSceneViewModel_Factory implements Factory<InvalidSceneViewModel> {
  private final Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider;

  private final Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

  private final Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider;

  /**
   * Stores the three providers as given; none is invoked here.
   */
  public InvalidSceneViewModel_Factory(
      Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider) {
    this.loadInvalidAutomationListUseCaseProvider = loadInvalidAutomationListUseCaseProvider;
    this.loadInvalidManualListUseCaseProvider = loadInvalidManualListUseCaseProvider;
    this.deleteBatchSceneUseCaseProvider = deleteBatchSceneUseCaseProvider;
  }

  @Override
  public InvalidSceneViewModel get() {
    // Pulls one value from each provider, automation loader first, then manual loader, then batch
    // delete, and returns a fresh view model each call.
    return newInstance(loadInvalidAutomationListUseCaseProvider.get(), loadInvalidManualListUseCaseProvider.get(), deleteBatchSceneUseCaseProvider.get());
  }

  public static InvalidSceneViewModel_Factory create(
      Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider) {
    return new InvalidSceneViewModel_Factory(loadInvalidAutomationListUseCaseProvider, loadInvalidManualListUseCaseProvider, deleteBatchSceneUseCaseProvider);
  }

  /**
   * Lets a caller build the view model from existing use cases without going through providers.
   */
  public static InvalidSceneViewModel newInstance(
      LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase,
      LoadInvalidManualListUseCase loadInvalidManualListUseCase,
      DeleteBatchSceneUseCase deleteBatchSceneUseCase) {
    return new InvalidSceneViewModel(loadInvalidAutomationListUseCase, loadInvalidManualListUseCase, deleteBatchSceneUseCase);
  }
}
