/*
 * Public fields with no defaults or logic; every field, headers included, stays null until filled.
 */
package com.tuya.smart.sdk.optimus.lock.bean;

import java.util.Map;

/**
 * Where to upload a file: the signed url, the headers to send, and the key the cloud stores it
 * under.
 */
public class StorageSign3 {
    public String url;
    public Map<String, String> headers;
    public String cloudKey;
}
