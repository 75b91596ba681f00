package com.tuya.smart.bizbundle.message;

/**
 * Empty marker type used as the service key for the message bundle.
 */
public interface IMessage {
}
