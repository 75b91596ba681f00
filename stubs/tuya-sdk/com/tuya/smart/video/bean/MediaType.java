// Part of the stand-in for the smart-home camera SDK (not served): what an attachment is.
package com.tuya.smart.video.bean;

public enum MediaType {
    NA, PIC, ENCRYPT_PIC, VIDEO, ENCRYPT_VIDEO, AUDIO
}
