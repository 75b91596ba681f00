/*
 * Package-private interface declaring a single no-argument onCreate callback.
 */
package com.fenlanor.community.mine;

interface JavaScriptinterface {
    void onCreate();
}
