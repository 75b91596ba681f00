/*
 * Creates LoadConditionItemUseCase objects from two injected providers, one for the
 * ConditionRepository and one for the CoroutineDispatcher. A factory is made with create or the
 * constructor, and each get resolves both providers and hands the results to newInstance. The
 * factory keeps only the providers, so every get returns a new use case.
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
public final class LoadConditionItemUseCase_Factory implements Factory<LoadConditionItemUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  // Whichever dispatcher this provider yields is passed unchanged into the use case; this factory
  // does not pick or default one.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadConditionItemUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadConditionItemUseCase get() {
    // Each provider is asked for a value on every call, so a provider that creates new objects
    // will give each use case its own repository and dispatcher.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  // Wraps the providers without calling them, so no dependency is resolved until get is invoked.
  public static LoadConditionItemUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionItemUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadConditionItemUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionItemUseCase(conditionRepository, dispatcher);
  }
}
