/*
 * Hands Dagger a DeviceRepository by passing an ISceneService, taken from the provider stored at
 * construction, into the module's provideDeviceRepository. The static create and
 * provideDeviceRepository let a component either hold this factory or call the module method
 * itself with a service it has already resolved.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideDeviceRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DeviceRepository get() {
    // Nothing is kept between calls: every get() resolves the service again and makes a fresh
    // module call.
    return provideDeviceRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideDeviceRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideDeviceRepositoryFactory(module, sceneServiceProvider);
  }

  public static DeviceRepository provideDeviceRepository(RepositoryModule instance,
      ISceneService sceneService) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository(sceneService));
  }
}
