/*
 * Holds one folder-name constant, a path fragment to append to a cache directory.
 */
package com.syteno.stencil.provider;

/**
 * Where the gateway detail pictures are cached (under StorageUtil's cache folders).
 */
public class TuyaGWDetailContentProvider {
    public static final String CACHE_HEADPIC_PATH = "/headpic";
}
