/*
 * Builds WriteDashboardRecommendConfig objects for Dagger, pairing a PreferenceStorage with a
 * coroutine dispatcher. The constructor or create keeps the two providers in final fields. Each
 * get pulls one value from each provider and hands them to newInstance, which constructs a new
 * WriteDashboardRecommendConfig.
 */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class WriteDashboardRecommendConfig_Factory implements Factory<WriteDashboardRecommendConfig> {
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public WriteDashboardRecommendConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WriteDashboardRecommendConfig get() {
    // The storage provider is queried first and the dispatcher second; each get builds a new
    // object, though the storage and dispatcher it receives may be shared if their providers are
    // scoped.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static WriteDashboardRecommendConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WriteDashboardRecommendConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  public static WriteDashboardRecommendConfig newInstance(
      PreferenceStorage sharedPreferenceStorage, CoroutineDispatcher dispatcher) {
    return new WriteDashboardRecommendConfig(sharedPreferenceStorage, dispatcher);
  }
}
