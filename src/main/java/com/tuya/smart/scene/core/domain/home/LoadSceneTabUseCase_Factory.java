/*
 * Dagger factory for LoadSceneTabUseCase that keeps one Provider for the scene repository and one
 * for the coroutine dispatcher. Each get() resolves both and builds a new use case through
 * newInstance.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadSceneTabUseCase_Factory implements Factory<LoadSceneTabUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Assigns the final provider fields once; the object holds no other state, so one factory can
   * serve repeated get() calls.
   */
  public LoadSceneTabUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSceneTabUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSceneTabUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneTabUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without a factory object when both dependencies are already at hand.
   */
  public static LoadSceneTabUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneTabUseCase(sceneRepository, dispatcher);
  }
}
