// Stand-in for the private "zgphone" SIP module over Linphone (a phone host, not served): the
// callbacks a screen receives from the phone service. A listener marked remove gets nothing more.
package org.linphone.zgphone;

public class ZGPhoneListener {
    public boolean remove;

    public void onCallStateChanged(ZgCallState state, String message, ZgReason reason) {
    }

    public void onRegistrationStateChanged(ZgRegistrationState state, String message) {
    }

    public void onServiceReady() {
    }
}
