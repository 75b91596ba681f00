/*
 * Runs a group data-point operation through the status model and, when the model reports that the
 * group cannot be operated, shows the user what to do next. onDeal passes the stored UI id and dps
 * string to the model, and a result of -3 or -2 opens a prompt. Admins of a group that is not
 * shared get a two-button dialog that leads either to a dismiss confirmation or to the group edit
 * screen. Dismissal goes to the group through the repository factory. On success, the device
 * service, if one is registered, is told that the group was dissolved.
 */
package com.tuya.smart.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

public class GroupDpsDeal  {
    private Context mContext;
    private IDpStatusModel mModel;
    private String mDps;
    private String mUiId;
    private boolean mIsAdmin;
    /**
     * Both handlers are empty; the listener is used for shared groups, where the dialog only
     * informs and neither button has to act.
     */
    private FamilyDialogUtils.ConfirmAndCancelListener mNoneDealListener = new FamilyDialogUtils.ConfirmAndCancelListener() {
        @Override
        public void onConfirmClick() {
        }

        @Override
        public void onCancelClick() {
        }
    };

    /**
     * The values are kept as given and there are no setters, so the model, dps string and UI id
     * stay fixed for the life of the object.
     */
    public GroupDpsDeal(@NonNull Context context, @NonNull IDpStatusModel model, @NonNull String dps, @NonNull String uiId, boolean isAdmin) {
        this.mModel = model;
        this.mDps = dps;
        this.mUiId = uiId;
        this.mContext = context;
        this.mIsAdmin = isAdmin;
    }

    /**
     * Returns -1 only when no model is set, and 0 in every other case, including the -3 and -2
     * results that trigger a prompt. Callers therefore cannot tell from the return value whether a
     * dialog was shown. Any other model result shows nothing.
     */
    public int onDeal(@Nullable GroupBean groupBean) {
        if (mModel == null) {
            return -1;
        }
        int result = mModel.requestDpGroupOperate(this.mUiId, this.mDps);
        switch (result) {
            // no device of the group is online
            case -3: {
                showNoDeviceInGroupDialog(groupBean, mContext.getString(R.string.group_no_online_device));
                break;
            }
            // the group has no device
            case -2: {
                showNoDeviceInGroupDialog(groupBean, mContext.getString(R.string.group_no_device));
                break;
            }
        }
        return 0;
    }

    /**
     * Does nothing without a group bean. Non-admins only get a toast with the fixed no-device text
     * rather than the passed prompt. Admins of a shared group get an information dialog, and
     * admins of a group that is not shared get a choice between dismissing and managing it.
     */
    protected void showNoDeviceInGroupDialog(@Nullable final GroupBean groupBean, @NonNull String prompt) {
        if (groupBean == null) return;
        if (!mIsAdmin) {
            ToastUtil.showToast(mContext, R.string.group_no_device);
            return;
        }
        if (groupBean.isShare()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, prompt, "", mNoneDealListener);
        } else {
            // The confirm button carries the dismiss text and the cancel button carries the manage
            // text. So onConfirm starts the dismissal and onCancel opens group editing; both
            // return true.
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", prompt, mContext.getString(R.string.group_no_device_dismiss), mContext.getString(R.string.group_no_device_manage), true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    showConfirmDismissDialog(groupBean.getId());
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    gotoEditGroupActivity(groupBean.getId());
                    return true;
                }
            });
        }
    }

    private void gotoEditGroupActivity(long groupId) {
        Bundle extras = new Bundle();
        // The group id travels under the extra_group_id key of the bundle that is handed to the
        // group route.
        extras.putLong("extra_group_id", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "group").putExtras(extras));
    }

    private void showConfirmDismissDialog(final long groupId) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.group_dismiss_dialog_title), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Dismissal starts only after this second confirmation. A failure shows the
                // network error tip for the returned code and message and does not notify the
                // homepage.
                RepoFactory.factoryDeviceCore().getTuyaGroup(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        NetworkErrorHandler.showErrorTip(mContext, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.group_dismiss_success));
                        notifyHomepageUpdateWhenDissolved(groupId);
                    }
                });
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * The service lookup may return null, in which case nobody is told about the dissolved group.
     */
    private void notifyHomepageUpdateWhenDissolved(long groupId) {
        AbsDeviceService absDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (absDeviceService != null) {
            absDeviceService.onGroupDissolved(groupId);
        }
    }

}
