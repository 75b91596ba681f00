/*
 * Hands Dagger a PreferenceStorage from the module's no-argument providerPreferenceStorage, so the
 * module instance is its only state and no other provider feeds it. Each get() calls the module
 * again without caching.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoryModule_ProviderPreferenceStorageFactory implements Factory<PreferenceStorage> {
  private final RepositoryModule module;

  public RepositoryModule_ProviderPreferenceStorageFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PreferenceStorage get() {
    return providerPreferenceStorage(module);
  }

  public static RepositoryModule_ProviderPreferenceStorageFactory create(RepositoryModule module) {
    return new RepositoryModule_ProviderPreferenceStorageFactory(module);
  }

  public static PreferenceStorage providerPreferenceStorage(RepositoryModule instance) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.providerPreferenceStorage());
  }
}
