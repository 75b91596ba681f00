// Stand-in for the smart-home SDK's OTA bundle (not served): the phone's download of a firmware
// file, told on the main thread.
package com.tuya.smart.panel.ota.listener;

public interface OnFirmwareDownloadListener {
    /** file: the path of the downloaded file */
    void onDownloadFinish(String file);

    /** 0 to 100 */
    void onDownloadProgress(int progress);

    void onDownloadError(int code, String msg);
}
