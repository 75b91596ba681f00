/*
 * Creates SortSceneListUseCase objects for Dagger from a scene repository provider and a coroutine
 * dispatcher provider, and resolves both on each get() call.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SortSceneListUseCase_Factory implements Factory<SortSceneListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Keeps the providers unresolved, so a dependency that cannot be supplied shows up only when
   * get() runs, not when the factory is built.
   */
  public SortSceneListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Produces a new use case every time by delegating to newInstance with the freshly fetched
   * values.
   */
  @Override
  public SortSceneListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static factory method with the same effect as the constructor.
   */
  public static SortSceneListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SortSceneListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static SortSceneListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SortSceneListUseCase(sceneRepository, dispatcher);
  }
}
