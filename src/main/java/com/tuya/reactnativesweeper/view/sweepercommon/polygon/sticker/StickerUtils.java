/*
 * Fills a StickerView's sticker from MapAreaData with the area's polygon points, a fill and border
 * color pair, and text with its color and size. buildAreaView is the public entry point and routes
 * through buildEditView. The other two private builders also attach a center edit icon before
 * doing the same three steps. Defaults apply wherever the box or content bean is null or a field
 * is empty.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaContentBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.util.BitmapUtil;

public class StickerUtils {

    /**
     * Colors are ARGB hex strings. Alpha 0x80 is about half opaque, and 0x3D is about a quarter.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F53D23";
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    /**
     * 根据区域数据构建区域视图
     */
    public static void buildAreaView(MapAreaData data,StickerView area){
        buildEditView(data,area);
    }

    /**
     * 设置封闭区域、背景及内容
     */
    private static void buildEditView(MapAreaData data, StickerView area) {
        //封闭区域
        area.getSticker().setPointList(data.getPoints());
        //背景
        buildBox(data.getType(),data.getBox(),area.getSticker());
        //内容
        buildContent(data.getContent(),area.getSticker());
    }

    /**
     * 设置中心编辑图标，并设置封闭区域、背景及内容
     */
    private static void buildActiveView(MapAreaData data, StickerView area) {
        //设置编辑图标
        ActionIcon pencil = new ActionIcon(area.getContext());
        pencil.setSrcIcon(R.drawable.panel_sticker_acitve);
        // The edit icon is placed at the area's center, ahead of the same point, box and content
        // setup used by buildEditView.
        area.setCenterIcon(pencil);
        //创建背景图标（未添加到视图）
        ActionIcon icon = new ActionIcon(area.getContext());
        Bitmap mIcon = BitmapUtil.getBitmap(area.getContext().getResources(),R.drawable.panel_action_icon_bg);
        icon.setSrcIcon(mIcon);
        //显示编辑区域
        //封闭区域
        area.getSticker().setPointList(data.getPoints());
        //背景
        buildBox(data.getType(),data.getBox(),area.getSticker());
        //内容
        buildContent(data.getContent(),area.getSticker());
    }

    /**
     * 显示编辑图标，编辑图标显示在区域中央,根据类型显示不同颜色
     */
    private static void buildEditAndActiveIcon(MapAreaData data, StickerView area) {
        //编辑图标
        ActionIcon icon = new ActionIcon(area.getContext());
        icon.setSrcIcon(R.drawable.panel_sticker_acitve);
        area.setCenterIcon(icon);
        //显示编辑区域
        //封闭区域
        area.getSticker().setPointList(data.getPoints());
        //背景
        buildBox(data.getType(),data.getBox(),area.getSticker());
        //内容
        buildContent(data.getContent(),area.getSticker());
    }


    /**
     * Type 3 picks the virtual-wall fill. Non-empty colors from boxData then override either
     * default. For example, type 3 with an empty bgColor and a border of "#00FF00" gives fill
     * "#80F53D23" and border "#00FF00".
     */
    private static void buildBox(int type, MapAreaBoxBean boxData, Sticker sticker) {
        String bgColor = DEFAULT_SWEEP_COLOR;
        //虚拟墙区域类型颜色为 #F53D23 透明度50%
        if (type==3){
            bgColor = DEFAULT_VIRTUAL_COLOR;
        }
        // The border falls back to white whatever the area type.
        String gColor = "#FFFFFF";
        if (boxData!=null&& !TextUtils.isEmpty(boxData.getBorderColor())){
            gColor = boxData.getBorderColor();
        }
        if (boxData!=null&& !TextUtils.isEmpty(boxData.getBgColor())){
            bgColor = boxData.getBgColor();
        }
        sticker.setBoxColor(bgColor,gColor);
    }

    private static void buildContent(MapAreaContentBean bean, Sticker sticker) {
        //字体颜色
        String textColor = "#000000";
        if (bean!=null&& !TextUtils.isEmpty(bean.getTextColor())){
            textColor = bean.getTextColor();
        }
        //字号大小
        int textSize = 12;
        // A size of zero or below keeps the default of 12, so a bean without a size still produces
        // readable text.
        if (bean!=null&& bean.getTextSize()>0){
            textSize = bean.getTextSize();
        }
        //文字内容
        String text = "";
        // Missing text becomes an empty string rather than null before it reaches the sticker.
        if (bean!=null&&!TextUtils.isEmpty(bean.getText())){
            text = bean.getText();
        }
        sticker.setContent(text,textColor,textSize);
    }
}
