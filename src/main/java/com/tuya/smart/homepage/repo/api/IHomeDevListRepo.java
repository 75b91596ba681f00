/*
 * Extends IDevListRepo with two IProxy wrappers, one for the SDK's home data manager and one per
 * home id, so callers reach each SDK handle through getRealSubject.
 */
package com.tuya.smart.homepage.repo.api;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.homepage.repo.proxy.IProxy;

/**
 * The home business line's device list, with the SDK handles behind it.
 */
public interface IHomeDevListRepo extends IDevListRepo {
    IProxy<ITuyaHomeDataManager> getDataInstance();

    IProxy<ITuyaHome> getRelation(long homeId);
}
