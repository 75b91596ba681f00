// Stand-in for OkGo's callback base (com.lzy.okgo.callback): convertResponse turns the OkHttp
// reply into T on the network thread; the other methods run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Has no onStart, onFinish or uploadProgress hooks, which OkGo's own callback base has.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
