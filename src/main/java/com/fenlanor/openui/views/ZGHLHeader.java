/*
 * Uses the library's ClassicsHeader as it is; only the single-context constructor exists, so it is
 * created in code rather than inflated from XML.
 */
package com.fenlanor.openui.views;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the app's lists: the classic arrow with its state text and the
 * time of the last refresh.
 */
public class ZGHLHeader extends ClassicsHeader {

    public ZGHLHeader(Context context) {
        super(context);
    }
}
