/*
 * Only declares the listener, with callbacks for a finished file's path, for progress, and for an
 * error code with its message.
 */
package com.syteno.stencil.component.download;

/**
 * File downloads; callers hear about them through OnDownloaderListener.
 */
public class Downloader {

    public interface OnDownloaderListener {
        void onDownloadFinish(String path);

        void onDownloadProgress(int progress);

        void onDownloadError(int code, String msg);
    }
}
