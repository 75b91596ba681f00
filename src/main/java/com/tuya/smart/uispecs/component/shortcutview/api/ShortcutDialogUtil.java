/*
 * Opens bottom-sheet dialogs whose body is a ShortcutContentManager built from
 * ContentViewPagerBean pages, under a themed title and a confirm/cancel footer.
 * showBottomTabDialog fills in default labels and cancel flags and hands off to showDialog, which
 * does all the building. The one listener goes to both the content and the footer.
 */
package com.tuya.smart.uispecs.component.shortcutview.api;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;

import com.tuya.smart.uispecs.component.anntation.DialogTheme;
import com.tuya.smart.uispecs.component.dialog.LightThemeDialog;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.shortcutview.ShortcutContentManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.util.List;

/**
 * Bottom dialogs made of shortcut pages (ShortcutContentManager): confirm hands the listener the
 * shown page's value, cancel hands it nothing.
 */
public class ShortcutDialogUtil {

    /**
     * One page: its title heads the dialog; several: a tab row picks the page.
     */
    public static Dialog showBottomTabDialog(Context context, List<ContentViewPagerBean> beans,
                                             FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        // Null or empty pages give null and no dialog, so callers must check the result.
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        // With two pages or more the title is empty; the tip is always empty and both cancel flags
        // are true.
        String title = beans.size() == 1 ? beans.get(0).getTitle() : "";
        return showDialog(context, title, "", beans, context.getString(R.string.ty_confirm),
                context.getString(R.string.ty_cancel), true, true, listener);
    }

    public static Dialog showDialog(Context context, String title, String tip, List<ContentViewPagerBean> beans,
                                    String confirm, String cancel, boolean cancelable, boolean backCancelable,
                                    FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        // Only an Activity or Service context gets a dialog; any other context, or null, returns
        // null.
        if (!(context instanceof Activity || context instanceof Service)) {
            return null;
        }
        FamilyThemeDialogUtils.ComponentFactory factory = FamilyThemeDialogUtils.ComponentFactory.newInstance(context, DialogTheme.THEME_DEFAULT);
        // cancelable and backCancelable go as given to CancelBuild and BackCancelBuild; the Dialog
        // returned is the one show(context) hands back.
        return LightThemeDialog.Builder.create()
                .setTitle(factory.getTitleManager(title, tip))
                .setContent(new ShortcutContentManager(context, beans, listener))
                .setFooter(factory.getFooterManager(confirm, cancel, listener, true))
                .isFromBottom(true)
                .CancelBuild(cancelable)
                .BackCancelBuild(backCancelable)
                .hasSpace(false)
                .build().show(context);
    }
}
