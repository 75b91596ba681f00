// Stand-in for the Tiny image compression library (com.zxy.tiny, not served by the registry): the
// result of compressing into a file.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
