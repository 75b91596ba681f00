/*
 * Hilt entry point, installed in the fragment component, whose one method lets that component
 * inject dependencies into a GuideDialogFragment instance.
 */
package com.tuya.smart.scene.home.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GuideDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GuideDialogFragment_GeneratedInjector {
    void injectGuideDialogFragment(GuideDialogFragment guideDialogFragment);
}
