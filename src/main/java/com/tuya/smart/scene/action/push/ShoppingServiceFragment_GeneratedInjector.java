/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * ShoppingServiceFragment receives its injected members when injectShoppingServiceFragment is
 * called.
 */
package com.tuya.smart.scene.action.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShoppingServiceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShoppingServiceFragment_GeneratedInjector {
  void injectShoppingServiceFragment(ShoppingServiceFragment shoppingServiceFragment);
}
