/*
 * Common base of the account page's menu sources; a subclass returns the entries, possibly null.
 */
package com.tuya.smart.personal.data.source;

import java.util.List;

/**
 * Where the account page's menu comes from: the default entries, or the app's menu config.
 */
public abstract class BaseAccountDataSource {
    public abstract List<?> getAccountMenuList();
}
