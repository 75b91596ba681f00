/*
 * Dagger factory for DeleteSceneUseCase, built from a SceneRepository and a CoroutineDispatcher.
 * get pulls one value from each provider and hands both to newInstance, so each call returns a new
 * instance. create only stores the providers, and newInstance lets code build the use case without
 * Dagger.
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
public final class DeleteSceneUseCase_Factory implements Factory<DeleteSceneUseCase> {
  // Supplies the repository. It is read on every get, never when the factory is built.
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteSceneUseCase get() {
    // The repository is fetched before the dispatcher, and both are fetched again on each call.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static DeleteSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteSceneUseCase(sceneRepository, dispatcher);
  }
}
