/*
 * Dagger factory that builds RecommendListViewModel from three use cases, each fetched from its
 * own Provider. create stores the providers, and get pulls one instance from each provider on
 * every call and hands them to newInstance, which calls the constructor in the order
 * load-recommend, load-collect, refresh.
 */
package com.tuya.smart.scene.recommend.list;

import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RecommendListViewModel_Factory implements Factory<RecommendListViewModel> {
  /**
   * Providers are held rather than instances, so each dependency is resolved only when get runs.
   */
  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private final Provider<LoadCollectListUseCase> loadCollectListUseCaseProvider;

  private final Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider;

  public RecommendListViewModel_Factory(
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadCollectListUseCase> loadCollectListUseCaseProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider) {
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.loadCollectListUseCaseProvider = loadCollectListUseCaseProvider;
    this.refreshRecommendListUseCaseProvider = refreshRecommendListUseCaseProvider;
  }

  @Override
  public RecommendListViewModel get() {
    // A new view model is built on each call; whether the use cases are shared between calls
    // depends on how their providers are scoped.
    return newInstance(loadRecommendListUseCaseProvider.get(), loadCollectListUseCaseProvider.get(), refreshRecommendListUseCaseProvider.get());
  }

  public static RecommendListViewModel_Factory create(
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadCollectListUseCase> loadCollectListUseCaseProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider) {
    return new RecommendListViewModel_Factory(loadRecommendListUseCaseProvider, loadCollectListUseCaseProvider, refreshRecommendListUseCaseProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold the three use cases and need no
   * providers.
   */
  public static RecommendListViewModel newInstance(
      LoadRecommendListUseCase loadRecommendListUseCase,
      LoadCollectListUseCase loadCollectListUseCase,
      RefreshRecommendListUseCase refreshRecommendListUseCase) {
    return new RecommendListViewModel(loadRecommendListUseCase, loadCollectListUseCase, refreshRecommendListUseCase);
  }
}
