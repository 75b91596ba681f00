// Stand-in for the smart-home cloud SDK (not served): group operations of a home.
package com.tuya.smart.home.sdk.api;

public interface ITuyaGroupModel {
}
