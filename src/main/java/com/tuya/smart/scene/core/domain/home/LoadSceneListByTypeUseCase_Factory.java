/*
 * Creates LoadSceneListByTypeUseCase instances for Dagger from a scene repository and a coroutine
 * dispatcher.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadSceneListByTypeUseCase_Factory implements Factory<LoadSceneListByTypeUseCase> {
  /**
   * Holds a provider rather than a resolved repository, so the lookup is put off until each get()
   * call.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSceneListByTypeUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves both providers and delegates to newInstance, so construction lives in one place that
   * is shared with callers who already hold the dependencies.
   */
  @Override
  public LoadSceneListByTypeUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same two providers.
   */
  public static LoadSceneListByTypeUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneListByTypeUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadSceneListByTypeUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneListByTypeUseCase(sceneRepository, dispatcher);
  }
}
