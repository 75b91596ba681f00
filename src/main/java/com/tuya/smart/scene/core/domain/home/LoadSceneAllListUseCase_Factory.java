/*
 * Produces LoadSceneAllListUseCase objects for Dagger and feeds each one a SceneRepository, an
 * ExtRepository and a CoroutineDispatcher. create and the constructor only store the three
 * providers. The values are fetched later, in get(), and passed straight through newInstance to
 * the use case constructor.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.ExtRepository;
import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadSceneAllListUseCase_Factory implements Factory<LoadSceneAllListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSceneAllListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSceneAllListUseCase get() {
    // No instance is cached, so two get() calls give two distinct use cases; the repositories
    // inside may still be shared if their providers return the same object.
    return newInstance(sceneRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSceneAllListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneAllListUseCase_Factory(sceneRepositoryProvider, extRepositoryProvider, dispatcherProvider);
  }

  /**
   * The parameter order here must match the use case constructor, since the values are passed by
   * position.
   */
  public static LoadSceneAllListUseCase newInstance(SceneRepository sceneRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new LoadSceneAllListUseCase(sceneRepository, extRepository, dispatcher);
  }
}
