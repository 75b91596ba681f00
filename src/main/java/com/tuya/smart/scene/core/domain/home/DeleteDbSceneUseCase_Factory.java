/*
 * Supplies DeleteDbSceneUseCase instances by combining a SceneRepository with a
 * CoroutineDispatcher. Both providers are stored at construction and resolved only inside get. get
 * then delegates to newInstance, which constructs a new use case, so no instance is cached between
 * calls.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class DeleteDbSceneUseCase_Factory implements Factory<DeleteDbSceneUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteDbSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteDbSceneUseCase get() {
    // SceneRepository is resolved before the dispatcher, because Java evaluates arguments left to
    // right.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteDbSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteDbSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so the use case can be built directly from resolved dependencies without a factory
   * instance.
   */
  public static DeleteDbSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteDbSceneUseCase(sceneRepository, dispatcher);
  }
}
