/*
 * Builds IconStyleViewModel instances for Dagger by resolving a load use case and a generate use
 * case from their providers on every get(). create() builds the factory from providers.
 * newInstance() wires the view model directly from instances the caller already holds.
 */
package com.tuya.smart.scene.construct.extension;

import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class IconStyleViewModel_Factory implements Factory<IconStyleViewModel> {
  private final Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider;

  private final Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider;

  public IconStyleViewModel_Factory(Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider) {
    this.loadIconStyleUseCaseProvider = loadIconStyleUseCaseProvider;
    this.generateIconStyleUseCaseProvider = generateIconStyleUseCaseProvider;
  }

  @Override
  public IconStyleViewModel get() {
    // The providers are queried fresh on each call, in constructor order (load first, then
    // generate). Reuse of a use case therefore depends on its binding.
    return newInstance(loadIconStyleUseCaseProvider.get(), generateIconStyleUseCaseProvider.get());
  }

  public static IconStyleViewModel_Factory create(
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider) {
    return new IconStyleViewModel_Factory(loadIconStyleUseCaseProvider, generateIconStyleUseCaseProvider);
  }

  public static IconStyleViewModel newInstance(LoadIconStyleUseCase loadIconStyleUseCase,
      GenerateIconStyleUseCase generateIconStyleUseCase) {
    return new IconStyleViewModel(loadIconStyleUseCase, generateIconStyleUseCase);
  }
}
