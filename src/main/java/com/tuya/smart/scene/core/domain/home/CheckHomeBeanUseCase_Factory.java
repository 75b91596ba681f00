/*
 * Supplies CheckHomeBeanUseCase instances. The factory keeps a single CoroutineDispatcher provider
 * and consults it afresh on each get. newInstance then builds a new use case around that
 * dispatcher.
 */
package com.tuya.smart.scene.core.domain.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class CheckHomeBeanUseCase_Factory implements Factory<CheckHomeBeanUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckHomeBeanUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckHomeBeanUseCase get() {
    // Resolution is deferred to this call, so building the factory never touches the dispatcher
    // binding.
    return newInstance(dispatcherProvider.get());
  }

  public static CheckHomeBeanUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckHomeBeanUseCase_Factory(dispatcherProvider);
  }

  public static CheckHomeBeanUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new CheckHomeBeanUseCase(dispatcher);
  }
}
