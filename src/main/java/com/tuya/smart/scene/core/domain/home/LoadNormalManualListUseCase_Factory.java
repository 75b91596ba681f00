/*
 * Builds LoadNormalManualListUseCase objects for Dagger from a scene repository and a coroutine
 * dispatcher. get() pulls one value from each stored Provider and hands both to newInstance, which
 * calls the constructor, so every get() yields a new use case.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadNormalManualListUseCase_Factory implements Factory<LoadNormalManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Nothing is resolved here; the providers are only kept until get() runs.
   */
  public LoadNormalManualListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalManualListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers can build the use case without going
   * through providers.
   */
  public static LoadNormalManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalManualListUseCase(sceneRepository, dispatcher);
  }
}
