package com.fenlanor.openui.ui.services;

/**
 * The NFC screen the app's additions page opens: writing a text to an NFC tag, as Write2Nfc does.
 */
public class NFCActivity extends Write2Nfc {
}
