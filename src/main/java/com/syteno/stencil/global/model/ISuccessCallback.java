/*
 * A single callback that receives a name string on success.
 */
package com.syteno.stencil.global.model;

public interface ISuccessCallback {
    void onSuccess(String name);
}
