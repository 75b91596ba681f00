/*
 * Holds the four string fields of the reply to WiFiLockBusiness.getLatestPictureInfo: a file URL,
 * a storage bucket, a file key and a file path. Each is read and written only through plain
 * getters and setters, with no checks.
 */
package com.tuya.tuyalock.videolock.bean;

public class FileBucketInfoBean {

    private String fileUrl;
    private String bucket;
    private String fileKey;
    private String filePath;

    public String getBucket() {
        return bucket;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
