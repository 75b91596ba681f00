/*
 * Plain data holder with no logic: a message string plus a list of VideoResolution entries. Each
 * entry carries three string fields, newres, oldres and restype. The setters store whatever
 * reference they are given, and nothing here validates the values.
 */
package com.tuya.smart.android.camera.sdk.bean;

import java.util.List;

public class SupportResolution {

    /**
     * resolution list
     */
    private List<VideoResolution> video;
    private String message;

    public String getMessage() {
        return message;
    }

    public List<VideoResolution> getVideo() {
        return video;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVideo(List<VideoResolution> video) {
        this.video = video;
    }

    /**
     * Nested static holder for one list entry; a null field just means that value was never set.
     */
    public static class VideoResolution {

        private String newres;
        private String oldres;
        private String restype;


        public String getNewres() {
            return newres;
        }

        public String getOldres() {
            return oldres;
        }

        public String getRestype() {
            return restype;
        }

        public void setNewres(String newres) {
            this.newres = newres;
        }

        public void setOldres(String oldres) {
            this.oldres = oldres;
        }

        public void setRestype(String restype) {
            this.restype = restype;
        }
    }

}
