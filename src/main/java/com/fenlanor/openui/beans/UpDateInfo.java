/*
 * Describes an available APK through public fields and matching getters and setters, with no
 * checking or conversion between them. String fields such as apk_url, apk_file_md5 and apk_version
 * stay null until set. apk_num and apk_size default to 0.
 */
package com.fenlanor.openui.beans;

public class UpDateInfo {
    public String apk_desc;
    public String apk_file_md5;
    public String apk_file_name;
    public int apk_num;
    /**
     * apk_size is an int, so it cannot hold values above 2147483647.
     */
    public int apk_size;
    /**
     * apk_urgent is kept as text rather than a boolean, so each caller decides how to read it.
     */
    public String apk_urgent;
    public String apk_url;
    public String apk_version;
    public String uid;

    public String getApk_desc() {
        return apk_desc;
    }

    public String getApk_file_md5() {
        return apk_file_md5;
    }

    public String getApk_file_name() {
        return apk_file_name;
    }

    public int getApk_num() {
        return apk_num;
    }

    public int getApk_size() {
        return apk_size;
    }

    public String getApk_urgent() {
        return apk_urgent;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getApk_version() {
        return apk_version;
    }

    public String getUid() {
        return uid;
    }

    public void setApk_desc(String apk_desc) {
        this.apk_desc = apk_desc;
    }

    public void setApk_file_md5(String apk_file_md5) {
        this.apk_file_md5 = apk_file_md5;
    }

    public void setApk_file_name(String apk_file_name) {
        this.apk_file_name = apk_file_name;
    }

    public void setApk_num(int apk_num) {
        this.apk_num = apk_num;
    }

    public void setApk_size(int apk_size) {
        this.apk_size = apk_size;
    }

    public void setApk_urgent(String apk_urgent) {
        this.apk_urgent = apk_urgent;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApk_version(String apk_version) {
        this.apk_version = apk_version;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
