/*
 * getAboutMenuList builds the rows on each call. It reads the "about" section of configList.json
 * and turns each entry into a row; when no config list comes back, it returns four built-in rows
 * instead. Every row goes through row(), which wraps the title, subtitle, tag and target into a
 * MenuBean that carries an IMenuBean as its data. The version row's subtitle is the installed
 * version name, read from the package manager.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.perosnal_about.R;
import com.tuya.smart.perosnal_about.utils.PersonalMenuBean;
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The About page's rows: those of the "about" section of the menu config file, else the app's
 * version, the update check, rating the app and sending the logs. A row's target is what a tap
 * does (see AboutPresenter).
 */
public class AboutModel extends BaseModel implements IAboutModel {

    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<MenuBean> getAboutMenuList() {
        List<MenuBean> list = new ArrayList<>();
        List<PersonalMenuBean> config = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "about");
        // Only a null result falls back to the defaults; an empty section returns an empty list.
        if (config != null) {
            for (PersonalMenuBean item : config) {
                // Only entries of type "version" get a subtitle. The target is the entry's url
                // when it has one, else its type. Example: type "rate" with no url gives both tag
                // and target "rate".
                list.add(row(item.getTitle(), "version".equals(item.getType()) ? versionName() : null,
                        item.getType(), item.getUrl() != null ? item.getUrl() : item.getType()));
            }
            return list;
        }
        // Built-in rows use the same string as both tag and target.
        list.add(row(mContext.getString(R.string.about_current_version), versionName(), "version", "version"));
        list.add(row(mContext.getString(R.string.about_check_version), null, "checkVersion", "checkVersion"));
        list.add(row(mContext.getString(R.string.about_rate), null, "rate", "rate"));
        list.add(row(mContext.getString(R.string.about_upload_log), null, "upload_log", "upload_log"));
        return list;
    }

    private String versionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info gives an empty version string instead of an exception.
            return "";
        }
    }

    /**
     * The title and tag are set on both the row and its data object, while the target lives only
     * on the data.
     */
    private static MenuBean row(String title, String subTitle, String tag, String target) {
        MenuBean bean = new MenuBean();
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        bean.setTag(tag);
        IMenuBean data = new IMenuBean();
        data.setTitle(title);
        data.setTag(tag);
        data.setTarget(target);
        bean.setData(data);
        return bean;
    }

    @Override
    public void onDestroy() {
    }
}
