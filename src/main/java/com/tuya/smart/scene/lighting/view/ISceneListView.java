/*
 * Declares the callbacks a scene list screen takes for the family title, tabs, network tips,
 * icons, toasts, list refresh and load progress.
 */
package com.tuya.smart.scene.lighting.view;

public interface ISceneListView {

    void updateFamilyName(String name);

    void isShowFamilyTitle(boolean isShow);

    void switchTabByPos(int pos, boolean isRelease);

    void showNetWorkTipView(int resId);

    void updateFail(String msg);

    void showAnimTip(String tip);

    void hideNetWorkTipView();

    void updateIcon();

    void showToast(String msg);

    /**
     * Overload that takes a resource id instead of literal text.
     */
    void showToast(int resId);

    void updateSceneList();

    void loadStart();

    void loadFinish();

}
