/*
 * Extends the key list screen with a group of Bluetooth lock keys and lets the user open those
 * locks. When key data loads, the lock children become an extra gate list. A tap on an item of
 * adapter type 3 starts the Bluetooth lock module and checks coarse location permission and lock
 * readiness. It then stores the tapped views in the base arrays, starts a timeout and an
 * animation, and sends the open request, whose callbacks finish the animation on the UI thread. A
 * failure message that is not empty also brings up a lock-fail dialog.
 */
package com.fenlanor.community.home;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlanor.community.BaseTransitCenter;
import com.fenlanor.community.R;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.community.dialog.DialogOpenLockFail;
import com.fenlanor.mclient.client.beans.AllKeysGateList;
import com.fenlanor.mclient.client.beans.AllKeysInfo;
import com.fenlanor.mclient.client.beans.DoorKeyInfo;
import com.fenlanor.openui.ui.key.AllKeysActivity;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.views.CustomCircleProgressBar;

public class ZGAllKeysActivity extends AllKeysActivity {


    @Override
    protected void onKeyInfoLoaded(AllKeysInfo data) {
        // Both the lock list and its children must be non-null; otherwise no lock group is
        // appended to gateLists.
        if( data.getLock_list()!=null&&data.getLock_list().getChildren()!=null) {
            // The title comes from the bluetooth_lock_name string, and the value 2 is passed to
            // the gate list as it stands.
            AllKeysGateList bleLockList = new AllKeysGateList(getStringByID(R.string.bluetooth_lock_name), data.getLock_list().getChildren(), 2);
            gateLists.add(bleLockList);
        }
    }

    @Override
    public void onKeyItemClick(int adapterConvert, View cover, final ImageView keyBg, final CustomCircleProgressBar keyProgress, final int group, final int position) {

        // Only adapter type 3 is handled; any other value makes this override do nothing.
        if (adapterConvert == 3) {
            openBleLock(cover, keyBg, keyProgress, group, position);
        }
    }

    private void openBleLock(View cover, ImageView keyBg, CustomCircleProgressBar keyProgress, final int group, final int position) {

        // The lock module is started before the permission and readiness checks, so it runs even
        // when the tap then ends in a toast.
        TransitCenter.startBleLock(ZGAllKeysActivity.this);

        if (ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (TransitCenter.isBleLockReady(ZGAllKeysActivity.this)) {
                // The views are stored under the same group and position pair that is later passed
                // to startTimeout and finishKeyAnim.
                keyViews[group][position] = cover;
                keyBackgrounds[group][position] = keyBg;
                progressBars[group][position] = keyProgress;
                // Disabling the cover blocks repeated taps on this key while the request is
                // running.
                cover.setEnabled(false);
                // Any exception from the key lookup, timer, animation or send is swallowed, so the
                // tap ends silently.
                try {
                    final DoorKeyInfo keyInfo = keyInfoMap.get(group).get(position);
                    keyInfo.setOpen(false);
                    // The timeout (value 12, opendoor_near message) is set before the request is
                    // sent, so it covers the whole exchange with the lock.
                    startTimeout(group, position, 12, getStringByID(R.string.opendoor_near));
                    startOpenAnim(keyBg, keyProgress, 3);

                    sendOpenLockRequest(keyInfo, group, position,cover);
                } catch (Exception ignored) {
                }

            } else {

                // When the lock module is not ready, only a toast asking for Bluetooth is shown
                // and no views are recorded.
                showToast(getStringByID(R.string.open_bluetooth));
            }
        } else {
            // Without the location permission, the toast is shown and then permission is
            // requested; nothing here retries the open after it is granted.
            ToastUtils.showToast(getStringByID(R.string.permission_dialog_title_location), Toast.LENGTH_LONG);
            PermissionUtil.getInstance().requestCoarseLocation(ZGAllKeysActivity.this);
        }
    }


    private void sendOpenLockRequest(final DoorKeyInfo keyInfo, final int group, final int position, View cover) {


        // The lock version is converted before it is passed, together with the UID, passwords,
        // keys and MAC from the same DoorKeyInfo.
        String version = UtilsTemp.convertLockVersion(keyInfo.getLock_version());
        TransitCenter.openDoor(this, keyInfo.getLock_uid(), version, keyInfo.getLock_admin_pwd(), keyInfo.getLock_key(), keyInfo.getAes_key_str(),keyInfo.getLock_mac(), new BaseTransitCenter.onOpenDoorCallBack() {
            @Override
            public void onSuccess() {
                // The callback may come off the main thread, so the view update goes through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Success passes true, 5 and an empty message; the error path passes
                        // false, 1 and the error text.
                        finishKeyAnim(group, position, true, 5, "");

                    }
                });
            }

            @Override
            public void onError(final String error) {

                // Any exception thrown while posting the failure to the UI thread is ignored.
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            finishKeyAnim(group, position, false, 1, error);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });

    }



    @Override
    public void showOpenFailDialog(String msg) {
        // The base handling runs first; the extra dialog is shown only for a non-empty message.
        super.showOpenFailDialog(msg);

        if (!TextUtils.isEmpty(msg)) {

            new DialogOpenLockFail(this, msg).showDialog();

        }
    }

    @Override
    public void initView() {
        // The lock SDK is initialised once the base views are set up.
        super.initView();
        TransitCenter.initLockSdk(ZGAllKeysActivity.this);
    }
}
