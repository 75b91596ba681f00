/*
 * TYPE_PALETTE gives colour cells in IconStyleUtil; any other kind gives image cells.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * The kinds of page of the icon style dialog.
 */
public enum SceneDialogContentTypeEnum {
    TYPE_PALETTE, TYPE_CHOOSE_ICON
}
