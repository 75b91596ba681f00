// Stand-in for the smart-home SDK's advertisement business bundle (not served): an ad dialog.
package com.tuya.smart.advertisement.api.view;

public interface IADDialog {
    void showDialog();

    void hideDialog();
}
