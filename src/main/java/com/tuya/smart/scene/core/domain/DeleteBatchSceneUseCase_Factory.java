/*
 * Dagger factory for DeleteBatchSceneUseCase. Each get call asks the repository and dispatcher
 * providers for a value and passes both to newInstance, so every call builds a new use case. The
 * dependencies are shared only as far as their providers share them. create wraps the providers,
 * and newInstance accepts ready values.
 */
package com.tuya.smart.scene.core.domain;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeleteBatchSceneUseCase_Factory implements Factory<DeleteBatchSceneUseCase> {
  // Supplies the SceneRepository for each use case. It is asked once per get call.
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteBatchSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteBatchSceneUseCase get() {
    // The repository provider runs before the dispatcher provider, which fixes the order in which
    // their side effects happen.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteBatchSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteBatchSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static DeleteBatchSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteBatchSceneUseCase(sceneRepository, dispatcher);
  }
}
