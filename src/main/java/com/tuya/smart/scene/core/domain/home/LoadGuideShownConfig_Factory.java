/*
 * Supplies LoadGuideShownConfig instances, pairing a PreferenceStorage with a CoroutineDispatcher.
 * The constructor and create only keep the two providers. Each get resolves the storage provider
 * and then the dispatcher provider, and passes both to newInstance. newInstance constructs a new
 * LoadGuideShownConfig, so no object is reused across calls.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadGuideShownConfig_Factory implements Factory<LoadGuideShownConfig> {
  /**
   * Declared with the PreferenceStorage interface type, so any bound implementation can be
   * supplied.
   */
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadGuideShownConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadGuideShownConfig get() {
    // The storage is resolved before the dispatcher, following Java's left-to-right argument
    // evaluation.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static LoadGuideShownConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadGuideShownConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  /**
   * Static, so a caller holding both dependencies can skip the providers; parameter order matches
   * the constructor.
   */
  public static LoadGuideShownConfig newInstance(PreferenceStorage sharedPreferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new LoadGuideShownConfig(sharedPreferenceStorage, dispatcher);
  }
}
