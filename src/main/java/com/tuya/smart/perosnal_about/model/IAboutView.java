/*
 * updateViewWithAdapter is given the rows to show, while updateMenuList passes no data at all.
 */
package com.tuya.smart.perosnal_about.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The About page.
 */
public interface IAboutView {
    void updateViewWithAdapter(List<MenuBean> menuBeans);

    void updateMenuList();
}
