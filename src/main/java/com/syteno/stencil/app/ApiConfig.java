/*
 * Holds only the enum that names the environments; Wgine picks the one in use.
 */
package com.syteno.stencil.app;

/**
 * The cloud environments the app can talk to.
 */
public class ApiConfig {
    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }
}
