/*
 * Produces LoadConditionDeviceDpListUseCase objects for Dagger's graph. It stores providers for a
 * DeviceRepository and a CoroutineDispatcher and does nothing with them until get is called. At
 * that point it resolves both and builds a new use case through newInstance. Since the result is
 * never stored, each call creates another instance.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadConditionDeviceDpListUseCase_Factory implements Factory<LoadConditionDeviceDpListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadConditionDeviceDpListUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The order of arguments here must match newInstance's parameters: the repository first, then
   * the dispatcher.
   */
  @Override
  public LoadConditionDeviceDpListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that just captures the providers; no dependency is resolved at this point.
   */
  public static LoadConditionDeviceDpListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionDeviceDpListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  public static LoadConditionDeviceDpListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionDeviceDpListUseCase(deviceRepository, dispatcher);
  }
}
