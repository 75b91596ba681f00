/*
 * Supplies LoadConditionAllUseCase instances through the Dagger Factory interface by pairing a
 * ConditionRepository provider with a CoroutineDispatcher provider. Both providers are stored at
 * construction or by create and are resolved only when get is called. Each get then builds a new
 * use case through newInstance.
 */
package com.tuya.smart.scene.core.domain.condition;

import com.tuya.smart.scene.repository.api.ConditionRepository;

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
public final class LoadConditionAllUseCase_Factory implements Factory<LoadConditionAllUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadConditionAllUseCase_Factory(Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadConditionAllUseCase get() {
    // No instance is kept, so two calls give two distinct use cases, each built from whatever the
    // providers return at that moment.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadConditionAllUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionAllUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Callers that already hold both dependencies can build the use case here directly, without
  // going through any provider.
  public static LoadConditionAllUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionAllUseCase(conditionRepository, dispatcher);
  }
}
