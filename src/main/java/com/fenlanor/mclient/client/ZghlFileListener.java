/*
 * Receives the outcome of a file download: subclasses must implement onError and onSuccess, while
 * the inProgress progress hook is optional and does nothing by default.
 */
package com.fenlanor.mclient.client;

import java.io.File;

public abstract class ZghlFileListener {

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Object object, int code, String message);

    public abstract void onSuccess(Object object, int code, File file);
}
