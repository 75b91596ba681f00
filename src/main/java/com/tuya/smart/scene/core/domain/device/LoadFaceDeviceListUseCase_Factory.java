/*
 * Constructs LoadFaceDeviceListUseCase objects for dependency injection. It retains providers for
 * a DeviceRepository and a CoroutineDispatcher, and when get is called it resolves both and passes
 * them into the use case constructor. Each get call creates a new use case, because no instance is
 * stored.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadFaceDeviceListUseCase_Factory implements Factory<LoadFaceDeviceListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadFaceDeviceListUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Queries the repository provider before the dispatcher provider, then delegates to newInstance.
   */
  @Override
  public LoadFaceDeviceListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only wraps the providers; resolving them is deferred until get.
   */
  public static LoadFaceDeviceListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadFaceDeviceListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  public static LoadFaceDeviceListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadFaceDeviceListUseCase(deviceRepository, dispatcher);
  }
}
