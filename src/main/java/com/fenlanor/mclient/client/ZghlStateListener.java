/*
 * Callback in which helper requests end. The reply's data reaches the caller as text, and each
 * caller parses it into its own beans.
 */
package com.fenlanor.mclient.client;

/**
 * Result of a backend call: onSuccess gets the reply's code and its data text, onError the
 * reply's (or the transport's) code and message.
 */
public interface ZghlStateListener {
    void onSuccess(int code, String data);

    void onError(int code, String msg);
}
