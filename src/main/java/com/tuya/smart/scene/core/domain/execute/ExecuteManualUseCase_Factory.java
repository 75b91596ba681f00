/*
 * Supplies ExecuteManualUseCase instances from one injected CoroutineDispatcher provider. The
 * constructor and create only store the provider. Each get asks it for a dispatcher at that moment
 * and passes it to newInstance, which calls the use case constructor, so every get returns a new
 * use case object.
 */
package com.tuya.smart.scene.core.domain.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class ExecuteManualUseCase_Factory implements Factory<ExecuteManualUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ExecuteManualUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ExecuteManualUseCase get() {
    // The dispatcher is resolved here, not at construction, so the binding is first touched when a
    // use case is needed. A null provider would throw NullPointerException here.
    return newInstance(dispatcherProvider.get());
  }

  public static ExecuteManualUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ExecuteManualUseCase_Factory(dispatcherProvider);
  }

  public static ExecuteManualUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new ExecuteManualUseCase(dispatcher);
  }
}
