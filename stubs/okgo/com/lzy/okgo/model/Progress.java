// Stand-in for OkGo's transfer progress (com.lzy.okgo.model.Progress).
package com.lzy.okgo.model;

public class Progress {
    /** Share done, 0..1. */
    public float fraction;
    /** Bytes in all, -1 when the server does not say. */
    public long totalSize = -1;
    public long currentSize;
    public String filePath;
    public String fileName;
}
