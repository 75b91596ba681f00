/*
 * Static entry points for the app's standard dialogs in the default theme. Most calls wrap the
 * caller's listener in a BooleanConfirmAndCancelListener that returns true and hand it to the
 * FamilyThemeDialogUtils from theme(); the rest build a LightThemeDialog directly from a
 * ComponentFactory's title, content and footer managers, or go through
 * ShortcutDialogUtil.showDialog. Each method returns the shown Dialog, or null when its context
 * check fails. The nested interfaces are the listener types these methods take.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.uispecs.component.anntation.DialogTheme;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.LightContentInputManager;
import com.tuya.smart.uispecs.component.dialog.LightFooterOptionManager;
import com.tuya.smart.uispecs.component.dialog.LightThemeDialog;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;

import java.util.Collections;

/**
 * The app's standard dialogs (default theme), built from the ui kit's managers through
 * FamilyThemeDialogUtils.
 */
public class FamilyDialogUtils {

    /**
     * A FamilyThemeDialogUtils is asked for through newInstance on every call; no instance is kept
     * here.
     */
    private static FamilyThemeDialogUtils theme() {
        return FamilyThemeDialogUtils.newInstance();
    }

    /**
     * No listener: both buttons run the adapter in the next overload, which skips a null listener.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String tip) {
        return showConfirmAndCancelDialog(context, title, tip, null);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String tip,
                                                    final ConfirmAndCancelListener listener) {
        // Adapts the two-method listener: the object argument is ignored, a null listener is
        // skipped and both callbacks return true.
        return theme().showConfirmAndCancelDialog(context, title, tip, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (listener != null) {
                    listener.onConfirmClick();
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
        });
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String tip,
                                                    String confirm, String cancel,
                                                    BooleanConfirmAndCancelListener listener) {
        // Passed straight through; the caller's listener decides what each callback returns.
        return theme().showConfirmAndCancelDialog(context, title, tip, confirm, cancel, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String tip,
                                                    String confirm, String cancel, boolean cancelable,
                                                    BooleanConfirmAndCancelListener listener) {
        return theme().showConfirmAndCancelDialog(context, title, tip, confirm, cancel, cancelable, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String tip,
                                                    String confirm, String cancel,
                                                    boolean cancelable, boolean backCancelable,
                                                    BooleanConfirmAndCancelListener listener) {
        Dialog dialog = theme().showConfirmAndCancelDialog(context, title, tip, confirm, cancel, cancelable, listener);
        // A null dialog from the theme passes through; otherwise setCancelable runs last, so
        // backCancelable has the final word on it.
        if (dialog != null) {
            dialog.setCancelable(backCancelable);
        }
        return dialog;
    }

    public static Dialog showBottomChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        return showBottomChooseDialog(context, "", "", items, listener);
    }

    public static Dialog showBottomChooseDialog(Context context, String title, String tip, String[] items,
                                                SingleChooseListener listener) {
        // The cancel label is read from the ty_cancel resource, so context must not be null.
        return theme().showBottomChooseDialog(context, title, tip, items,
                context.getString(R.string.ty_cancel), listener);
    }

    /**
     * Bottom sheet showing the caller's view under a title, with a single cancel button.
     */
    public static Dialog showBottomCustomDialog(Context context, String title, String cancel,
                                                boolean cancelable, boolean backCancelable,
                                                View customView, final CancelListener listener) {
        // The empty confirm label goes with a confirm callback that only returns true; cancel
        // reports to the listener when one is given.
        Dialog dialog = theme().showBottomCustomDialog(context, title, "", "", cancel, customView,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return true;
                    }
                });
        // Both flags are set on the dialog after the theme built it, so they override the theme;
        // with backCancelable false the platform Dialog also ignores outside taps, whatever
        // cancelable says.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(backCancelable);
        }
        return dialog;
    }

    /**
     * Bottom list to choose one item from, the checked one marked; confirm hands the listener the
     * chosen index, and each tap is told through onChoose.
     */
    public static Dialog showSingleChooseDialog(Context context, String title, String tip, String[] items,
                                                int checked, String confirm, String cancel,
                                                boolean cancelable, boolean backCancelable,
                                                SingleChooseConfirmAndCancelListener listener) {
        // Wraps the items as one single-choose page: with items {"A", "B", "C"} and checked 1, "B"
        // starts marked.
        ContentTypeSingleChooseBean choose = new ContentTypeSingleChooseBean();
        choose.setItems(items);
        choose.setChooseItem(checked);
        ContentViewPagerBean page = new ContentViewPagerBean();
        page.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
        page.setContentTypeViewBean(choose);
        // Reuses ShortcutDialogUtil.showDialog, so only an Activity or Service context gets a
        // dialog, and the title shown is the one passed here.
        return ShortcutDialogUtil.showDialog(context, title, tip, Collections.singletonList(page), confirm, cancel,
                cancelable, backCancelable, listener);
    }

    /**
     * Input dialog whose confirm button is disabled while the input is empty.
     */
    public static Dialog showInputNotEmptyDialog(Activity activity, String title, String tip, String hint,
                                                 String name, String confirm, String cancel,
                                                 final SaveListener listener) {
        // A missing or finishing activity gets no dialog and null back.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FamilyThemeDialogUtils.ComponentFactory factory = FamilyThemeDialogUtils.ComponentFactory.newInstance(activity, DialogTheme.THEME_DEFAULT);
        LightContentInputManager content = new LightContentInputManager.Builder()
                .setEditName(name)
                .setHint(hint)
                .build(activity);
        // This constructor takes cancel before confirm.
        LightFooterOptionManager footer = new LightFooterOptionManager(activity, cancel, confirm, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // A null input value becomes "" and anything else goes through
                        // String.valueOf; the listener's answer is returned, and with no listener
                        // confirm returns true.
                        return listener == null || listener.onConfirm(o == null ? "" : String.valueOf(o));
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return true;
                    }
                });
        return LightThemeDialog.Builder.create()
                .setTitle(factory.getTitleManager(title, tip))
                .setContent(content)
                .setFooter(footer)
                .build().show(activity);
    }

    /**
     * Callbacks with no result; the overloads here adapt them to BooleanConfirmAndCancelListener.
     */
    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /**
     * Adds no methods; any instance is a FamilyThemeDialogUtils.SingleChooseListener, which is how
     * the choose dialogs pass it on.
     */
    public interface SingleChooseListener extends FamilyThemeDialogUtils.SingleChooseListener {
    }

    /**
     * ShortcutDialogUtil.showDialog gives the same instance to the content and the footer, so it
     * hears choices as well as the buttons.
     */
    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onChoose(Object o);
    }

    /**
     * Adds no methods; showInputNotEmptyDialog calls its onConfirm with the input as a String and
     * its onCancel with no argument.
     */
    public interface SaveListener extends FamilyThemeDialogUtils.SaveListener {
    }

    /**
     * Used by showBottomCustomDialog and called only from its cancel callback.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Told the position of the icon tapped in a choose-icon dialog.
     */
    public interface ItemClickListener extends IDialogListener {
        void onItemClick(int position);
    }

    /**
     * Centered confirm/cancel dialog with the caller's labels.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String tip,
                                                    String confirm, String cancel,
                                                    final ConfirmAndCancelListener listener) {
        // Same adaptation as the four-argument overload, with the caller's labels. A literal null
        // listener makes this call ambiguous with the BooleanConfirmAndCancelListener overload of
        // the same arity, so cast it.
        return theme().showConfirmAndCancelDialog(context, title, tip, confirm, cancel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (listener != null) {
                    listener.onConfirmClick();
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
        });
    }

    /**
     * Centered confirm/cancel dialog with the default labels.
     */
    public static Dialog showDefaultConfirmAndCancelDialog(Activity activity, String title, String tip,
                                                           ConfirmAndCancelListener listener) {
        // Delegates to the four-argument overload, so the labels are the theme's defaults.
        return showConfirmAndCancelDialog(activity, title, tip, listener);
    }

    /**
     * Single-button dialog with the default confirm label; the button tells onConfirmClick.
     */
    public static Dialog showDefaultConfirmDialog(Activity activity, String title, String tip,
                                                  ConfirmAndCancelListener listener) {
        // activity must not be null: the label is read from it.
        return showConfirmDialog(activity, title, tip, activity.getString(R.string.ty_confirm), listener);
    }

    /**
     * Single-button dialog; the button carries the caller's label and tells onConfirmClick.
     */
    public static Dialog showConfirmDialog(Context context, String title, String tip, String confirm,
                                           final ConfirmAndCancelListener listener) {
        // Only a confirm callback is passed, so onCancelClick is never called from here.
        return theme().showConfirmAndCancelDialog(context, title, tip, confirm, new FamilyThemeDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Centered dialog listing items as rows; onChoose gets the tapped row's index, cancel tells
     * onCancelClick.
     */
    public static Dialog showChooseDialog(Context context, String title, String tip, String[] items,
                                          boolean cancelable, SingleChooseListener listener) {
        // Unlike ShortcutDialogUtil.showDialog, a Service context is refused too; only an Activity
        // gets a dialog.
        if (!(context instanceof Activity)) {
            return null;
        }
        FamilyThemeDialogUtils.ComponentFactory factory = FamilyThemeDialogUtils.ComponentFactory.newInstance(context, DialogTheme.THEME_DEFAULT);
        Dialog dialog = LightThemeDialog.Builder.create()
                .setTitle(factory.getTitleManager(title, tip))
                .setContent(factory.getContentMultiTextManager(items, listener))
                .setFooter(factory.getFooterManager("", context.getString(R.string.ty_cancel), new BooleanConfirmAndCancelListener() {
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
                }, false))
                .CancelBuild(cancelable)
                .build().show(context);
        return dialog;
    }

    /**
     * Centered dialog showing the caller's view between the title and the two buttons.
     */
    public static Dialog showCustomConfirmAndCancleDialog(Activity activity, String title, String tip, View customView,
                                                          String cancel, String confirm,
                                                          BooleanConfirmAndCancelListener listener) {
        // A missing or finishing activity gets null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FamilyThemeDialogUtils.ComponentFactory factory = FamilyThemeDialogUtils.ComponentFactory.newInstance(activity, DialogTheme.THEME_DEFAULT);
        // getFooterManager takes confirm before cancel, the reverse of this method's parameters;
        // the listener's return values pass through.
        return LightThemeDialog.Builder.create()
                .setTitle(factory.getTitleManager(title, tip))
                .setContent(factory.getContentCustomManager(customView))
                .setFooter(factory.getFooterManager(confirm, cancel, listener, false))
                .build().show(activity);
    }

    /**
     * Input dialog holding the current text; confirm hands the listener the input and closes when
     * it returns true.
     */
    public static Dialog simpleInputDialog(Activity activity, String title, String tip, String text,
                                           String cancel, String confirm, InputDialogListener listener) {
        // Passes title, tip, an empty string, text, then confirm before cancel, the reverse of
        // this method's order. Unlike showInputNotEmptyDialog, the activity is not checked here.
        return theme().showInputDialog(activity, title, tip, "", text, confirm, cancel, listener);
    }

    /**
     * Adds no methods to FamilyThemeDialogUtils.SaveListener.
     */
    public interface InputDialogListener extends FamilyThemeDialogUtils.SaveListener {
    }
}
