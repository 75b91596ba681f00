/*
 * Supplies ReleaseDeviceMonitorUseCase instances. Nothing is resolved while the factory is built.
 * Each get pulls a dispatcher from the stored provider and passes it to newInstance, so repeated
 * calls give separate use case objects. They share a dispatcher only if the provider hands back
 * the same one.
 */
package com.tuya.smart.scene.core.domain.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class ReleaseDeviceMonitorUseCase_Factory implements Factory<ReleaseDeviceMonitorUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ReleaseDeviceMonitorUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReleaseDeviceMonitorUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static ReleaseDeviceMonitorUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReleaseDeviceMonitorUseCase_Factory(dispatcherProvider);
  }

  /**
   * Takes an already resolved dispatcher, bypassing the provider entirely.
   */
  public static ReleaseDeviceMonitorUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new ReleaseDeviceMonitorUseCase(dispatcher);
  }
}
