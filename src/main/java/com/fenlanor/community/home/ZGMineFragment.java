/*
 * Builds the personal-center menu and handles its clicks. addMenuItems parses the app config and
 * the stored coupon count into fields. It always adds the application, face and order entries,
 * with settings last, and adds the coupon, activity, help and shop entries only for config links
 * that are non-empty. onBindItem and onMenuClick then reuse those fields. Entries are identified
 * by their drawable ID, link entries post EventBus code 10015 carrying the matching config string,
 * and the share entry sends a webpage message to a WeChat chat. addMenuItems must run before any
 * click, because the link cases read appConfig.
 */
package com.fenlanor.community.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlanor.community.R;
import com.fenlanor.community.mine.ApplicationAdditionActivity;
import com.fenlanor.community.mine.ZGSettingActivity;
import com.fenlanor.community.service.shoppermall.OrderManageActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.AppConfigInfo;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.MainItemInfo;
import com.fenlanor.openui.dialog.DialogAD;
import com.fenlanor.openui.ui.main.MineFragment;
import com.fenlanor.openui.ui.mine.MineMessageActivity;
import com.fenlanor.openui.utils.Platform;
import com.fenlanor.openui.utils.WXUtil;
import com.fenlanor.openui.utils.ZghlUtil;
import com.fenlanor.openui.wxapi.WXEntryActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件描述：个人
 */
public class ZGMineFragment extends MineFragment {

    /**
     * Parsed config read in addMenuItems. It is non-null whenever any link entry exists, so the
     * click cases for those entries can dereference it.
     */
    private AppConfigInfo appConfig;
    /**
     * Unseen coupon count from the client. Above zero, it shows the red dot on the coupon entry,
     * and a coupon click resets it to zero.
     */
    private int couponCount = 0;
    protected static ZGMineFragment instance3;

    /**
     * Lazily creates one shared fragment; synchronized so two concurrent first calls cannot build
     * two instances.
     */
    public static final synchronized ZGMineFragment getInstance3() {
        if (null == instance3)
            instance3 = new ZGMineFragment();

        return instance3;
    }

    @Override
    public void addMenuItems(List<MainItemInfo> list) {
        // Both fields are re-read on every menu build, so the links and the badge follow the
        // latest stored values.
        appConfig = NetDataFormat.getDataByT(AppConfigInfo.class, ZghlMClient.getInstance().getAppConfig());
        couponCount = ZghlMClient.getInstance().getCouponCount();

        list.add(new MainItemInfo(getStringByID(R.string.applicationaddition), R.drawable.personal_kay_icon));
        list.add(new MainItemInfo(getStringByID(R.string.minemes_facephoto), R.drawable.personal_face_icon));
        list.add(new MainItemInfo(getStringByID(R.string.order_management), R.drawable.personal_dingdan_icon));

        // A null config leaves only the application, face, order and settings entries.
        if (appConfig != null){
            // Each link entry appears only when its config string is non-empty; for example, an
            // empty FAQ link hides the help entry.
            if (!TextUtils.isEmpty(appConfig.getCoupon_ad())){
                list.add(new MainItemInfo(getStringByID(R.string.coupons), R.drawable.personal_youhuiquan));
            }
            if (!TextUtils.isEmpty(appConfig.getActivity())){
                list.add(new MainItemInfo(getStringByID(R.string.activity), R.drawable.personal_huodon_icon));
            }
            if (!TextUtils.isEmpty(appConfig.getFaq())){
                list.add(new MainItemInfo(getStringByID(R.string.lockuser_help), R.drawable.personal_bangzhu_icon));
            }
            if(!TextUtils.isEmpty(appConfig.getShop_my())){
                list.add(new MainItemInfo(getStringByID(R.string.shop_mine), R.drawable.ic_personal_shop));
            }
        }

        //软件分享 分享的url为空或 为空字符串的时候就不显示该分享
        if(!TextUtils.isEmpty("")
                && !TextUtils.isEmpty("https://a.app.qq.com/o/simple.jsp?pkgname=com.fenlanor.xiaozhishenghuo&fromcase=40003")){
            list.add(new MainItemInfo(getStringByID(R.string.share_to_friend), R.drawable.ic_personal_share));
        }

        list.add(new MainItemInfo(getStringByID(R.string.setting), R.drawable.personal_site_icon));
    }

    @Override
    protected void onBindItem(ViewHolder holder, MainItemInfo itemInfo, int position) {
        super.onBindItem(holder, itemInfo, position);
        // The else branch matters because holders are recycled: without it, a holder that once
        // showed the coupon dot could keep showing it on another row.
        if (itemInfo.getImgID() == R.drawable.personal_youhuiquan && couponCount > 0){
            holder.setVisible(R.id.red_dot, true);
        }else{
            holder.setVisible(R.id.red_dot, false);
        }
    }

    @Override
    public void onMenuClick(int resID) {
        // Dispatches on the icon's drawable ID, so each icon must belong to only one entry. IDs
        // not listed here do nothing.
        switch (resID){
            case R.drawable.personal_kay_icon://应用添加
                startAct(ApplicationAdditionActivity.class);
                break;
            case R.drawable.personal_face_icon://录面脸
                startAct(MineMessageActivity.class);
                break;
            case R.drawable.personal_site_icon://设置
                startAct(ZGSettingActivity.class);
                break;
            case R.drawable.personal_dingdan_icon://订单管理
                startAct(OrderManageActivity.class);
                break;
            case R.drawable.personal_youhuiquan://优惠券
                // Opening coupons clears the badge. For example, a count of 3 becomes 0 and is
                // persisted, so the next addMenuItems reads 0, and the rebind hides the red dot.
                if (couponCount > 0){
                    couponCount = 0;
                    ZghlMClient.getInstance().putCouponCount(couponCount);
                    adapter.notifyDataSetChanged();
                }
                // Code 10015 carries the coupon link to whichever EventBus subscriber handles that
                // code. The badge is cleared before the event is posted.
                EventBus.getDefault().post(new EventBusBean<>(0,
                        10015, appConfig.getCoupon_ad()));
                break;
            case R.drawable.personal_huodon_icon://活动
                EventBus.getDefault().post(new EventBusBean<>(0,
                        10015, appConfig.getActivity()));
                break;
            case R.drawable.personal_bangzhu_icon://帮助
                EventBus.getDefault().post(new EventBusBean<>(0,
                        10015, appConfig.getFaq()));
                break;
            case R.drawable.ic_personal_shop:
                EventBus.getDefault().post(new EventBusBean<>(0, 10015,
                        appConfig.getShop_my()));
                break;
            case R.drawable.ic_personal_share:
                shareToWeChat();
                break;
        }
    }

    private void shareToWeChat() {
        // If the WeChat app is not installed, the user only gets a toast and nothing is sent.
        if (!ZghlUtil.isPlatformInstalled(Platform.Wechat)){
            showToast(getStringByID(R.string.service_wx_not_installed));
            return;
        }
        // The message is built and sent inside a Runnable queued on the list view, so it runs
        // later on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                String APP_ID = "";
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, false);

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.fenlanor.xiaozhishenghuo&fromcase=40003";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // The title joins the app-name tag with a fixed suffix; the description formats a
                // string resource with the same tag.
                msg.title = getStringByID(R.string.app_name_tag)+getString(R.string.wx_share_link_title_end);
                msg.description = getString(R.string.wx_share_link_des_head,getStringByID(R.string.app_name_tag));
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
                // The launcher logo is decoded and converted into the byte array the SDK takes as
                // the share thumbnail.
                msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = appendTimestamp("webpage");
                req.message = msg;
                // WXSceneSession targets a single chat rather than moments or favorites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                startAct(WXEntryActivity.class);
                api.sendReq(req);
            }
        });
    }

    // 时间戳，用来唯一标记一次请求
    private String appendTimestamp(String src) {
        // A null src yields just the milliseconds; otherwise they are appended, e.g. "webpage" at
        // 12345 ms gives "webpage12345".
        return src == null ? String.valueOf(System.currentTimeMillis()) : src + System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The test-info view is hidden again on every resume.
        hideBadge();
    }

    private void hideBadge(){
        testInfo.setVisibility(View.GONE);
    }

    private void showAdDialog(){
        DialogAD adDialog = new DialogAD(getActivity());
        adDialog.showDialog();
    }
}
