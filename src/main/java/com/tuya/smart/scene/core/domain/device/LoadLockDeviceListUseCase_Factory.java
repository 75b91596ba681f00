/*
 * Supplies LoadLockDeviceListUseCase instances through Dagger's Factory contract. It stores a
 * DeviceRepository provider and a CoroutineDispatcher provider; get resolves both, in constructor
 * order, and builds the use case through newInstance. With no caching in this class, every get
 * call returns a new object.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadLockDeviceListUseCase_Factory implements Factory<LoadLockDeviceListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Keeps the providers unresolved, so constructing the factory has no cost and has no dependency
   * side effects.
   */
  public LoadLockDeviceListUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadLockDeviceListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadLockDeviceListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLockDeviceListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  /**
   * Single place where the constructor is invoked, used by get and by direct callers.
   */
  public static LoadLockDeviceListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadLockDeviceListUseCase(deviceRepository, dispatcher);
  }
}
