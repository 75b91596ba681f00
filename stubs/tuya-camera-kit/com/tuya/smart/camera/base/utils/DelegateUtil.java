// Stand-in for the camera kit's row factory (not served): makes the settings rows.
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;

public class DelegateUtil {
    public static CheckClickItem generateCheckClickItem(String id, String title, String content, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable) {
        return new CheckClickItem(id, title, content, locate, status, clickable);
    }

    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        return new CheckItem(id, title, locate, checked);
    }

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean open) {
        return new SwitchItem(id, title, locate, open);
    }

    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, int progress) {
        return new SeekBarWithTitleItem(id, title, progress);
    }
}
