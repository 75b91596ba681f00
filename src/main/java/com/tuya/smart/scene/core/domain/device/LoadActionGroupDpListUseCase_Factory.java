/*
 * Creates LoadActionGroupDpListUseCase instances on request. It holds providers for a
 * DeviceRepository and a CoroutineDispatcher; get asks each provider for a value and passes the
 * pair, repository first, into the use case constructor. The factory keeps no built instance, so
 * repeated get calls return distinct use cases.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadActionGroupDpListUseCase_Factory implements Factory<LoadActionGroupDpListUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadActionGroupDpListUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Both provider lookups happen on every call, so a provider that yields new objects gives each
   * use case its own dependencies.
   */
  @Override
  public LoadActionGroupDpListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadActionGroupDpListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadActionGroupDpListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  /**
   * Shared by get and by direct callers, so the constructor call is written once.
   */
  public static LoadActionGroupDpListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadActionGroupDpListUseCase(deviceRepository, dispatcher);
  }
}
