/*
 * Holds one page of key applications; data may be null.
 */
package com.fenlanor.openui.beans;

import java.util.List;

/**
 * A page of key applications.
 */
public class RecordInfo {
    public List<RecordItemInfo> data;

    public List<RecordItemInfo> getData() {
        return data;
    }
}
