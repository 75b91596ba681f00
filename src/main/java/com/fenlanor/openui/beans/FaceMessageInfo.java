/*
 * Holds the registered face photo's details. It is Serializable, so it and its subclass
 * AuthManageBean.ListBean.FaceBean can be passed on whole; all fields are strings.
 */
package com.fenlanor.openui.beans;

import java.io.Serializable;

/**
 * The face photo registered for the user (or, as AuthManageBean's FaceBean, for a person granted
 * access).
 */
public class FaceMessageInfo implements Serializable {
    public String uid;
    /**
     * A string as sent by the backend; its format is not checked here.
     */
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
