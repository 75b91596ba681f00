/*
 * Builds ValidateSceneUseCase objects, which, unlike the other factories in this package, need
 * three dependencies: a DeviceRepository, an ExtRepository and a CoroutineDispatcher. The factory
 * keeps one provider for each. On every get call it resolves all three and passes them to the use
 * case constructor through newInstance. No instance is retained, so each call produces a fresh use
 * case.
 */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;
import com.tuya.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class ValidateSceneUseCase_Factory implements Factory<ValidateSceneUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Extra dependency compared with the other device use case factories; it is resolved second in
   * get.
   */
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ValidateSceneUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the providers in the order device repository, ext repository, dispatcher, which must
   * stay aligned with newInstance's parameter order.
   */
  @Override
  public ValidateSceneUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Captures all three providers without querying any of them.
   */
  public static ValidateSceneUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValidateSceneUseCase_Factory(deviceRepositoryProvider, extRepositoryProvider, dispatcherProvider);
  }

  public static ValidateSceneUseCase newInstance(DeviceRepository deviceRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new ValidateSceneUseCase(deviceRepository, extRepository, dispatcher);
  }
}
