/*
 * Supplies LoadExecuteResultUseCase instances. The stored CoroutineDispatcher provider is queried
 * once per get, and newInstance constructs a new use case around the result. create and the public
 * constructor are equivalent ways to obtain the factory.
 */
package com.tuya.smart.scene.core.domain.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadExecuteResultUseCase_Factory implements Factory<LoadExecuteResultUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadExecuteResultUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadExecuteResultUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LoadExecuteResultUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadExecuteResultUseCase_Factory(dispatcherProvider);
  }

  /**
   * Static, so code that already holds a dispatcher can build the use case without any factory or
   * provider.
   */
  public static LoadExecuteResultUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new LoadExecuteResultUseCase(dispatcher);
  }
}
