/*
 * Implements the library-loader interfaces of four toolkits in a single class and sends every
 * `loadLibrary` request to `TuyaLibraryLoader.securityLoadLibrary`.
 */
package com.tuya.smart.camera.biz.impl;

import com.tuya.smart.audioengine.toolkit.api.ILibLoader;
import com.tuya.smart.security.load.TuyaLibraryLoader;

public class LibLoaderWrapper implements ILibLoader, com.tuya.smart.p2p.toolkit.api.ILibLoader, com.tuya.smart.camera.ffmpeg.toolkit.api.ILibLoader, com.tuya.smart.camera.toolkit.api.ILibLoader {


    @Override
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        TuyaLibraryLoader.securityLoadLibrary(libName);
    }
}
