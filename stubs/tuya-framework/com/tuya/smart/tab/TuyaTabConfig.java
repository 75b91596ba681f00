// Stand-in for the host app's tab-bar configuration (smart-home module framework; not served): the
// tab item a widget fills in (an icon over a title), and the host's titles, icons and tint colours.
// This host configures no titles or icons of its own: a tab's title is its key, and no custom icon
// is given, so a widget uses its bundled ones.
package com.tuya.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TuyaTabConfig {

    private static final TuyaTabConfig INSTANCE = new TuyaTabConfig();

    public static TuyaTabConfig getInstance() {
        return INSTANCE;
    }

    /** A tab's view in the tab bar; the host marks it selected while its tab is. */
    public static class TabItem {
        private final LinearLayout contentView;
        private final ImageView icon;
        private final TextView title;

        TabItem(Context context) {
            contentView = new LinearLayout(context);
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            title = new TextView(context);
            contentView.addView(icon);
            contentView.addView(title);
        }

        public View getContentView() {
            return contentView;
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setIconDrawable(Drawable drawable) {
            icon.setImageDrawable(drawable);
        }

        /** the icon while the tab is not selected, and while it is */
        public void setIconDrawable(int normal, int selected) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(icon.getContext(), selected));
            states.addState(new int[0], ContextCompat.getDrawable(icon.getContext(), normal));
            icon.setImageDrawable(states);
        }

        /** the icon's tint while the tab is not selected, and while it is */
        public void setIconColorFilter(int normal, int selected) {
            icon.setImageTintList(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal}));
        }
    }

    public TabItem makeTabItem(Context context) {
        return new TabItem(context);
    }

    public String getTitle(Context context, String key) {
        return key;
    }

    /** the host's own icon for the tab; this host has none */
    public Drawable getCustomDrawable(Context context, String key) {
        return null;
    }

    public int getIconNormalColor() {
        return Color.GRAY;
    }

    public int getIconSelectedColor() {
        return Color.BLACK;
    }
}
