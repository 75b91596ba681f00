/*
 * Supplies LoadIconStyleUseCase instances by pairing an ExtRepository with a CoroutineDispatcher.
 * The two providers are stored untouched until get is called. Each call then resolves both and
 * hands them to newInstance, so every returned use case is a new object.
 */
package com.tuya.smart.scene.core.domain.extension;

import com.tuya.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadIconStyleUseCase_Factory implements Factory<LoadIconStyleUseCase> {
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadIconStyleUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadIconStyleUseCase get() {
    // The repository provider is resolved first, then the dispatcher provider, following Java's
    // left-to-right argument evaluation.
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadIconStyleUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadIconStyleUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static entry point for building the use case from already resolved dependencies.
   */
  public static LoadIconStyleUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadIconStyleUseCase(extRepository, dispatcher);
  }
}
