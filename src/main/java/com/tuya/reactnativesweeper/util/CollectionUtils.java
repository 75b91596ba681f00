/*
 * Holds a null-tolerant emptiness test, so callers need no separate null check.
 */
package com.tuya.reactnativesweeper.util;

import java.util.Collection;

public class CollectionUtils {

    /** null or no elements */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
