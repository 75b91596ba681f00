/*
 * The contract for one link of a device-filter chain and for the chain that runs the links after
 * it.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * One filter of a home's device list; it passes what it leaves on to the rest of the chain.
 */
public interface IDeviceFilter<T> {

    /**
     * A filter hands what it keeps to chain.proceed so that the later filters run on it.
     */
    List<T> apply(@NonNull List<T> input, Chain<T> chain);

    interface Chain<T> {
        /**
         * The list after the remaining filters.
         */
        List<T> proceed(List<T> leftoverList);
    }

    /**
     * A chain that tells whether any filter is left to proceed to.
     */
    interface PredictableChain {
        boolean isChainLegal();
    }
}
