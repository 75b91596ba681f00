/*
 * Entry point in the singleton component: Hilt_SceneAppWidget casts the component to this
 * interface and calls injectSceneAppWidget to fill the widget's fields.
 */
package com.tuya.smart.scene.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneAppWidget.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SceneAppWidget_GeneratedInjector {
  void injectSceneAppWidget(SceneAppWidget sceneAppWidget);
}
