/*
 * Maps a business line number to a device-list repository and hands out the homepage device core
 * proxy. Only BUSINESS_LINE_HOME (0) is served, through HomeDevListRepoProvider with the
 * application context. Any other value logs a warning and yields null; for example, factory(1)
 * returns null.
 */
package com.tuya.smart.homepage.repo.provider;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.repo.IHomePageDeviceCoreProxy;
import com.tuya.smart.homepage.repo.api.IDevListRepo;

public class RepoFactory {

    public static final int BUSINESS_LINE_HOME = 0;
    private static final String TAG = "RepoFactory";

    /**
     * Factory IDevListRepo with target business line.
     * @return IDevListRepo
     */
    @Nullable
    public static IDevListRepo factory(int businessLine) {
        if(businessLine == BUSINESS_LINE_HOME){
            return HomeDevListRepoProvider.getInstance().provide(MicroContext.getApplication());
        }else{
            L.w(TAG, "Not support for business line: " + businessLine);
        }
        return null;
    }

    @Nullable
    public static IHomePageDeviceCoreProxy factoryDeviceCore() {
        return HomePageDeviceCoreProvider.provide();
    }


}
