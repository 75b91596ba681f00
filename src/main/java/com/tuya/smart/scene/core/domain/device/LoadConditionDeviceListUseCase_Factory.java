/*
 * Hands out LoadConditionDeviceListUseCase instances. It keeps a DeviceRepository provider and a
 * CoroutineDispatcher provider; each get resolves both and forwards them to the use case
 * constructor via newInstance. Nothing is memoized, so every get call yields a separate use case.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadConditionDeviceListUseCase_Factory implements Factory<LoadConditionDeviceListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Holds the providers as given; they are resolved lazily, one lookup per get call.
   */
  public LoadConditionDeviceListUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadConditionDeviceListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadConditionDeviceListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionDeviceListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case straight from ready-made dependencies, bypassing the providers entirely.
   */
  public static LoadConditionDeviceListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionDeviceListUseCase(deviceRepository, dispatcher);
  }
}
