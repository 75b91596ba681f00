/*
 * Fills one TempPasswordRequestBean through chained setters, and each call returns the builder.
 */
package com.tuya.smart.optimus.lock.api;

import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;

/**
 * Builds a temporary password for a Wi-Fi lock: name, password, phone and the time it works
 * (seconds).
 */
public class TempPasswordBuilder {
    private final TempPasswordRequestBean bean = new TempPasswordRequestBean();

    public TempPasswordBuilder name(String name) {
        bean.setName(name);
        return this;
    }

    public TempPasswordBuilder password(String password) {
        bean.setPassword(password);
        return this;
    }

    /**
     * Country code and phone are set together.
     */
    public TempPasswordBuilder phone(String countryCode, String phone) {
        bean.setCountryCode(countryCode);
        bean.setPhone(phone);
        return this;
    }

    /**
     * Both times are passed as given, with no check that invalidTime follows effectiveTime.
     */
    public TempPasswordBuilder effective(long effectiveTime, long invalidTime) {
        bean.setEffectiveTime(effectiveTime);
        bean.setInvalidTime(invalidTime);
        return this;
    }

    public TempPasswordRequestBean build() {
        // Returns the same bean every time, so later builder calls also change a bean already
        // built.
        return bean;
    }
}
