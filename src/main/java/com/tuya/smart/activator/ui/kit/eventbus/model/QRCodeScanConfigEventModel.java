/*
 * Event that carries a scanned QR code's content for pairing; the code is fixed once the event is
 * built.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

/**
 * A device's QR code was scanned (its uuid) for pairing.
 */
public class QRCodeScanConfigEventModel {
    private final String qrCode;

    public QRCodeScanConfigEventModel(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }
}
