/*
 * Builds LoadSimpleSceneUseCase objects for Dagger. The factory stores providers for a
 * SceneRepository and a CoroutineDispatcher. get() fetches one value from each before calling
 * newInstance, which invokes the two-argument constructor.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadSimpleSceneUseCase_Factory implements Factory<LoadSimpleSceneUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSimpleSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSimpleSceneUseCase get() {
    // Fetches the repository first and the dispatcher second, matching the constructor's parameter
    // order; every call returns a new object.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Same result as calling the constructor directly with these two providers; no value is fetched
   * yet.
   */
  public static LoadSimpleSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSimpleSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadSimpleSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSimpleSceneUseCase(sceneRepository, dispatcher);
  }
}
