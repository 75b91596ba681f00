/*
 * Wraps Android runtime permission requests for camera, contacts, SMS, storage, location and a
 * phone/record/camera group behind one lazily created shared instance. Each request method passes
 * permission names to ZGPermissionUtil.requestPermissions with a callback that runs the caller's
 * listener, a fixed action or nothing once the permissions are granted. On denial, most flows
 * check whether the permission is permanently denied and then show a DialogPermission whose
 * confirm button opens the app settings screen with a request code. A denial that is not permanent
 * only shows a toast. Apart from the shared instance, the class keeps no state between calls.
 */
package com.fenlanor.openui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.R;
import com.fenlanor.openui.beans.LocalPhoneItem;
import com.fenlanor.openui.beans.PermissionData;
import com.fenlanor.openui.dialog.DialogPermission;
import com.fenlanor.openui.dialog.DialogPermissionGroup;
import com.fenlanor.openui.ui.key.QRCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Request codes that the settings dialogs below hand to IntentUtils.openAppSettings, one per
     * dialog kind, so the settings request carries which flow started it.
     */
    public final static int REQUEST_CAMERA = 101;
    public final static int REQUEST_CONTACTS = 102;
    public final static int REQUEST_CONTACTS_SMS = 103;
    public final static int REQUEST_SMS = 104;
    public final static int REQUEST_CODE_105 = 105;
    public static final int REQUEST_STORAGE = 106;
    public static final int REQUEST_LOCAL = 107;
    /**
     * Kept separate from REQUEST_CONTACTS_SMS even though both dialogs use the CONTACTS_SMS type,
     * so the SMS contacts flow reports a code of its own.
     */
    public static final int REQUEST_CONTACTS_SMS_ALT = 108;

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static PermissionUtil instance;

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * still get the same instance.
     */
    public static final synchronized PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * Used by requestContacts after READ_CONTACTS is permanently denied; confirm opens settings
     * with REQUEST_CONTACTS_SMS and cancel just closes.
     */
    private void showContactsSmsDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.CONTACTS_SMS);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_CONTACTS_SMS);
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Used by importLocalPhones once both contacts permissions are permanently denied; confirm
     * opens settings with REQUEST_CONTACTS.
     */
    private void showContactsDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.CONTACTS);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_CONTACTS);
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Used by requestCoarseLocation after a permanent denial; confirm opens settings with
     * REQUEST_LOCAL.
     */
    private void showLocalDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.LOCAL);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_LOCAL);
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Shows the same CONTACTS_SMS dialog type as showContactsSmsDialog but sends
     * REQUEST_CONTACTS_SMS_ALT, so a settings visit from requestContactsForSms can be told apart
     * from one started by requestContacts.
     */
    private void showSmsContactsDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.CONTACTS_SMS);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_CONTACTS_SMS_ALT);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Used by requestSms after SEND_SMS is permanently denied; confirm opens settings with
     * REQUEST_SMS.
     */
    private void showSmsDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.SMS);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_SMS);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Requests CAMERA and calls the listener only when it is granted. After a denial the listener
     * is never called: a permanent denial leads to the camera/photo settings dialog, and any other
     * denial to a toast.
     */
    public void requestCamera(FragmentActivity activity, OnPermissionGranted listener) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Only one permission is requested, so its permanent-denial state is checked
                // directly and the deniedPermissions list is not read.
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.CAMERA)) {
                    showCameraPhotoDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.permission_ondenied_cant_do_next));
                }
            }

            @Override
            public void onGranted() {
                listener.onGranted();
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Requests READ_CONTACTS and calls the listener only when it is granted. A permanent denial
     * shows the contacts/SMS settings dialog; any other denial shows the contacts-denied toast.
     */
    public void requestContacts(FragmentActivity activity, OnPermissionGranted listener) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.READ_CONTACTS)) {
                    showContactsSmsDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.read_contacts_permissions_denial));
                }
            }

            @Override
            public void onGranted() {
                listener.onGranted();
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Requests WRITE_CONTACTS and READ_CONTACTS together. On grant it adds every item through
     * ContactsUtil.addContact in list order and then shows one success toast; with an empty list
     * nothing is added but the toast still appears.
     */
    public void importLocalPhones(FragmentActivity activity, List<LocalPhoneItem> phones) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Both permissions must be permanently denied for the settings dialog to appear.
                // For example, if WRITE_CONTACTS is permanently denied but READ_CONTACTS was only
                // denied once, the toast is shown instead.
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.WRITE_CONTACTS) && ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.READ_CONTACTS)) {
                    showContactsDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.permission_ondenied_cant_do_next));
                }
            }

            @Override
            public void onGranted() {
                for (int i = 0; i < phones.size(); i++) {
                    ContactsUtil.addContact(activity, phones.get(i).getName(), phones.get(i).getPhone());
                }
                ToastUtils.show(activity.getString(R.string.localphone_update_ok));
            }
        }, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Requests CALL_PHONE, RECORD_AUDIO and CAMERA together. Any denial, whether permanent or not,
     * logs the denied names and shows the group dialog listing all three. Nothing happens on
     * grant.
     */
    public void requestPhoneRecordCamera(FragmentActivity activity) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.e("onDenied", deniedPermissions.toString());
                showLinphonePermissionGroup(activity);
            }

            @Override
            public void onGranted() {

            }
        }, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * Requests ACCESS_COARSE_LOCATION only for its denial handling; the grant callback is empty,
     * so callers do not learn the outcome.
     */
    public void requestCoarseLocation(FragmentActivity activity) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showLocalDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.permission_ondenied_cant_do_next));
                }
            }

            @Override
            public void onGranted() {

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Opens QRCodeActivity only after CAMERA is granted. A permanent denial shows the plain CAMERA
     * dialog, and any other denial shows a QR-specific hint as a long toast.
     */
    public void requestQrCodeScan(FragmentActivity activity) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.CAMERA)) {
                    showCameraDialog(activity);
                } else {
                    ToastUtils.showWithDuration(activity.getString(R.string.permission_dialog_hint_qr), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onGranted() {
                activity.startActivity(new Intent(activity, QRCodeActivity.class));
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Requests READ_CONTACTS for the SMS feature; a permanent denial leads to
     * showSmsContactsDialog and its separate request code, and a grant does nothing here.
     */
    public void requestContactsForSms(FragmentActivity activity) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.READ_CONTACTS)) {
                    showSmsContactsDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.permission_ondenied_cant_do_next));
                }
            }

            @Override
            public void onGranted() {

            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Requests SEND_SMS and calls the listener only when it is granted; a permanent denial shows
     * the SMS settings dialog.
     */
    public void requestSms(FragmentActivity activity, OnPermissionGranted listener) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.SEND_SMS)) {
                    showSmsDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.read_contacts_permissions_denial));
                }
            }

            @Override
            public void onGranted() {
                listener.onGranted();
            }
        }, Manifest.permission.SEND_SMS);
    }

    /**
     * Requests the external storage write and read permissions together and calls the listener
     * only when both are granted.
     */
    public void requestStorage(FragmentActivity activity, OnPermissionGranted listener) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Uses OR, unlike importLocalPhones, so one permanently denied storage permission
                // is enough to show the settings dialog. For example, write permanently denied and
                // read denied once still leads to the dialog.
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showStorageDialog(activity);
                } else {
                    ToastUtils.show(activity.getString(R.string.permission_ondenied_cant_do_next));
                }
            }

            @Override
            public void onGranted() {
                listener.onGranted();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Shows the CAMERA_PHOTO dialog type that requestCamera uses; confirm opens settings with
     * REQUEST_CAMERA.
     */
    public void showCameraPhotoDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.CAMERA_PHOTO);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_CAMERA);
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Builds three rows in the order phone, record and camera, all sharing the same hint text.
     * Each row's granted flag is read through hasPermission when the dialog is built, so the
     * dialog shows which of the three are still missing.
     */
    public void showLinphonePermissionGroup(FragmentActivity activity) {
        List<PermissionData> dataList = new ArrayList<>();
        dataList.add(new PermissionData(activity.getString(R.string.permission_phone),
                activity.getString(R.string.permission_linphone_hint),
                ZGPermissionUtil.hasPermission(activity, Manifest.permission.CALL_PHONE)));
        dataList.add(new PermissionData(activity.getString(R.string.permission_record),
                activity.getString(R.string.permission_linphone_hint),
                ZGPermissionUtil.hasPermission(activity, Manifest.permission.RECORD_AUDIO)));
        dataList.add(new PermissionData(activity.getString(R.string.permission_camera),
                activity.getString(R.string.permission_linphone_hint),
                ZGPermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)));

        DialogPermissionGroup dialog = new DialogPermissionGroup(activity, DialogPermissionGroup.PERMISSION_GROUP_TYPE.LINPHONE);
        dialog.setCallback(new DialogPermissionGroup.DialogCameraCallback() {
            @Override
            public void onCancel() {
                // Cancelling this group dialog finishes the activity, while cancelling any of the
                // single-permission dialogs here only closes the dialog.
                activity.finish();
            }

            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_CONTACTS);
            }
        });
        dialog.showDialog(dataList);
    }

    /**
     * Shows the plain CAMERA dialog type used by the QR scan flow, as distinct from the
     * CAMERA_PHOTO dialog that requestCamera uses; confirm also sends REQUEST_CAMERA.
     */
    public void showCameraDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.CAMERA);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_CAMERA);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Used by requestStorage after a permanent denial; confirm opens settings with
     * REQUEST_STORAGE.
     */
    public void showStorageDialog(Activity activity) {
        DialogPermission dialogPermission = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.STORAGE);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                IntentUtils.openAppSettings(activity, REQUEST_STORAGE);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Callback for requestCamera, requestContacts, requestSms and requestStorage, invoked from
     * their grant branch only and never after a denial.
     */
    public interface OnPermissionGranted {
        void onGranted();
    }

}
