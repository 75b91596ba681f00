/*
 * Rows are returned directly as a list, not through a callback.
 */
package com.tuya.smart.perosnal_about.model;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.model.IModel;

import java.util.List;

/**
 * The rows of the About page.
 */
public interface IAboutModel extends IModel {
    List<MenuBean> getAboutMenuList();
}
