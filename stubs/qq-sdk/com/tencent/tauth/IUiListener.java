// Stands in for the QQ open SDK (com.tencent.tauth), which no registry serves: the listener a QQ
// share or sign-in reports to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
