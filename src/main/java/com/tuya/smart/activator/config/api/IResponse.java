/*
 * Carries no data; the receiver learns only that the event happened.
 */
package com.tuya.smart.activator.config.api;

/**
 * Told when a discovery scan finds a device, or when an activation the caller started is over.
 */
public interface IResponse {
    void onResponse();
}
