// Stand-in for the camera SDK's native toolkit (not served): where the module logs.
package com.tuya.smart.p2p.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
