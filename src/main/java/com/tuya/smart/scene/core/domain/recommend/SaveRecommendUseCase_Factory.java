/*
 * Supplies SaveRecommendUseCase objects to Dagger from two providers, a scene repository and a
 * coroutine dispatcher, held in final fields. Nothing is resolved when create or the constructor
 * runs; get resolves both on each call and hands them to newInstance.
 */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SaveRecommendUseCase_Factory implements Factory<SaveRecommendUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SaveRecommendUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveRecommendUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SaveRecommendUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveRecommendUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets a caller with already-resolved dependencies build the use case without wrapping them in
   * providers; get routes through here too, so both paths share one constructor call.
   */
  public static SaveRecommendUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SaveRecommendUseCase(sceneRepository, dispatcher);
  }
}
