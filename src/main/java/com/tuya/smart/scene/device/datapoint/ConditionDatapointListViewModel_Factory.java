/*
 * Builds ConditionDatapointListViewModel instances for Dagger from three use cases: a loader for
 * condition device datapoint lists, a loader for the edited scene, and an updater for the edited
 * condition. The factory keeps one Provider per dependency, and each get call resolves all three
 * and hands them to newInstance. create and the public constructor both produce a factory over the
 * same providers.
 */
package com.tuya.smart.scene.device.datapoint;

import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConditionDatapointListViewModel_Factory implements Factory<ConditionDatapointListViewModel> {
  // The providers are kept instead of resolved values, so each get resolves them again and the
  // scope of each binding decides whether instances are shared.
  private final Provider<LoadConditionDeviceDpListUseCase> loadConditionDeviceDpListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  public ConditionDatapointListViewModel_Factory(
      Provider<LoadConditionDeviceDpListUseCase> loadConditionDeviceDpListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    this.loadConditionDeviceDpListUseCaseProvider = loadConditionDeviceDpListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
  }

  @Override
  public ConditionDatapointListViewModel get() {
    // The order is condition list loader, scene loader, then condition updater, which matches the
    // ViewModel constructor. Here the scene loader sits second, while the action factory passes it
    // last.
    return newInstance(loadConditionDeviceDpListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get());
  }

  public static ConditionDatapointListViewModel_Factory create(
      Provider<LoadConditionDeviceDpListUseCase> loadConditionDeviceDpListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    return new ConditionDatapointListViewModel_Factory(loadConditionDeviceDpListUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider);
  }

  // Builds the ViewModel straight from resolved use cases, so no provider is consulted.
  public static ConditionDatapointListViewModel newInstance(
      LoadConditionDeviceDpListUseCase loadConditionDeviceDpListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase) {
    return new ConditionDatapointListViewModel(loadConditionDeviceDpListUseCase, loadEditSceneUseCase, updateEditConditionUseCase);
  }
}
