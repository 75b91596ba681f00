/*
 * Drives the about screen's menu. It loads menu items from an AboutModel, hands them to the view,
 * and turns each item click into an action chosen by the item's target string. That action can be
 * a routed page, an in-app or outside web page, an update check, a market page, a log-upload
 * dialog, or counting taps on a version row. The update check shows a progress dialog and asks
 * ApkUpdateModel to check. The answer comes back through onResult, which closes the dialog and
 * reacts to the download status. Tap counts are reset through the inherited mHandler, which is
 * also given to AboutModel.
 */
package com.tuya.smart.perosnal_about.present;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.perosnal_about.model.AboutModel;
import com.tuya.smart.perosnal_about.model.ApkUpdateModel;
import com.tuya.smart.perosnal_about.model.IAboutModel;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.UmengHelper;

import java.util.ArrayList;
import java.util.List;

public class AboutPresenter extends BasePresenter implements ApkUpdateModel.UpdateCallback {

    private static final String TAG = "AboutPresenter";
    protected final Context mContext;

    private IAboutModel mAboutModel;
    private IAboutView mAboutView;
    /**
     * Progress dialog for a running update check; it is set in checkVersion and set back to null
     * in onResult.
     */
    private Dialog mDialog;
    private ApkUpdateModel mApkUpdateModel;

    /**
     * Last list loaded by getAboutMenuList or passed to setMenuBeanVLists.
     */
    private List<MenuBean> mMenuBeanVLists;

    /**
     * Delayed handler message that sets mVersionClickCount back to 0 when it is delivered; see
     * handleMessage.
     */
    private static final int MSG_VERSION_CLICK_COUNT_RESET = 0x99;
    /**
     * A version-row click that pushes the count above this value (the fourth quick click) sets the
     * count back to 0 at once.
     */
    private static final int VERSION_INFO_SHOW_COUNTS = 3;

    private int mVersionClickCount = 0;
    /**
     * Milliseconds a click count survives with no further version-row click before the reset
     * message arrives.
     */
    private static final int CLICK_MESSAGE_DELAYED_TIME = 1000;


    public AboutPresenter(Context context, IAboutView iAboutView) {
        mContext = context;
        mAboutView = iAboutView;
        // AboutModel is built with the same handler whose messages handleMessage receives.
        mAboutModel = new AboutModel(context, mHandler);
        mApkUpdateModel = new ApkUpdateModel(mContext);
    }

    /**
     * Cancelling the progress dialog destroys the update model; otherwise the dialog stays up
     * until onResult closes it.
     */
    private void checkVersion() {
        UmengHelper.event(mContext, "about_new_version");
        mDialog = ProgressUtil.getSimpleProgressDialog(mContext, mContext.getString(R.string.checking),
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mApkUpdateModel.onDestroy();
                    }
                });
        mDialog.show();
        // This presenter is the callback, so the result arrives in onResult.
        mApkUpdateModel.checkUpdate(this);
    }

    /**
     * Opens the log-upload dialog only when a SchemeService exists and maps "upload_log_action" to
     * a module class; otherwise it returns without any feedback.
     */
    private void doUploadLog(){
        SchemeService schemeService = (SchemeService) MicroContext.getServiceManager()
                .findServiceByInterface(SchemeService.class.getName());
        if(schemeService == null)return;

        Class moduleClass = schemeService.getModuleClassByTarget("upload_log_action");
        if(moduleClass == null)return;

        UrlBuilder urlBuilder = new UrlBuilder(mContext,"upload_log_action");
        Bundle bundle = new Bundle();
        bundle.putString("action","showLogUploadDialog");
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * Returns true when the target matched a handled case and false otherwise; onMenuItemClick
     * does not read the value.
     */
    private boolean menuClickDeal(IMenuBean iMenuBean, MenuBean menuBean) {
        boolean isClickDealSuccess = false;
        String target = iMenuBean.getTarget();
        L.d(TAG, "target " + target);
        // Targets are matched in order: "syteNo" routes first, then web schemes, then fixed
        // keywords. A target matching none of these returns false. The target must be non-null;
        // onMenuItemClick checks this.
        if (target.startsWith("syteNo")) {
            isClickDealSuccess = true;
            Bundle bundle = new Bundle();
            bundle.putString("Title", menuBean.getTitle());
            // The menu title is passed to the routed page under the key "Title".
            UrlRouter.execute(mContext, target, bundle);

        } else if (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("file://")) {
            isClickDealSuccess = true;
            // Only an item tagged "aboutUs" with an http or https link tries an outside app. If
            // that throws, the link opens in-app instead. File links and all other items always
            // open in-app.
            if ("aboutUs".equals(menuBean.getTag()) && (target.startsWith("http://") || target.startsWith("https://"))) {
                try {
                    routeToOuterWeb(mContext, target);
                } catch (Exception e) {
                    routeToInnerWeb(menuBean, mContext, target);
                }
            } else {
                routeToInnerWeb(menuBean, mContext, target);
            }
        } else {
            // checkVersion, upload_log and version match in any letter case, so "CheckVersion"
            // works, but "rate" must match exactly.
            if (TextUtils.equals(iMenuBean.getTarget().toLowerCase(), "checkVersion".toLowerCase())) {
                checkVersion();
                isClickDealSuccess = true;
            } else if (TextUtils.equals(target, "rate")) {
                isClickDealSuccess = true;
                // When no market page can be opened, a thank-you toast is shown instead.
                if (!TyCommonUtil.goToMarket(mContext)) {
                    ToastUtil.shortToast(mContext, R.string.ty_thanks);
                }
            }else if(TextUtils.equals(target.toLowerCase(), "upload_log".toLowerCase())){
                doUploadLog();
                isClickDealSuccess = true;
            }else if (TextUtils.equals(iMenuBean.getTarget().toLowerCase(), "version".toLowerCase())){
                isClickDealSuccess = true;
                // Trace with clicks under a second apart: counts 1, 2 and 3 each schedule a reset,
                // and the fourth gives 4 > 3 and sets the count to 0. A gap longer than a second
                // lets the pending message reset it first.
                mVersionClickCount++;
                // Removing the pending reset first means only the latest click's one-second window
                // applies.
                mHandler.removeMessages(MSG_VERSION_CLICK_COUNT_RESET);
                if (mVersionClickCount > VERSION_INFO_SHOW_COUNTS) {
                    mVersionClickCount = 0;
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_VERSION_CLICK_COUNT_RESET, CLICK_MESSAGE_DELAYED_TIME);
                }
            }
        }
        return isClickDealSuccess;
    }

    private void routeToInnerWeb(MenuBean menuBean, Context context, String target) {
        if (null == context) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Title", menuBean.getTitle());
        // menuBean.getData() must be non-null here; the only path in is through onMenuItemClick,
        // which checks it.
        bundle.putString("needTaken", menuBean.getData().getNeedToken());
        UrlRouter.execute(context, target, bundle);
    }

    /**
     * Starts an outside app only when the context is an Activity and some activity can handle the
     * view intent. Otherwise nothing happens, and since no exception is thrown, the caller's
     * in-app fallback does not run.
     */
    private void routeToOuterWeb(Context context, String target) {
        if (null == context) {
            return;
        }
        Uri uri = Uri.parse(target);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (context instanceof Activity && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Loads the menu synchronously from the model, keeps it, and pushes it to the view.
     */
    public void getAboutMenuList() {
        mMenuBeanVLists = mAboutModel.getAboutMenuList();
        mAboutView.updateViewWithAdapter(mMenuBeanVLists);
    }

    public void setMenuBeanVLists(ArrayList<MenuBean> menuBeanVLists) {
        this.mMenuBeanVLists = menuBeanVLists;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the click-reset message is handled here; every other message goes to the base
        // presenter.
        if (msg.what == MSG_VERSION_CLICK_COUNT_RESET) {
            mVersionClickCount = 0;
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAboutModel.onDestroy();
    }


    public void onMenuItemClick(MenuBean bean) {
        IMenuBean itemData = bean.getData();
        // Divider rows are skipped, and items with no data or no target are ignored without
        // feedback.
        if (bean.isDivider()) return;

        if (itemData != null && itemData.getTarget() != null) {
            menuClickDeal(itemData, bean);
        }
    }

    @Override
    public void onResult(UpdateDOWrapper updateDOWrapper) {
        // The dialog is closed before the result is used. Any exception while cancelling is
        // swallowed, and the field is set to null either way.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.cancel();
            }
        } catch (Exception e) {

        } finally {
            mDialog = null;
        }
        // Downloaded offers install, and downloading shows a toast with the version. Not yet
        // downloaded offers a download, and cancelling that dialog asks the view to refresh its
        // menu. No new version shows a toast, and other statuses do nothing.
        switch (updateDOWrapper.status) {
            case DOWNLOADED:
                UpdateUtil.showInstallDialog(mContext, updateDOWrapper.updateDO, null);
                break;
            case DOWNLOADING:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, updateDOWrapper.updateDO.version));
                break;
            case UNDOWNLOADING:
                UpdateUtil.showDonwloadDialog(mContext, updateDOWrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {
                    @Override
                    public void onSubmit(UpdateBean updateBean) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, updateBean.getVersion()));
                    }

                    @Override
                    public void onCancel() {
                        mAboutView.updateMenuList();
                    }
                });
                break;
            case NONEWVERSION:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_no_new_version));
                break;
            default:
                break;
        }
    }


}
