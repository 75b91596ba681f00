/*
 * Builds WriteGuideShownConfig objects for Dagger from a PreferenceStorage and a coroutine
 * dispatcher instead of a scene repository.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class WriteGuideShownConfig_Factory implements Factory<WriteGuideShownConfig> {
  /**
   * Supplies the preference store that becomes the first constructor argument of
   * WriteGuideShownConfig.
   */
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public WriteGuideShownConfig_Factory(Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WriteGuideShownConfig get() {
    // Fetches the storage and then the dispatcher and passes them through newInstance. Each call
    // gives a separate object, which may share the same storage if its provider returns one
    // instance.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static WriteGuideShownConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WriteGuideShownConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  /**
   * Lets callers with a ready PreferenceStorage and dispatcher build the object without any
   * provider.
   */
  public static WriteGuideShownConfig newInstance(PreferenceStorage sharedPreferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new WriteGuideShownConfig(sharedPreferenceStorage, dispatcher);
  }
}
