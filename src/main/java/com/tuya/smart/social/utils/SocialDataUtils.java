/*
 * Builds the ordered list of social-login entries a login screen can show. Each SocialBean carries
 * an icon, the provider's key and a tag string. The caller picks either the QQ/WeChat set or the
 * Twitter/Facebook/Line/Google set. Within either set, an entry is added only if its key is
 * non-empty and the phone country code test passes. QQ/WeChat also require a region other than
 * INTERNATION. Listing Twitter also initialises the Twitter plugin.
 */
package com.tuya.smart.social.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.social.login_base.keyutils.FacebookLoginKeyUtils;
import com.tuya.smart.social.login_base.keyutils.GoogleLoginKeyUtils;
import com.tuya.smart.social.login_base.keyutils.LineLoginKeyUtils;
import com.tuya.smart.social.login_base.keyutils.QQLoginKeyUtils;
import com.tuya.smart.social.login_base.keyutils.TwitterLoginKeyUtils;
import com.tuya.smart.social.login_base.keyutils.WechatLoginKeyUtils;
import com.tuya.smart.social.socialloginutils.R;
import com.tuya.smart.social.utils.beans.SocialBean;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.socialloginmanager.SocialLoginPluginManager;
import com.tuya.tyutils.config.TYAppConfig;
import com.tuya.tyutils.config.TYRegionEnum;
import com.syteno.stencil.utils.CountryUtils;

import java.util.ArrayList;

public class SocialDataUtils {
    /**
     * Returns a new list on every call, possibly empty. Entries keep a fixed order (QQ before
     * WeChat; Twitter, Facebook, Line, Google), so the caller's button order follows this method.
     * The route field is never set here.
     */
    public static ArrayList<SocialBean> initSocialLogin(boolean isQQWeChat) {
        ArrayList<SocialBean> socialBeans = new ArrayList<>();
        // The country code is compared as the string "86", and a null code simply counts as not
        // matching. This flag gates the two branches in opposite directions: it must be true for
        // QQ/WeChat and false for every other provider.
        boolean isChineseNumber = "86".equals(CountryUtils.getCountryNumberCode(MicroContext.getApplication()));
        TYRegionEnum regionType = TYAppConfig.getRegionType();
        if (isQQWeChat) {
            String qqKey = QQLoginKeyUtils.getQQKey();
            String wxKey = WechatLoginKeyUtils.getWxKey();

            boolean isQqLoginKeyEnable = !QQLoginKeyUtils.qqKeyIsEmpty() && isChineseNumber;
            boolean isWeChatLoginKeyEnable = !WechatLoginKeyUtils.wxKeyIsEmpty() && isChineseNumber;

            // Even with non-empty keys and the "86" code, an INTERNATION region leaves this
            // branch's list empty.
            if (regionType != TYRegionEnum.INTERNATION) {
                if (isQqLoginKeyEnable) {
                    SocialBean qqSocial = new SocialBean();
                    qqSocial.setIcon(R.drawable.login_qq_style2);
                    qqSocial.setKey(qqKey);
                    qqSocial.setTag("social_qq");
                    socialBeans.add(qqSocial);
                }
                if (isWeChatLoginKeyEnable) {
                    SocialBean wxSocial = new SocialBean();
                    wxSocial.setIcon(R.drawable.login_wechat_style2);
                    wxSocial.setKey(wxKey);
                    wxSocial.setTag("social_wechat");
                    socialBeans.add(wxSocial);
                }
            }
        } else {
            String twKey = TwitterLoginKeyUtils.getTwKey();
            String twSecret = TwitterLoginKeyUtils.getTwSecret();
            String fbKey = FacebookLoginKeyUtils.getFbKey();
            String lineKey = LineLoginKeyUtils.getLineKey();
            String googleKey = GoogleLoginKeyUtils.getGoogleKey();

            ITuyaTwitterLogin twitterLogin = SocialLoginPluginManager.getTwitterLoginInstance();
            ITuyaFacebookLogin facebookLogin = SocialLoginPluginManager.getFacebookLoginInstance();

            // Twitter and Facebook also need a login instance, and SocialLoginPluginManager
            // returns null when its plugin lookup finds nothing.
            if (twitterLogin != null && !TwitterLoginKeyUtils.twKeyIsEmpty() && !isChineseNumber) {
                SocialBean twSocial = new SocialBean();
                twSocial.setIcon(R.drawable.login_twitter_style2);
                twSocial.setKey(twKey);
                twSocial.setTag("social_twitter");
                socialBeans.add(twSocial);
                // Initialisation happens only once the entry is listed, so Twitter gets its key
                // and secret exactly when its button will show, and again on every call that lists
                // it.
                twitterLogin.initTwitter(twKey, twSecret);
            }
            if (facebookLogin != null && !FacebookLoginKeyUtils.fbKeyIsEmpty() && !isChineseNumber) {
                SocialBean fbSocial = new SocialBean();
                fbSocial.setIcon(R.drawable.login_facebook_style2);
                fbSocial.setKey(fbKey);
                fbSocial.setTag("social_facebook");
                socialBeans.add(fbSocial);
            }

            // Line and Google are gated on key and country code only, with no plugin lookup.
            if (!LineLoginKeyUtils.lineKeyIsEmpty() && !isChineseNumber) {
                SocialBean lineSocial = new SocialBean();
                lineSocial.setIcon(R.drawable.login_line_style2);
                lineSocial.setKey(lineKey);
                lineSocial.setTag("social_line");
                socialBeans.add(lineSocial);
            }
            if (!GoogleLoginKeyUtils.googleKeyIsEmpty() && !isChineseNumber) {
                SocialBean googleSocial = new SocialBean();
                googleSocial.setIcon(R.drawable.login_google_style2);
                googleSocial.setKey(googleKey);
                googleSocial.setTag("social_google");
                socialBeans.add(googleSocial);
            }
        }
        return socialBeans;
    }
}
