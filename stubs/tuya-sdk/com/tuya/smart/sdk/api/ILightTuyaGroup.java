// Stand-in for the smart-home cloud SDK's lighting extension (not served): one lighting group.
package com.tuya.smart.sdk.api;

public interface ILightTuyaGroup extends ITuyaGroup {
}
