/*
 * Supplies LoadActionDeviceDpListUseCase instances through Dagger's Factory interface. It keeps
 * providers for a DeviceRepository and a CoroutineDispatcher, and on each get call it pulls one
 * value from each provider and hands both to the use case constructor. Nothing is cached here, so
 * every get call builds a fresh use case.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadActionDeviceDpListUseCase_Factory implements Factory<LoadActionDeviceDpListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only stores the two providers; neither one is queried until get runs.
   */
  public LoadActionDeviceDpListUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the repository first and the dispatcher second, matching the constructor's argument
   * order, then routes through newInstance so there is a single construction path.
   */
  @Override
  public LoadActionDeviceDpListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadActionDeviceDpListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadActionDeviceDpListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  public static LoadActionDeviceDpListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadActionDeviceDpListUseCase(deviceRepository, dispatcher);
  }
}
