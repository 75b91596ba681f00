// Stand-in for the smart-home cloud SDK (not served): a group of a Bluetooth mesh as the phone
// sees it. The cloud stand-in has no mesh groups; the handle does nothing.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshGroup {
}
