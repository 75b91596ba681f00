/*
 * Sets up a StickerView from one MapAreaData: chooses corner action icons, gives the area's corner
 * points to the view's Sticker, and fills box colors and label text, with defaults for any field
 * that is missing, empty or not positive. buildAreaView, the only public method, hands off to
 * buildEditView. Each builder works in the same order: icons, then points, then box colors, then
 * content.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.text.TextUtils;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaContentBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.util.BitmapUtil;

public class StickerUtils {
    /**
     * Default fill colors: buildBox uses DEFAULT_VIRTUAL_COLOR for type 3 and DEFAULT_SWEEP_COLOR
     * for every other type.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F53D23";
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";

    /**
     * Sets a center icon and a top-right icon from a bitmap background, with no bottom-right icon.
     */
    private static void buildActiveView(MapAreaData mapAreaData, StickerView stickerView) {
        ActionIcon activeIcon = new ActionIcon(stickerView.getContext());
        activeIcon.setSrcIcon(R.drawable.panel_sticker_acitve);
        stickerView.setCenterIcon(activeIcon);
        ActionIcon top =  new ActionIcon(stickerView.getContext());
        top.setSrcIcon(BitmapUtil.getBitmap(stickerView.getContext().getResources(),R.drawable.panel_action_icon_bg));
        stickerView.setRightTopIcon(top);
        Sticker sticker = stickerView.getSticker();
        sticker.setPointList(mapAreaData.getPoints());
        buildBox(mapAreaData.getType(),mapAreaData.getBox(),sticker);
        buildContent(mapAreaData.getContent(),sticker);
    }

    public static void buildAreaView(MapAreaData mapAreaData, StickerView stickerView) {
            buildEditView(mapAreaData,stickerView);
    }

    /**
     * Fill defaults by type and border defaults to "#FFFFFF"; a box value replaces a default only
     * when non-empty, so setBoxColor never receives an empty string, and a null box keeps both
     * defaults.
     */
    private static void buildBox(int type, MapAreaBoxBean box, Sticker sticker) {
        String defaultContentBgColor = type == 3 ? DEFAULT_VIRTUAL_COLOR : DEFAULT_SWEEP_COLOR;
        String defaultBorderColor = "#FFFFFF";
        if(box !=null){
            if(!TextUtils.isEmpty(box.getBgColor())){
                defaultContentBgColor = box.getBgColor();
            }
            if(!TextUtils.isEmpty(box.getBorderColor())){
                defaultBorderColor = box.getBorderColor();
            }
        }
        sticker.setBoxColor(defaultContentBgColor,defaultBorderColor);

    }

    private static void buildContent(MapAreaContentBean content, Sticker sticker) {
        // Text defaults to empty, which makes draw skip the label, color to "#000000" and size to
        // 12 sp; a size of zero or less keeps 12.
        String defaultContent = "";
        String defaultTextColor = "#000000";
        int defaultSize = 12;
        if(content !=null){
            if(!TextUtils.isEmpty(content.getText())){
                defaultContent = content.getText();
            }
            if(!TextUtils.isEmpty(content.getTextColor())){
                defaultTextColor = content.getTextColor();
            }
            if(content.getTextSize()>0){
                defaultSize = content.getTextSize();
            }
        }
        sticker.setContent(defaultContent,defaultTextColor,defaultSize);
    }

    private static void buildEditAndActiveIcon(MapAreaData mapAreaData, StickerView stickerView) {
        // Sets three icons: remove at top-right, resize at bottom-right and the active marker at
        // center.
        ActionIcon remove = new ActionIcon(stickerView.getContext());
        remove.setSrcIcon(R.drawable.panel_sticker_remove);
        stickerView.setRightTopIcon(remove);
        ActionIcon zoom = new ActionIcon(stickerView.getContext());
        zoom.setSrcIcon(R.drawable.panel_sticker_resize);
        stickerView.setRightBottomIcon(zoom);
        ActionIcon activeIcon = new ActionIcon(stickerView.getContext());
        activeIcon.setSrcIcon(R.drawable.panel_sticker_acitve);
        stickerView.setCenterIcon(activeIcon);
        Sticker sticker = stickerView.getSticker();
        sticker.setPointList(mapAreaData.getPoints());
        buildBox(mapAreaData.getType(),mapAreaData.getBox(),sticker);
        buildContent(mapAreaData.getContent(),sticker);
    }

    private static void buildEditView(MapAreaData mapAreaData, StickerView stickerView) {
        // Sets only remove at top-right and resize at bottom-right, with no center icon.
        ActionIcon remove = new ActionIcon(stickerView.getContext());
        remove.setSrcIcon(R.drawable.panel_sticker_remove);
        stickerView.setRightTopIcon(remove);
        ActionIcon zoom = new ActionIcon(stickerView.getContext());
        zoom.setSrcIcon(R.drawable.panel_sticker_resize);
        stickerView.setRightBottomIcon(zoom);
        Sticker sticker = stickerView.getSticker();
        sticker.setPointList(mapAreaData.getPoints());
        buildBox(mapAreaData.getType(),mapAreaData.getBox(),sticker);
        buildContent(mapAreaData.getContent(),sticker);

    }

}
