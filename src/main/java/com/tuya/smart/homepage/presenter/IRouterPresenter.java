/*
 * Navigation actions the home page asks a presenter for; none returns a result.
 */
package com.tuya.smart.homepage.presenter;

/**
 * The pages the home page opens through the router.
 */
public interface IRouterPresenter {
    void gotoEmptyFamily(boolean isLogoutCurrentAccount);

    void gotoNetCheck();

    void gotoPersonalInfo();

    void gotoSpeech();
}
