/*
 * Supplies LoadInvalidManualListUseCase instances from stored SceneRepository and
 * CoroutineDispatcher providers. create and the constructor only record the providers. get
 * resolves both, repository before dispatcher, and delegates to newInstance. newInstance calls the
 * use case constructor, so each call produces a distinct object.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadInvalidManualListUseCase_Factory implements Factory<LoadInvalidManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadInvalidManualListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadInvalidManualListUseCase get() {
    // Nothing is cached, so a provider that yields different objects on each call gives each use
    // case its own dependencies.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadInvalidManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadInvalidManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, allowing construction from already resolved dependencies without a factory.
   */
  public static LoadInvalidManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadInvalidManualListUseCase(sceneRepository, dispatcher);
  }
}
