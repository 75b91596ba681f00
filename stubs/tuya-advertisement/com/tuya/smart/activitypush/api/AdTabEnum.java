// Stand-in for the smart-home SDK's activity-ad push business bundle (not served): the home
// screen's tabs.
package com.tuya.smart.activitypush.api;

public enum AdTabEnum {
    SMART_SCENE
}
