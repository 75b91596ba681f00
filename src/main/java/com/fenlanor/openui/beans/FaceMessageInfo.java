package com.fenlanor.openui.beans;

/**
 * The face photo registered for the user.
 */
public class FaceMessageInfo {
    public String uid;
    public String update_time;
    public String source;
    public String face_image;

    public String getUid() {
        return uid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSource() {
        return source;
    }

    public String getFace_image() {
        return face_image;
    }
}
