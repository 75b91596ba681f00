/*
 * Supplies LoadGuideBannerSceneUseCase instances from an ExtRepository provider and a
 * CoroutineDispatcher provider. The providers are held unresolved until get. Each get asks them
 * for values in left-to-right order and passes both to newInstance, which constructs a new use
 * case per call.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadGuideBannerSceneUseCase_Factory implements Factory<LoadGuideBannerSceneUseCase> {
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadGuideBannerSceneUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadGuideBannerSceneUseCase get() {
    // A failure in either provider's get stops construction and propagates to the caller.
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadGuideBannerSceneUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadGuideBannerSceneUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static helper that builds the use case from already resolved dependencies in constructor
   * order.
   */
  public static LoadGuideBannerSceneUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadGuideBannerSceneUseCase(extRepository, dispatcher);
  }
}
