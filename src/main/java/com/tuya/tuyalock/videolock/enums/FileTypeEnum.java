/*
 * getType yields 0 for PICTURE and 1 for VIDEO.
 */
package com.tuya.tuyalock.videolock.enums;

/**
 * What kind of media the lock's camera stored: a picture or a video (the cloud's type number).
 */
public enum FileTypeEnum {
    PICTURE(0), VIDEO(1);

    private final int type;

    FileTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
