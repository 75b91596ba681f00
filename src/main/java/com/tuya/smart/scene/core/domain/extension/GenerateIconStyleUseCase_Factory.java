/*
 * Supplies GenerateIconStyleUseCase instances from two stored providers, one for ExtRepository and
 * one for CoroutineDispatcher. Construction and create only keep the providers. Each get resolves
 * both and passes them to newInstance, which constructs a new use case. Which repository object
 * each instance receives depends entirely on how the ExtRepository provider is bound.
 */
package com.tuya.smart.scene.core.domain.extension;

import com.tuya.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class GenerateIconStyleUseCase_Factory implements Factory<GenerateIconStyleUseCase> {
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GenerateIconStyleUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GenerateIconStyleUseCase get() {
    // Java evaluates arguments left to right, so the ExtRepository provider is queried before the
    // dispatcher provider on every call.
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GenerateIconStyleUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GenerateIconStyleUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  /**
   * The parameter order, repository then dispatcher, must match the use case constructor it
   * forwards to.
   */
  public static GenerateIconStyleUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new GenerateIconStyleUseCase(extRepository, dispatcher);
  }
}
