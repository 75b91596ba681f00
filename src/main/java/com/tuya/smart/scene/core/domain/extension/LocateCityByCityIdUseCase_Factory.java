/*
 * Supplies LocateCityByCityIdUseCase instances from a ConditionRepository provider and a
 * CoroutineDispatcher provider. The constructor and create only record the providers. Every get
 * resolves both, repository first, and newInstance wraps them in a new use case. Whether two use
 * cases share one repository or dispatcher depends only on the provider bindings.
 */
package com.tuya.smart.scene.core.domain.extension;

import com.tuya.smart.scene.repository.api.ConditionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LocateCityByCityIdUseCase_Factory implements Factory<LocateCityByCityIdUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LocateCityByCityIdUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LocateCityByCityIdUseCase get() {
    // Both providers are consulted on every call. If either get throws, no use case is built and
    // the exception reaches the caller.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LocateCityByCityIdUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LocateCityByCityIdUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Forwards the arguments to the use case constructor in the same order, repository then
   * dispatcher.
   */
  public static LocateCityByCityIdUseCase newInstance(
      ConditionRepository conditionRepository, CoroutineDispatcher dispatcher) {
    return new LocateCityByCityIdUseCase(conditionRepository, dispatcher);
  }
}
