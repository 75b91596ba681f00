// Stand-in for the private "zgphone" SIP module over Linphone (a phone host, not served): call states.
package org.linphone.zgphone;

public enum ZgCallState {
    IncomingReceived, OutgoingInit, Connected, StreamsRunning, End, Released, Error
}
