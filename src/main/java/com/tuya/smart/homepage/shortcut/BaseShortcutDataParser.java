/*
 * Base for shortcut parsers that pair a UI bean id with a parsed data-point bean of type T;
 * subclasses supply the title and typed accessors over mData, which the constructor does not check
 * for null.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

public abstract class BaseShortcutDataParser<T extends IDpParseBean> {
    protected T mData;

    protected String mUiBeanId;
    public BaseShortcutDataParser(String id, T data) {
        this.mData = data;
        this.mUiBeanId = id;
    }

    public abstract String getTitle();

    public T getData() {
        return mData;
    }

    public String getId() {
        return mUiBeanId;
    }
}
