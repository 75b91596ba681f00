// Stand-in for the smart-home SDK's family service contract (not served): a request for the
// current home, told its id and name.
package com.tuya.smart.commonbiz.api.family;

public abstract class OnCurrentFamilyDefaultGetter implements OnCurrentFamilyGetter {
}
