/*
 * Supplies LoadNormalManualListFromNetUseCase instances. A SceneRepository provider and a
 * CoroutineDispatcher provider are captured unresolved. Each get resolves them, repository before
 * dispatcher, and passes them to newInstance. newInstance calls the use case constructor, so no
 * instance is reused between calls.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadNormalManualListFromNetUseCase_Factory implements Factory<LoadNormalManualListFromNetUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadNormalManualListFromNetUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalManualListFromNetUseCase get() {
    // Both providers are queried on every call; a null provider would throw NullPointerException
    // here rather than when the factory is built.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalManualListFromNetUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalManualListFromNetUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static entry point taking resolved dependencies in the same order the use case constructor
   * expects.
   */
  public static LoadNormalManualListFromNetUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalManualListFromNetUseCase(sceneRepository, dispatcher);
  }
}
