// Stand-in for React Native's UI manager (not served in a usable version): work on the native
// views, run on the UI thread.
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
