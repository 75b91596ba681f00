/*
 * Produces UnlikeRecommendUseCase objects for Dagger from a recommend-repository provider and a
 * coroutine-dispatcher provider. create only stores the providers. get resolves the repository,
 * then the dispatcher, and passes them to newInstance, which calls the use case constructor, so
 * repeated gets build separate instances.
 */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.RecommendRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class UnlikeRecommendUseCase_Factory implements Factory<UnlikeRecommendUseCase> {
  private final Provider<RecommendRepository> recommendRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers unchanged and resolves nothing, so a failing dependency surfaces only
   * when get is first called.
   */
  public UnlikeRecommendUseCase_Factory(
      Provider<RecommendRepository> recommendRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.recommendRepositoryProvider = recommendRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UnlikeRecommendUseCase get() {
    return newInstance(recommendRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UnlikeRecommendUseCase_Factory create(
      Provider<RecommendRepository> recommendRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UnlikeRecommendUseCase_Factory(recommendRepositoryProvider, dispatcherProvider);
  }

  public static UnlikeRecommendUseCase newInstance(RecommendRepository recommendRepository,
      CoroutineDispatcher dispatcher) {
    return new UnlikeRecommendUseCase(recommendRepository, dispatcher);
  }
}
