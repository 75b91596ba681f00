// Stand-in for the private "zgphone" SIP module over Linphone (a phone host, not served): account
// registration states.
package org.linphone.zgphone;

public enum ZgRegistrationState {
    None, Progress, Ok, Cleared, Failed
}
