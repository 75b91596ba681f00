/*
 * Always reports ONLINE; no other environment can be chosen at run time.
 */
package com.syteno.stencil.app;

/**
 * The environment this build talks to: the released one.
 */
public class Wgine {

    public static ApiConfig.EnvConfig getEnv() {
        return ApiConfig.EnvConfig.ONLINE;
    }
}
