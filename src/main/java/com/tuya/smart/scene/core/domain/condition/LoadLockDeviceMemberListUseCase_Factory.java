/*
 * Builds LoadLockDeviceMemberListUseCase objects through the Dagger Factory contract. A
 * ConditionRepository provider and a CoroutineDispatcher provider are captured when the factory is
 * made, and each get call resolves them and forwards the results to newInstance. Since the factory
 * holds no instance, each get produces a fresh use case wired with the current provider values.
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
public final class LoadLockDeviceMemberListUseCase_Factory implements Factory<LoadLockDeviceMemberListUseCase> {
  // Only the provider is stored here, which lets the repository be created lazily when the first
  // use case is requested.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadLockDeviceMemberListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadLockDeviceMemberListUseCase get() {
    // Both providers are consulted on each call, so this never returns a previously built use
    // case.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadLockDeviceMemberListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLockDeviceMemberListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // This constructs the use case directly from concrete dependencies, so it works without a
  // provider graph.
  public static LoadLockDeviceMemberListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadLockDeviceMemberListUseCase(conditionRepository, dispatcher);
  }
}
