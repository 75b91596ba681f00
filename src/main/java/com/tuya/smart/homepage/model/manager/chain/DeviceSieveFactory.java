/*
 * Keeps one RealDeviceSieve per home id inside a single lazily created factory, so repeated make
 * calls for one home return the same sieve and its filter list until clear() empties the cache.
 */
package com.tuya.smart.homepage.model.manager.chain;

import android.util.ArrayMap;

public class DeviceSieveFactory implements IDeviceSieve.Factory {

    private static final class Holder {
        private static final DeviceSieveFactory INSTANCE = new DeviceSieveFactory();
    }
    private final ArrayMap<Long, IDeviceSieve> mDeviceSieveMap;

    public static DeviceSieveFactory getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceSieveFactory() {
        mDeviceSieveMap = new ArrayMap<>();
    }

    public void clear(){
        mDeviceSieveMap.clear();
    }

    /**
     * 通过homeId创建设备过滤器，同一homeId复用已创建的实例
     */
    @Override
    public IDeviceSieve make(final Long homeId) {
        // A null id gives null instead of a sieve, so callers must check the result before
        // sieving.
        if(null == homeId) return null;
        IDeviceSieve sieve;
        if (!mDeviceSieveMap.containsKey(homeId)) {
            mDeviceSieveMap.put(homeId, (sieve = new RealDeviceSieve(homeId)));
        } else {
            sieve = mDeviceSieveMap.get(homeId);
        }
        return sieve;
    }
}
