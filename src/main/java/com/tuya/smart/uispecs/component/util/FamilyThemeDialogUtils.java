/*
 * Builds and shows bottom-sheet and centred dialogs (item lists, custom views, confirm and cancel
 * prompts, text input) whose colours and backgrounds change when the instance holds the black
 * theme. The show methods return null unless the context is an Activity or a Service. Most then
 * let a ComponentFactory for the same theme build the title, content and footer managers, hand
 * them to a LightThemeDialog builder and return the shown Dialog. Shorter overloads supply the
 * ty_confirm and ty_cancel strings or wrap simpler listeners before delegating. An empty confirm
 * or cancel text makes the footer a single button.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.uispecs.component.anntation.DialogTheme;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentCustomManager;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.dialog.LightContentChooseIconManager;
import com.tuya.smart.uispecs.component.dialog.LightContentInputManager;
import com.tuya.smart.uispecs.component.dialog.LightContentMultiTextManager;
import com.tuya.smart.uispecs.component.dialog.LightFooterBottomManager;
import com.tuya.smart.uispecs.component.dialog.LightFooterOptionManager;
import com.tuya.smart.uispecs.component.dialog.LightThemeDialog;
import com.tuya.smart.uispecs.component.dialog.LightTitleAndTipManager;
import com.tuya.smart.uispecs.component.dialog.bean.LightContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.lighting.R;

public class FamilyThemeDialogUtils {
    /**
     * Theme fixed at creation; every ComponentFactory built by the show methods is given this same
     * value.
     */
    private int mTheme;

    private FamilyThemeDialogUtils(int theme) {
        this.mTheme = theme;
    }

    public static FamilyThemeDialogUtils newBlackInstance() {
        return newInstance(DialogTheme.THEME_BLACK);
    }

    public static FamilyThemeDialogUtils newInstance() {
        return newInstance(DialogTheme.THEME_DEFAULT);
    }

    /**
     * Any int is accepted, but only DialogTheme.THEME_BLACK changes styling here; every other
     * value gets the default look.
     */
    public static FamilyThemeDialogUtils newInstance(int theme) {
        return new FamilyThemeDialogUtils(theme);
    }

    /**
     * Returns 0 for any theme other than black, so non-black bottom dialogs get no drawable from
     * this class.
     */
    private int getBottomDialogBackgroundRes() {
        int result = 0;
        if (mTheme == DialogTheme.THEME_BLACK) {
            result = R.drawable.uispecs_bg_bottom_dialog_black_theme;
        }
        return result;
    }

    /**
     * Same rule as the bottom variant, but with the drawable for centred dialogs.
     */
    private int getCenterDialogBackgroundRes() {
        int result = 0;
        if (mTheme == DialogTheme.THEME_BLACK) {
            result = R.drawable.uispecs_bg_center_dialog_black_theme;
        }
        return result;
    }

    /**
     * This method builds its title directly instead of through ComponentFactory, so the title has
     * no tip and no bold setting. In the black theme the title uses the lighting main colour
     * rather than white. A null context, or one that is neither an Activity nor a Service, returns
     * null before anything is built.
     */
    public Dialog showBottomListDialog(Context context, String titleStr, LightContentTypeChooseImageBean contentChooseBean, IDialogListener listener) {
        if (context != null && (context instanceof Activity || context instanceof Service)) {
            LightContentChooseIconManager contentManager =  new LightContentChooseIconManager(context, contentChooseBean, listener);

            LightTitleAndTipManager.Builder titleBuilder = new LightTitleAndTipManager.Builder().setTitle(titleStr);
            if (mTheme == DialogTheme.THEME_BLACK) {
                titleBuilder.setTitleColorRes(R.color.uispecs_lighting_main_color);
                titleBuilder.setTipColorRes(R.color.uispecs_lighting_white_50);
            }
            LightTitleAndTipManager titleAndTipManager = titleBuilder.build(context);

            // Bottom-sheet settings shared with the other bottom dialogs: shown from the bottom,
            // cancellable by outside touch and by back, no spacing.
            return LightThemeDialog.Builder.create()
                    .setTitle(titleAndTipManager)
                    .setContent(contentManager)
                    .setBgRes(getBottomDialogBackgroundRes())
                    .isFromBottom(true)
                    .CancelBuild(true)
                    .BackCancelBuild(true)
                    .hasSpace(false)
                    .build().show(context);
        }
        return null;
    }

    /**
     * The items become a tappable list whose taps reach onChoose. The footer gets only the cancel
     * text because the confirm text passed is empty.
     */
    public Dialog showBottomChooseDialog(Context context,
                                         String titleStr,
                                         String tipStr, String[] items,
                                         String cancel,
                                         final SingleChooseListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            ComponentFactory factory = ComponentFactory.newInstance(context, mTheme);
            return LightThemeDialog.Builder.create()
                    .setTitle(factory.getTitleManager(titleStr, tipStr))
                    .setContent(factory.getContentMultiTextManager(items, listener))
                    .setFooter(factory.getFooterManager("", cancel, new BooleanConfirmAndCancelListener() {
                        // Because the confirm text is empty, getFooterManager routes the single
                        // button's click to onCancel here. onConfirm reports the same cancel
                        // event, so either path ends in onCancelClick.
                        @Override
                        public boolean onConfirm(Object o) {
                            if (listener != null) {
                                listener.onCancelClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            if (listener != null) {
                                listener.onCancelClick();
                            }
                            return true;
                        }
                    }, true))
                    .setBgRes(getBottomDialogBackgroundRes())
                    .isFromBottom(true)
                    .CancelBuild(true)
                    .BackCancelBuild(true)
                    .hasSpace(false)
                    .build().show(context);
        }
        return null;
    }

    /**
     * Fills in the localised confirm and cancel texts. The context check comes first, so a null
     * context returns null before getString is called on it.
     */
    public Dialog showBottomCustomDialog(Context context,
                                         String titleStr,
                                         String tipStr, View customView,
                                         final BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            return this.showBottomCustomDialog(context,
                    titleStr,
                    tipStr,
                    context.getString(R.string.ty_confirm),
                    context.getString(R.string.ty_cancel), customView, listener);
        }
        return null;
    }

    public Dialog showBottomCustomDialog(Context context,
                                         String titleStr,
                                         String tipStr,
                                         String confirm,
                                         String cancel, View customView,
                                         final BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            // cornerBottom true selects the bottom-sheet footer styling: in the black theme,
            // uncornered buttons and a thick 6dp line.
            ComponentFactory factory = ComponentFactory.newInstance(context, mTheme);
            return LightThemeDialog.Builder.create()
                    .setTitle(factory.getTitleManager(titleStr, tipStr))
                    .setContent(factory.getContentCustomManager(customView))
                    .setFooter(factory.getFooterManager(confirm, cancel, listener, true))
                    .setBgRes(getBottomDialogBackgroundRes())
                    .isFromBottom(true)
                    .CancelBuild(true)
                    .BackCancelBuild(true)
                    .hasSpace(false)
                    .build().show(context);
        }
        return null;
    }

    /**
     * Fills in the default texts and then goes through the four-text overload, which fixes
     * cancelable to false.
     */
    public Dialog showConfirmAndCancelDialog(Context context,
                                             String titleStr,
                                             String tipStr,
                                             final BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            return this.showConfirmAndCancelDialog(context,
                    titleStr, tipStr,
                    context.getString(R.string.ty_confirm),
                    context.getString(R.string.ty_cancel),
                    listener);
        }
        return null;
    }

    /**
     * Passes an empty cancel text, so getFooterManager builds one confirm button whose click
     * reaches onConfirm here and then onConfirmClick. For example, confirm "OK" gives a single
     * "OK" button.
     */
    public Dialog showConfirmAndCancelDialog(Context context,
                                             String titleStr,
                                             String tipStr,
                                             String confirm,
                                             final ConfirmListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            return this.showConfirmAndCancelDialog(context,
                    titleStr, tipStr, confirm, "", new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            if (listener != null) {
                                listener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
        }
        return null;
    }

    /**
     * Keeps the four-text form but fixes cancelable to false; that value ends up in CancelBuild.
     */
    public Dialog showConfirmAndCancelDialog(Context context,
                                             String titleStr,
                                             String tipStr,
                                             String confirm,
                                             String cancel,
                                             final BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            return this.showConfirmAndCancelDialog(context, titleStr, tipStr, confirm, cancel, false, listener);
        }
        return null;
    }

    public Dialog showConfirmAndCancelDialog(Context context,
                                             String titleStr,
                                             String tipStr,
                                             String confirm,
                                             String cancel,
                                             boolean cancelable,
                                             final BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            // Centred dialog with no content section. cornerBottom false gives black-theme buttons
            // the left and right bottom-corner backgrounds, and the dialog is not set to show from
            // the bottom.
            ComponentFactory factory = ComponentFactory.newInstance(context, mTheme);
            return LightThemeDialog.Builder.create()
                    .setTitle(factory.getTitleManager(titleStr, tipStr))
                    .setFooter(factory.getFooterManager(confirm, cancel, listener, false))
                    .CancelBuild(cancelable)
                    .setBgRes(getCenterDialogBackgroundRes())
                    .build().show(context);
        }
        return null;
    }

    /**
     * The confirm string becomes the only list item, so choosing it calls onChoose with that
     * item's index. The footer is a lone cancel button that calls onCancelClick.
     */
    public Dialog showDeleteConfirmDialog(Context context,
                                          String titleStr,
                                          String tipStr,
                                          final SingleChooseListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            ComponentFactory factory = ComponentFactory.newInstance(context, mTheme);
            return LightThemeDialog.Builder.create()
                    .setTitle(factory.getTitleManager(titleStr, tipStr))
                    .setContent(factory.getContentMultiTextManager(new String[]{context.getResources().getString(R.string.ty_confirm)}, listener))
                    .setFooter(factory.getFooterManager("", context.getResources().getString(R.string.ty_cancel), new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            if (listener != null) {
                                listener.onCancelClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            if (listener != null) {
                                listener.onCancelClick();
                            }
                            return true;
                        }
                    }, true))
                    .setBgRes(getBottomDialogBackgroundRes())
                    .isFromBottom(true)
                    .CancelBuild(true)
                    .BackCancelBuild(true)
                    .hasSpace(false)
                    .build().show(context);
        }
        return null;
    }

    /**
     * Callback pair for the list-style bottom dialogs; onChoose receives the index reported by the
     * list content manager.
     */
    public interface SingleChooseListener {
        void onCancelClick();

        void onChoose(int index);
    }

    /**
     * After filling in the default texts, this call resolves to the SaveListener overload below,
     * not the BooleanConfirmAndCancelListener one.
     */
    public Dialog showInputDialog(Context context,
                                  String titleStr,
                                  String tipStr,
                                  String hint,
                                  String name,
                                  final SaveListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            return this.showInputDialog(context, titleStr, tipStr, hint, name,
                    context.getString(R.string.ty_confirm),
                    context.getString(R.string.ty_cancel),
                    listener);
        }
        return null;
    }

    /**
     * Centred input dialog whose content is an edit field pre-filled with name and showing hint.
     * cornerBottom false gives it the centred footer styling.
     */
    public Dialog showInputDialog(Context context,
                                  String titleStr,
                                  String tipStr,
                                  String hint,
                                  String name,
                                  String confirm,
                                  String cancel,
                                  final BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            ComponentFactory factory = ComponentFactory.newInstance(context, mTheme);
            return LightThemeDialog.Builder.create()
                    .setTitle(factory.getTitleManager(titleStr, tipStr))
                    .setContent(factory.getContentInputManager(name, hint))
                    .setFooter(factory.getFooterManager(confirm, cancel, listener, false))
                    .setBgRes(getCenterDialogBackgroundRes())
                    .build().show(context);
        }
        return null;
    }

    /**
     * Adapts a SaveListener. The confirm argument is cast to String as the entered name, and the
     * listener's boolean answer is returned as the callback result. A null listener makes confirm
     * return true and ignores cancel.
     */
    public Dialog showInputDialog(Context context,
                                  String titleStr,
                                  String tipStr,
                                  String hint,
                                  String name,
                                  String confirm,
                                  String cancel,
                                  final SaveListener listener) {
        return this.showInputDialog(context, titleStr, tipStr, hint, name, confirm, cancel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                return listener == null || listener.onConfirm((String) o);
            }

            @Override
            public boolean onCancel(Object o) {
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        });
    }

    /**
     * Listener for input dialogs; onConfirm's return value is handed back as the footer's confirm
     * result.
     */
    public interface SaveListener {
        boolean onConfirm(String name);

        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }


    /**
     * 组件视图构建
     */
    public static class ComponentFactory {
        /**
         * Used both to build each manager and to resolve the dimension resources for the
         * black-theme footers.
         */
        private Context mContext;
        private int mTheme;

        private ComponentFactory(Context context, int theme) {
            this.mContext = context;
            this.mTheme = theme;
        }

        public static ComponentFactory newInstance(Context context, int theme) {
            return new ComponentFactory(context, theme);
        }

        /**
         * Returns null when both title and tip are empty or null, and that null is what callers
         * then pass to setTitle. Otherwise the title is bold; in the black theme it is white with
         * a half-white tip.
         */
        public ITitleManager getTitleManager(String titleStr, String tipStr) {
            LightTitleAndTipManager titleAndTipManager = null;
            if (!TextUtils.isEmpty(tipStr) || !TextUtils.isEmpty(titleStr)) {
                LightTitleAndTipManager.Builder titleBuilder = new LightTitleAndTipManager.Builder()
                        .setTitle(titleStr)
                        .setTip(tipStr)
                        .setBold(true);
                if (mTheme == DialogTheme.THEME_BLACK) {
                    titleBuilder.setTitleColorRes(R.color.white);
                    titleBuilder.setTipColorRes(R.color.uispecs_lighting_white_50);
                }
                titleAndTipManager = titleBuilder.build(mContext);
            }
            return titleAndTipManager;
        }

        public IContentManager getContentCustomManager(View customView) {
            return new ContentCustomManager(mContext, customView);
        }

        /**
         * The list's confirm argument is unboxed from Integer as the chosen index and forwarded to
         * onChoose. With a null listener, taps still return true. The black theme uses white text
         * and dark item backgrounds, and hides the dividers.
         */
        public IContentManager getContentMultiTextManager(String[] items, final SingleChooseListener listener) {
            LightContentMultiTextManager.Builder builder = new LightContentMultiTextManager.Builder()
                    .setItems(items)
                    .setListener(new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            if (listener != null) {
                                listener.onChoose((Integer) o);
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
            if (mTheme == DialogTheme.THEME_BLACK) {
                builder.setTextColor(R.color.white)
                        .setItemBackgroundRes(R.drawable.uispecs_selector_dialog_button_black_bg)
                        .setHideDivider(true);
            }
            return builder.build(mContext);
        }

        /**
         * The black theme swaps the input background and uses half-white hint text and white input
         * text.
         */
        private IContentManager getContentInputManager(String name, String hint) {
            LightContentInputManager.Builder builder = new LightContentInputManager.Builder()
                    .setEditName(name)
                    .setHint(hint);
            if (mTheme == DialogTheme.THEME_BLACK) {
                builder.setInputBackgroundRes(R.drawable.uispecs_bg_dialog_input_black_theme)
                        .setHintColorRes(R.color.uispecs_lighting_white_50)
                        .setTextColorRes(R.color.white);
            }
            return builder.build(mContext);
        }

        /**
         * Black theme only: base styling is applied first, then the cornerBottom branch overrides
         * part of it. Bottom sheets end with a 6dp bottom line and a 0.5dp split line, both in
         * black2, with the split padded by 12dp. Centred dialogs end with 0.5dp lines in the
         * divider colour and corner-shaped button backgrounds.
         */
        private IFooterManager getFooterConfirmAndCancelManager(String confirm,
                                                                String cancel,
                                                                final BooleanConfirmAndCancelListener listener,
                                                                boolean cornerBottom) {
            LightFooterOptionManager.Builder builder = new LightFooterOptionManager.Builder()
                    .setCancel(cancel)
                    .setConfirm(confirm)
                    .setListener(listener);

            if (mTheme == DialogTheme.THEME_BLACK) {
                builder.setCancelTextColorRes(R.color.uispecs_lighting_white_50)
                        .setCancelButtonBgRes(cornerBottom ? R.drawable.uispecs_selector_dialog_button_black_bg : R.drawable.uispecs_selector_dialog_left_bottom_corner_button_black_bg)
                        .setConfirmTextColorRes(R.color.white)
                        .setConfirmButtonBgRes(cornerBottom ? R.drawable.uispecs_selector_dialog_button_black_bg : R.drawable.uispecs_selector_dialog_right_bottom_corner_button_black_bg)
                        .setBottomLineHeight((int) mContext.getResources().getDimension(R.dimen.dp_6))
                        .setBottomLineColorRes(R.color.uispecs_lighting_bg_color_black2)
                        .setBottomSplitLineColorRes(R.color.uispecs_lighting_color_divider);


                // These calls replace values set just above, so the order matters: for example,
                // the split-line colour changes from the divider colour to black2.
                if (cornerBottom) {
                    builder.setBottomLineHeight((int) mContext.getResources().getDimension(R.dimen.dp_6))
                            .setBottomSplitLineColorRes(R.color.uispecs_lighting_bg_color_black2)
                            .setBottomSplitLineWidth(Math.round(mContext.getResources().getDimension(R.dimen.dp_0_5)))
                            .setBottomSplitLineBottomTopPadding((int) mContext.getResources().getDimension(R.dimen.dp_12));

                } else {
                    builder.setBottomLineHeight((int) mContext.getResources().getDimension(R.dimen.dp_0_5))
                            .setBottomLineColorRes(R.color.uispecs_lighting_color_divider)
                            .setBottomSplitLineColorRes(R.color.uispecs_lighting_color_divider)
                            .setBottomSplitLineWidth(Math.round(mContext.getResources().getDimension(R.dimen.dp_0_5)));
                }

            }

            return builder.build(mContext);
        }

        /**
         * Picks the footer shape from the two texts. If either is empty, a single button shows
         * whichever text is non-empty, or the cancel text when both are empty. Its click then
         * reaches the caller's onConfirm or onCancel to match. With both texts present, a
         * two-button footer gets the listener directly. Example: confirm "OK" and cancel "" yield
         * one "OK" button that calls listener.onConfirm.
         */
        public IFooterManager getFooterManager(String confirm,
                                               String cancel,
                                               final BooleanConfirmAndCancelListener listener,
                                               boolean cornerBottom) {
            IFooterManager footerManager = null;
            if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(cancel)) {
                // Final so the wrapper below can read it; it decides which of the caller's
                // callbacks the button's onConfirm reaches.
                final boolean isConfirm = !TextUtils.isEmpty(confirm);
                String text = isConfirm ? confirm : cancel;
                footerManager = this.getFooterBottomManager(text, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        if (listener != null) {
                            if (isConfirm) {
                                return listener.onConfirm(o);
                            } else {
                                return listener.onCancel(o);
                            }
                        } else {
                            return true;
                        }
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                }, cornerBottom);
            } else {
                footerManager = this.getFooterConfirmAndCancelManager(confirm, cancel, listener, cornerBottom);
            }
            return footerManager;
        }

        /**
         * Single, non-bold button. In the black theme the divider is 6dp of black2 for bottom
         * sheets, while centred dialogs get 0.5dp of the divider colour and a bottom-corner button
         * background.
         */
        private IFooterManager getFooterBottomManager(String text, BooleanConfirmAndCancelListener listener, boolean isCornerBottom) {
            LightFooterBottomManager.Builder builder = new LightFooterBottomManager.Builder()
                    .setConfirm(text)
                    .setBold(false)
                    .setListener(listener);
            if (mTheme == DialogTheme.THEME_BLACK) {
                builder.setTxtColor(R.color.white)
                        .setConfirmBackgroundRes(isCornerBottom ?
                                R.drawable.uispecs_selector_dialog_button_black_bg
                                : R.drawable.uispecs_selector_dialog_bottom_corner_button_black_bg);
                if (isCornerBottom) {
                    builder.setDividerHeight((int) mContext.getResources().getDimension(R.dimen.dp_6))
                            .setDividerColorRes(R.color.uispecs_lighting_bg_color_black2);
                } else {
                    builder.setDividerHeight((int) mContext.getResources().getDimension(R.dimen.dp_0_5))
                            .setDividerColorRes(R.color.uispecs_lighting_color_divider);
                }
            }
            return builder.build(mContext);
        }
    }

}
