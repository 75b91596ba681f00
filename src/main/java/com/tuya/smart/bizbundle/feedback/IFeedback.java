package com.tuya.smart.bizbundle.feedback;

/**
 * Empty marker type used as the service key for the feedback bundle.
 */
public interface IFeedback {
}
