/*
 * Turns a batch of data-point control requests into the pages of a shortcut dialog. For each
 * request it finds the matching parse bean in the device's parsed data. It wraps that bean in a
 * type-specific parser (bool, light string, enum or numeric) and appends the parser to the
 * caller's list. It then fills a ContentViewPagerBean with a switch, colour, single-choice,
 * seek-bar or countdown view bean. The parser list and page list are filled side by side, so the
 * dialog can pair each page with the parser for its value.
 */
package com.tuya.smart.homepage.utils;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.bean.IBoolDpParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.commonbiz.bean.INumDpParseBean;
import com.tuya.smart.commonbiz.bean.IStringLightParseBean;
import com.tuya.smart.homepage.event.type.DpControlEventModel;
import com.tuya.smart.homepage.event.type.DpsControlEventModel;
import com.tuya.smart.homepage.model.DpStatusModel;
import com.tuya.smart.homepage.shortcut.BaseShortcutDataParser;
import com.tuya.smart.homepage.shortcut.BoolParser;
import com.tuya.smart.homepage.shortcut.EnumParser;
import com.tuya.smart.homepage.shortcut.NumParser;
import com.tuya.smart.homepage.shortcut.StringLightParser;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShortcutDialogDataUtil {
    private static final String TAG = "ShortcutDialogDataUtil";

    /**
     * 数据转换
     */
    public static List<ContentViewPagerBean> convertDialogData(DpStatusModel mDpStatusModel, DpsControlEventModel models, List<BaseShortcutDataParser> dpParsers) {

        // Each model adds at most one page; an unsupported type or a non-light string adds none,
        // so the result can be shorter than the model list.
        List<ContentViewPagerBean> result = new ArrayList<>();
        for (int i = 0, size = models.getModels().size(); i < size; i++) {

            convertDialogData(mDpStatusModel, dpParsers, result, models.getModels().get(i));
        }
        return result;
    }

    /**
     * 数据转换
     */
    public static List<ContentViewPagerBean> convertDialogData(DpStatusModel mDpStatusModel, List<BaseShortcutDataParser> dpParsers, List<ContentViewPagerBean> result, DpControlEventModel m) {

        // The looked-up bean is used right away without a null check, so the dp id must exist in
        // the device's parse list.
        IDpParseBean dpParseBean = getDpParseBean(mDpStatusModel.getDeviceParseBean(m.getUiId()), m.getDpId());


        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        // The check is on getIconFont, but the stored value comes from getIconFontCode.
        if (!TextUtils.isEmpty(m.getIconFont())) {
            contentViewPagerBean.setIconFont(m.getIconFontCode());
        }
        L.d(TAG, "convertDialogData :id:" + dpParseBean.getDpId() + ",type:" + dpParseBean.getType());
        // Each supported branch adds one parser and one page together and the other cases add
        // neither, so if both lists start aligned they stay aligned.
        switch (dpParseBean.getType()) {
            case "bool":
                BoolParser mBoolParser = new BoolParser(m.getUiId(), (IBoolDpParseBean) dpParseBean);
                dpParsers.add(mBoolParser);
                contentViewPagerBean.setTitle(mBoolParser.getTitle());
                generateSwitch(contentViewPagerBean, mBoolParser);
                result.add(contentViewPagerBean);
                break;
            case "string":
                if (dpParseBean instanceof IStringLightParseBean) {
                    StringLightParser mStringSchemaParser = new StringLightParser(m.getUiId(), (IStringLightParseBean) dpParseBean);
                    dpParsers.add(mStringSchemaParser);

                    contentViewPagerBean.setTitle(mStringSchemaParser.getTitle());
                    generateColorListSeekBarBean(contentViewPagerBean, mStringSchemaParser);
                    result.add(contentViewPagerBean);
                } else{
                    // Plain string dps without light data are only logged and get neither a parser
                    // nor a page.
                    L.d(TAG, " convertDialogData StringSchemaBean :" + dpParseBean);
                }
                break;
            case "enum":
                EnumParser mEnumParser = new EnumParser(m.getUiId(), (IEnumDpParseBean) dpParseBean);
                dpParsers.add(mEnumParser);

                contentViewPagerBean.setTitle(mEnumParser.getTitle());
                generateEnumSingleChoose(contentViewPagerBean, mEnumParser);
                result.add(contentViewPagerBean);
                break;
            case "value":
                final INumDpParseBean numSchemaBean = (INumDpParseBean) dpParseBean;
                final NumParser numParser = new NumParser(m.getUiId(), numSchemaBean);
                dpParsers.add(numParser);

                contentViewPagerBean.setTitle(numParser.getTitle());
                // The number's show type picks the view: both percent types give seek bars of type
                // 2 or 3, both countdown types give countdown pages, and any other value gives a
                // plain seek bar of type 0.
                switch (numSchemaBean.getShowType()) {
                    case "percent":
                        generateSeekBarBean(contentViewPagerBean, numParser, 2); // 正常百分比
                        break;
                    case "percent1":
                        generateSeekBarBean(contentViewPagerBean, numParser, 3); // 反向百分比
                        break;
                    case "countdown":
                        generateCountdownBean(contentViewPagerBean, numParser, false);
                        break;
                    case "countdown1":
                        generateCountdownBean(contentViewPagerBean, numParser, true); // 小时＋分钟
                        break;
                    default:
                        generateSeekBarBean(contentViewPagerBean, numParser, 0); // 正常数字
                        break;
                }
                result.add(contentViewPagerBean);
                break;
            default:

                break;
        }
        // Returns the same list passed in as result, with this model's page appended when one was
        // made.
        return result;
    }

    private ShortcutDialogDataUtil() {
    }

    /**
     * 获取做显示处理的数据Bean
     */
    public static IDpParseBean getDpParseBean(IClientParseBean deviceOperateBean, String dsId) {
        IDpParseBean item = null;
        // A linear scan that stops at the first bean whose dp id equals dsId, giving null when
        // none matches; dsId must be non-null because equals is called on it.
        for (Iterator<IDpParseBean> it = deviceOperateBean.getDpParseBeanList().iterator(); it.hasNext(); ) {
            IDpParseBean v = it.next();
            if (dsId.equals(v.getDpId())) {
                item = v;
                break;
            }
        }
        return item;
    }

    /**
     * String转int
     */
    public static int string2Int(String source, int defaultInt) {
        // The default survives any parse failure, including null: string2Int("12a", 5) gives 5,
        // while string2Int("12", 5) gives 12.
        int r = defaultInt;
        try {
            r = Integer.parseInt(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    private static void generateEnumSingleChoose(ContentViewPagerBean contentTypeBean, EnumParser mEnumParser) {
        ContentTypeSingleChooseBean contentTypeSingleChooseBean = new ContentTypeSingleChooseBean();
        contentTypeSingleChooseBean.setItems(mEnumParser.getNames());
        // getIndex picks which of the names starts selected.
        contentTypeSingleChooseBean.setChooseItem(mEnumParser.getIndex());

        contentTypeBean.setContentTypeViewBean(contentTypeSingleChooseBean);
        contentTypeBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
    }

    private static void generateCountdownBean(ContentViewPagerBean contentTypeBean, NumParser numParser, boolean isOnlyHm) {
        ContentTypeCountDownBean contentTypeCountDownBean = new ContentTypeCountDownBean();
        contentTypeCountDownBean.setMaxTime(numParser.getMax());
        final int curValue = numParser.getCurValue();
        if (curValue > 0) {
            // 当前时间有剩余时间，需要进入倒计时page
            contentTypeCountDownBean.setIsCounting(true);
        } else {
            // 设备端时间传入的为0，需要打开page后从时间选择器page开始显示
            contentTypeCountDownBean.setIsCounting(false);
        }
        // The current value is stored in both cases, so a page that opens counting starts from the
        // device's remaining time.
        contentTypeCountDownBean.setTime(curValue);
        contentTypeCountDownBean.setNeedStartCounting(true);
        contentTypeBean.setContentTypeViewBean(contentTypeCountDownBean);
        // "countdown1" passes true here and gets the hours-and-minutes variant.
        contentTypeBean.setContentType(isOnlyHm ? ContentTypeEnum.TYPE_COUNT_DOWN_HM : ContentTypeEnum.TYPE_COUNT_DOWN);

    }

    private static void generateColorListSeekBarBean(ContentViewPagerBean contentTypeBean, StringLightParser mStringSchemaParser) {
        // When getData is null, neither a view bean nor a content type is set, and the caller
        // still adds the page with only its title and icon.
        if ( mStringSchemaParser.getData() == null) {
            return;
        }
        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        contentTypeLightBean.setColorMax(mStringSchemaParser.getData().getColorMax());
        contentTypeLightBean.setColorMin(mStringSchemaParser.getData().getColorMin());
        contentTypeLightBean.setColorCurrent(mStringSchemaParser.getData().getColorCurrent());
        contentTypeBean.setContentTypeViewBean(contentTypeLightBean);
        // The colour data's own flag chooses between the new and old light colour views.
        contentTypeBean.setContentType((mStringSchemaParser.getData().isNewColorData())?ContentTypeEnum.TYPE_LIGHT_COLOR_NEW:ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);
    }

    private static void generateSeekBarBean(ContentViewPagerBean contentTypeBean, NumParser numParser, int type) {
        ContentTypeSeekBarBean contentTypeSeekBarBean = new ContentTypeSeekBarBean();
        // Value, range, scale, step and unit are copied from the parser unchanged, and only the
        // type argument tells the view how to present them.
        contentTypeSeekBarBean.setCurrent(numParser.getCurValue());
        contentTypeSeekBarBean.setMax(numParser.getMax());
        contentTypeSeekBarBean.setMin(numParser.getMin());
        contentTypeSeekBarBean.setScale(numParser.getScale());
        contentTypeSeekBarBean.setStep(numParser.getStep());
        contentTypeSeekBarBean.setUnit(numParser.getUnit());
        contentTypeSeekBarBean.setType(type);

        contentTypeBean.setContentTypeViewBean(contentTypeSeekBarBean);
        contentTypeBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
    }

    private static void generateSwitch(ContentViewPagerBean contentTypeBean, BoolParser mBoolParser) {
        ContentTypeSwitchBean contentTypeSwitchBean = new ContentTypeSwitchBean();
        // Passes the parser's current value and its getBooleanAndNames result to the switch.
        contentTypeSwitchBean.setChooseStatus(mBoolParser.getValue());
        contentTypeSwitchBean.setSwitchStatus(mBoolParser.getBooleanAndNames());

        contentTypeBean.setContentTypeViewBean(contentTypeSwitchBean);
        contentTypeBean.setContentType(ContentTypeEnum.TYPE_SWITCH);
    }
}
