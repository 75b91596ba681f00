/*
 * Creates UnlikeDetailRecommendUseCase objects for Dagger. The repository provider here yields a
 * SceneRepository. That provider and the dispatcher provider are both queried on every get, and
 * newInstance then passes their values to the constructor, so each get returns a fresh use case.
 */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class UnlikeDetailRecommendUseCase_Factory implements Factory<UnlikeDetailRecommendUseCase> {
  /**
   * Supplies a SceneRepository, which get passes as the first constructor argument of the use
   * case.
   */
  private final Provider<SceneRepository> recommendRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UnlikeDetailRecommendUseCase_Factory(
      Provider<SceneRepository> recommendRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.recommendRepositoryProvider = recommendRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UnlikeDetailRecommendUseCase get() {
    // Both providers are called again on each invocation, and none of their results is kept in
    // this factory.
    return newInstance(recommendRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UnlikeDetailRecommendUseCase_Factory create(
      Provider<SceneRepository> recommendRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UnlikeDetailRecommendUseCase_Factory(recommendRepositoryProvider, dispatcherProvider);
  }

  public static UnlikeDetailRecommendUseCase newInstance(SceneRepository recommendRepository,
      CoroutineDispatcher dispatcher) {
    return new UnlikeDetailRecommendUseCase(recommendRepository, dispatcher);
  }
}
