// Stand-in for the smart-home SDK's panel event (not served): posted on the SDK's event bus when the
// devices under a router gateway changed.
package com.tuya.smart.panel.base.event;

public class RouteGatewayDevicesChangeEventModel {
}
