/*
 * Dagger factory that assembles ExecuteResultViewModel from four use-case providers:
 * execute-result loading, simple-scene loading, scene-detail loading and device-monitor release.
 * The providers are stored once at construction. Then get resolves them and passes the values to
 * newInstance, the one place that calls the view model constructor, so a change to that
 * constructor's parameters must be matched here, in the fields, the constructor, create and
 * newInstance alike.
 */
package com.tuya.smart.scene.home.execute;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.tuya.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExecuteResultViewModel_Factory implements Factory<ExecuteResultViewModel> {
  private final Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider;

  /**
   * Keeps the providers without calling them, so no use case is built until get runs.
   */
  public ExecuteResultViewModel_Factory(
      Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider) {
    this.loadExecuteResultUseCaseProvider = loadExecuteResultUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.releaseDeviceMonitorUseCaseProvider = releaseDeviceMonitorUseCaseProvider;
  }

  @Override
  public ExecuteResultViewModel get() {
    // Resolves the four providers in constructor-parameter order, since Java evaluates arguments
    // left to right, then builds a new view model; two calls to get give two distinct view models.
    return newInstance(loadExecuteResultUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), releaseDeviceMonitorUseCaseProvider.get());
  }

  /**
   * Static shortcut for the constructor, used where a Factory is wanted rather than a view model.
   */
  public static ExecuteResultViewModel_Factory create(
      Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider) {
    return new ExecuteResultViewModel_Factory(loadExecuteResultUseCaseProvider, loadSimpleSceneUseCaseProvider, loadSceneDetailUseCaseProvider, releaseDeviceMonitorUseCaseProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, with no provider
   * involved.
   */
  public static ExecuteResultViewModel newInstance(
      LoadExecuteResultUseCase loadExecuteResultUseCase, LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      LoadSceneDetailUseCase loadSceneDetailUseCase,
      ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase) {
    return new ExecuteResultViewModel(loadExecuteResultUseCase, loadSimpleSceneUseCase, loadSceneDetailUseCase, releaseDeviceMonitorUseCase);
  }
}
