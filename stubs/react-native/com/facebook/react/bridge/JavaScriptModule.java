// Stand-in for React Native's bridge (not served in a usable version): a JavaScript module native
// code calls into.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
