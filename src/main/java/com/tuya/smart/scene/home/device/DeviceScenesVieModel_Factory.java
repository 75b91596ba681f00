/*
 * Dagger factory that builds DeviceScenesVieModel from two providers, one for the scene-list
 * loading use case and one for the scene-operate delegate. Callers either keep a factory from
 * create and call get when a view model is needed, or hand ready values straight to newInstance.
 */
package com.tuya.smart.scene.home.device;

import com.tuya.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceScenesVieModel_Factory implements Factory<DeviceScenesVieModel> {
  private final Provider<LoadSceneAllListUseCase> loadSceneAllListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public DeviceScenesVieModel_Factory(
      Provider<LoadSceneAllListUseCase> loadSceneAllListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider) {
    this.loadSceneAllListUseCaseProvider = loadSceneAllListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
  }

  @Override
  public DeviceScenesVieModel get() {
    // Each call asks both providers for a value, left to right, and returns a new view model;
    // whether those values are shared between view models depends on the providers' own bindings.
    return newInstance(loadSceneAllListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get());
  }

  public static DeviceScenesVieModel_Factory create(
      Provider<LoadSceneAllListUseCase> loadSceneAllListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider) {
    return new DeviceScenesVieModel_Factory(loadSceneAllListUseCaseProvider, sceneOperateViewModelDelegateProvider);
  }

  /**
   * Bypasses the providers, so the caller supplies both arguments itself.
   */
  public static DeviceScenesVieModel newInstance(LoadSceneAllListUseCase loadSceneAllListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate) {
    return new DeviceScenesVieModel(loadSceneAllListUseCase, sceneOperateViewModelDelegate);
  }
}
