/*
 * A singleton whose provide method always returns the shared HomeDevListRepo instance.
 */
package com.tuya.smart.homepage.repo.provider;

import android.content.Context;

import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.homepage.repo.api.impl.HomeDevListRepo;

/**
 * Hands out the home business line's device list repository.
 */
public final class HomeDevListRepoProvider {

    /**
     * The JVM initializes Holder on the first getInstance call, once and under its own lock, so
     * concurrent first calls share one object without explicit synchronization.
     */
    private static final class Holder {
        private static final HomeDevListRepoProvider INSTANCE = new HomeDevListRepoProvider();
    }

    public static HomeDevListRepoProvider getInstance() {
        return Holder.INSTANCE;
    }

    private HomeDevListRepoProvider() {
    }

    public IDevListRepo provide(Context context) {
        return HomeDevListRepo.getInstance();
    }
}
