// Stand-in for the smart-home cloud SDK's group handle (not served); TuyaGroupCloud answers it.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void renameGroup(String name, IResultCallback callback);

    /** removes the group (its devices stay) */
    void dismissGroup(IResultCallback callback);

    /** releases the handle (its listener) */
    default void onDestroy() {
        unRegisterGroupListener();
    }
}
