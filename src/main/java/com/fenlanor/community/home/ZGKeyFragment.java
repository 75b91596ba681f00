/*
 * Extends the key list fragment so that keys of type "lock" get their own background and name and
 * open over Bluetooth when tapped. getInstance2 returns one shared instance, which ZGHomeActivity
 * uses as its key tab. The lock SDK is initialised before the base data loads, and Bluetooth debug
 * mode is turned off before each base resume. A tap starts a countdown, starts the lock module,
 * checks permission and readiness, stores the views by position, animates, and calls openDoor. Its
 * callbacks then finish the animation and turn pull-to-refresh back on. A non-empty failure
 * message also shows a lock-fail dialog.
 */
package com.fenlanor.community.home;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.text.TextUtils;

import com.fenlanor.community.BaseTransitCenter;
import com.fenlanor.community.R;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.community.dialog.DialogOpenLockFail;
import com.fenlanor.mclient.client.beans.DoorKeyInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.ui.main.KeyFragment;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.views.CustomCircleProgressBar;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ZGKeyFragment extends KeyFragment {
    /**
     * A shared instance that is created lazily by getInstance2.
     */
    protected static ZGKeyFragment instance2;

    @Override
    public void openAllKeys() {
        // The all-keys view opens this module's Bluetooth-aware ZGAllKeysActivity.
        startAct(ZGAllKeysActivity.class);
    }

    @Override
    public void initData() {
        // The SDK is initialised before super.initData so it is ready before the base loads the
        // key list.
        TransitCenter.initLockSdk(getActivity());

        super.initData();
    }

    public static final synchronized ZGKeyFragment getInstance2() {
        if (instance2 == null) {
            instance2 = new ZGKeyFragment();
        }
        return instance2;
    }


    @Override
    protected void convertOtherKey(final ViewHolder holder, final DoorKeyInfo info, final int position) {
        super.convertOtherKey(holder, info, position);

        LogUtil.e("adapterConvert", "adapterConver22");


        final String type = info.getKey_type();


        if (TextUtils.equals("lock", type)) {

            holder.setBackgroundRes(R.id.img_key_bg, R.drawable.main_key_bg_3);

            // The alias is preferred, with the lock name as fallback; if both are empty, text_name
            // keeps whatever the base set.
            String name = info.getLock_alias();
            if (TextUtils.isEmpty(name)) {
                name = info.getLock_name();
            }

            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.text_name, name);

            }

            holder.setText(R.id.text_area_name, getStringByID(R.string.bluetooth_lock_name));


            holder.setOnClickListener(R.id.img_key_bg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The countdown starts before the permission and Bluetooth checks, so it also
                    // runs on taps that stop at a toast.
                    info.setOpen(false);
                    startCountdown(position, 12, getStringByID(R.string.opendoor_near));

                    TransitCenter.startBleLock(getActivity());

                    if (ZGPermissionUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (TransitCenter.isBleLockReady(getActivity())) {
                            // The views are indexed by adapter position, so keyImages and
                            // keyProgressBars need at least position + 1 slots.
                            keyImages[position] = (ImageView)holder.getView(R.id.img_key_bg);
                            keyImages[position].setEnabled(false);

                            keyProgressBars[position] = (CustomCircleProgressBar)holder.getView(R.id.img_key_progress);
                            // The animation runs on the clicked view v, which is img_key_bg,
                            // together with this row's progress bar.
                            startKeyAnim(v, keyProgressBars[position], 3);
                            String version = UtilsTemp.convertLockVersion(info.getLock_version());
                            TransitCenter.openDoor(getActivity(), info.getLock_uid(), version, info.getLock_admin_pwd(), info.getLock_key(), info.getAes_key_str(),info.getLock_mac(), new BaseTransitCenter.onOpenDoorCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The fragment may be detached by the time the lock answers; a
                                    // null activity skips the UI update.
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {

                                            finishKeyAnim(position, true, 5, "");
                                            // Pull-to-refresh is turned back on after both success
                                            // and failure.
                                            refreshLayout.setEnableRefresh(true);
                                        }
                                    });
                                }

                                @Override
                                public void onError(final String s) {
                                    // This path has no null check on the activity; an exception
                                    // from a detached fragment is swallowed by the catch.
                                    try {

                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {

                                                finishKeyAnim(position, false, 1, s);
                                                refreshLayout.setEnableRefresh(true);
                                            }
                                        });
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                        } else {

                            showToast(getStringByID(R.string.open_bluetooth));
                        }
                    } else {
                        ToastUtils.showToast(getStringByID(R.string.permission_dialog_title_location), Toast.LENGTH_LONG);
                        PermissionUtil.getInstance().requestCoarseLocation(getActivity());
                    }
                }
            });

        }

    }


    @Override
    public void onResume() {
        // Debug mode is switched off before the base resume runs.
        TransitCenter.setBleDebugMode(false);
        super.onResume();
    }

    @Override
    public void showOpenFailDialog(String msg) {
        // The base handling runs first; the dialog is added only when the message is not empty.
        super.showOpenFailDialog(msg);

        if(!TextUtils.isEmpty(msg)) {

            new DialogOpenLockFail(getActivity(), msg).showDialog();
        }
    }

}
