// Stand-in for the smart-home cloud SDK's lighting extension (not served): an icon a group may take.
package com.tuya.smart.interior.device.bean;

public class GroupIcon {
}
