/*
 * Supplies LoadDeviceSceneListUseCase instances. A SceneRepository provider and a
 * CoroutineDispatcher provider are captured by the constructor or create. Each get resolves them,
 * repository first, and passes both to newInstance. newInstance calls the use case constructor, so
 * every get returns a new object.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadDeviceSceneListUseCase_Factory implements Factory<LoadDeviceSceneListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadDeviceSceneListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadDeviceSceneListUseCase get() {
    // Whether successive use cases share a repository depends only on the provider's binding; this
    // factory adds no caching of its own.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDeviceSceneListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDeviceSceneListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Argument order, repository then dispatcher, mirrors the use case constructor.
   */
  public static LoadDeviceSceneListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDeviceSceneListUseCase(sceneRepository, dispatcher);
  }
}
