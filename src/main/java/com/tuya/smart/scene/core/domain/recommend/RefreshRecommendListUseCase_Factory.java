/*
 * Builds RefreshRecommendListUseCase objects for Dagger. create stores a recommend-repository
 * provider and a coroutine-dispatcher provider. Each get call resolves both and passes them to
 * newInstance, which runs the constructor. No instance is cached here, so every get yields a new
 * use case.
 */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.RecommendRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class RefreshRecommendListUseCase_Factory implements Factory<RefreshRecommendListUseCase> {
  private final Provider<RecommendRepository> recommendRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RefreshRecommendListUseCase_Factory(
      Provider<RecommendRepository> recommendRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.recommendRepositoryProvider = recommendRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RefreshRecommendListUseCase get() {
    // Resolves the repository before the dispatcher on every call; whether those two objects are
    // shared between use cases depends on how the providers are scoped.
    return newInstance(recommendRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshRecommendListUseCase_Factory create(
      Provider<RecommendRepository> recommendRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshRecommendListUseCase_Factory(recommendRepositoryProvider, dispatcherProvider);
  }

  public static RefreshRecommendListUseCase newInstance(RecommendRepository recommendRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshRecommendListUseCase(recommendRepository, dispatcher);
  }
}
