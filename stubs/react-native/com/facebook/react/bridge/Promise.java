// Stand-in for React Native's bridge (not served in a usable version): the answer a native module
// gives to one JavaScript call.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(String code, String message);
}
