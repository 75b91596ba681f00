// Stand-in for the smart-home cloud SDK's home members (not served); TuyaCloud answers it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;

public interface ITuyaHomeMember {
    /**
     * Adds the account (a user's uid or user name) to the home; only the home's admin may.
     */
    void addMember(long homeId, String countryCode, String account, String name, boolean admin, ITuyaMemberResultCallback callback);

    /**
     * The members of the home; only for a member of the home.
     */
    void queryMemberList(long homeId, com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback callback);
}
