// Stand-in for the private "zgphone" SIP module over Linphone (a phone host, not served): why a call ended.
package org.linphone.zgphone;

public enum ZgReason {
    None, Busy, NotAnswered, IOError
}
