/*
 * Builds LoadActionDeviceListUseCase objects for Dagger. It stores a DeviceRepository provider and
 * a CoroutineDispatcher provider, and on get it resolves both and passes them to the use case
 * constructor. Because no result is kept, each get call produces a new use case.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadActionDeviceListUseCase_Factory implements Factory<LoadActionDeviceListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadActionDeviceListUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadActionDeviceListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so a missing binding only surfaces once get is
   * called.
   */
  public static LoadActionDeviceListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadActionDeviceListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold a repository and a dispatcher build the use case without
   * providers.
   */
  public static LoadActionDeviceListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadActionDeviceListUseCase(deviceRepository, dispatcher);
  }
}
