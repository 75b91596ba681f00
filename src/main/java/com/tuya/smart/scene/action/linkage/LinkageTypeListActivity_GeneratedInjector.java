/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * LinkageTypeListActivity receives its injected members when injectLinkageTypeListActivity is
 * called.
 */
package com.tuya.smart.scene.action.linkage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LinkageTypeListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LinkageTypeListActivity_GeneratedInjector {
  void injectLinkageTypeListActivity(LinkageTypeListActivity linkageTypeListActivity);
}
