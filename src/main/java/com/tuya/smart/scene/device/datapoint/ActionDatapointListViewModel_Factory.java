/*
 * Builds ActionDatapointListViewModel instances for Dagger from four use cases: loaders for action
 * device and group datapoint lists, an updater for the edited action, and a loader for the edited
 * scene. The factory holds one Provider for each dependency. Each get call asks every provider for
 * a value and passes them to newInstance in constructor order. create and the public constructor
 * are two equal ways to build the factory.
 */
package com.tuya.smart.scene.device.datapoint;

import com.tuya.smart.scene.core.domain.device.LoadActionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionGroupDpListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActionDatapointListViewModel_Factory implements Factory<ActionDatapointListViewModel> {
  // The providers are stored rather than their values, so each get asks them again; whether the
  // same use case object comes back depends on how that dependency is bound.
  private final Provider<LoadActionDeviceDpListUseCase> loadActionDeviceDpListUseCaseProvider;

  private final Provider<LoadActionGroupDpListUseCase> loadActionGroupDpListUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  public ActionDatapointListViewModel_Factory(
      Provider<LoadActionDeviceDpListUseCase> loadActionDeviceDpListUseCaseProvider,
      Provider<LoadActionGroupDpListUseCase> loadActionGroupDpListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadActionDeviceDpListUseCaseProvider = loadActionDeviceDpListUseCaseProvider;
    this.loadActionGroupDpListUseCaseProvider = loadActionGroupDpListUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  @Override
  public ActionDatapointListViewModel get() {
    // The argument order must match the ViewModel constructor: device list loader, group list
    // loader, action updater, then scene loader; a wrong order of same-typed arguments would not
    // compile, since each type differs.
    return newInstance(loadActionDeviceDpListUseCaseProvider.get(), loadActionGroupDpListUseCaseProvider.get(), updateEditActionUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static ActionDatapointListViewModel_Factory create(
      Provider<LoadActionDeviceDpListUseCase> loadActionDeviceDpListUseCaseProvider,
      Provider<LoadActionGroupDpListUseCase> loadActionGroupDpListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    return new ActionDatapointListViewModel_Factory(loadActionDeviceDpListUseCaseProvider, loadActionGroupDpListUseCaseProvider, updateEditActionUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  // Builds the ViewModel directly from use cases that are already resolved, without going through
  // any provider.
  public static ActionDatapointListViewModel newInstance(
      LoadActionDeviceDpListUseCase loadActionDeviceDpListUseCase,
      LoadActionGroupDpListUseCase loadActionGroupDpListUseCase,
      UpdateEditActionUseCase updateEditActionUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase) {
    return new ActionDatapointListViewModel(loadActionDeviceDpListUseCase, loadActionGroupDpListUseCase, updateEditActionUseCase, loadEditSceneUseCase);
  }
}
