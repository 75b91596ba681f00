/*
 * Builds the content area of a dialog as a vertical RecyclerView list of text rows, one row per
 * string. Every constructor funnels into the seven-argument one, which copies the items, stores
 * the display options and then calls initView to attach a LightTextAdapter. Tapping a row reports
 * the row index to the listener's onConfirm and then dismisses the inherited dialog. The nested
 * Builder collects the same options and hands them to that constructor.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.lighting.R;

public class LightContentMultiTextManager extends IContentManager {

    private RecyclerView mRv;
    private BooleanConfirmAndCancelListener listener;
    private String[] items;
    private int textColor;
    private boolean isFirstItemTopCorner;
    @DrawableRes
    private int itemBackgroundRes;
    private boolean hideDivider;

    private LightTextAdapter adapter;


    /**
     * Passes -1 as the text color, while the Builder's default is 0, so the two creation paths
     * give the adapter different values.
     */
    public LightContentMultiTextManager(Context context, String[] items, BooleanConfirmAndCancelListener listener) {
        this(context, items, -1, listener);
    }

    public LightContentMultiTextManager(Context context, String[] items, int textColor, BooleanConfirmAndCancelListener listener) {
        this(context, items, textColor, false, listener);
    }

    public LightContentMultiTextManager(Context context, String[] items, boolean isFirstItemTopCorner, BooleanConfirmAndCancelListener listener) {
        this(context, items, -1, isFirstItemTopCorner, listener);
    }

    /**
     * Defaults to no item background resource (0) and a shown divider (hideDivider false).
     */
    public LightContentMultiTextManager(Context context, String[] items, int textColor, boolean isFirstItemTopCorner, BooleanConfirmAndCancelListener listener) {
        this(context, items, textColor, isFirstItemTopCorner, listener, 0, false);
    }

    public LightContentMultiTextManager(Context context, String[] items, int textColor, boolean isFirstItemTopCorner, BooleanConfirmAndCancelListener listener, @DrawableRes int itemBackgroundRes, boolean hideDivider) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_list, null);
        // items must not be null, because clone is called on it; a Builder whose setItems was
        // never called passes null here. The copy keeps later writes to the caller's array out of
        // the list.
        this.items = items.clone();
        this.listener = listener;
        this.textColor = textColor;
        this.isFirstItemTopCorner = isFirstItemTopCorner;
        this.itemBackgroundRes = itemBackgroundRes;
        this.hideDivider = hideDivider;
        // initView reads the fields assigned above, so it has to run after them.
        initView();
    }

    private void initView() {
        mRv = mContentView.findViewById(R.id.rv_text);
        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));

        adapter = new LightTextAdapter(items, activityWeakReference.get(), textColor, isFirstItemTopCorner, itemBackgroundRes, hideDivider);
        mRv.setAdapter(adapter);
        adapter.setListener(new LightTextAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // The row position is passed, for example 0 for the first row; the dismissal
                    // below runs on every tap, with or without a listener.
                    listener.onConfirm(position);
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                    // Clearing mDialog makes a later tap skip the dismiss call instead of
                    // dismissing a second time.
                    mDialog = null;
                }
            }
        });
    }

    /**
     * Options left unset keep Java defaults: textColor 0, no top corner, background 0, divider
     * shown, a null listener and null items.
     */
    public static class Builder {
        private String[] items;
        private int textColor;
        private boolean isFirstItemTopCorner;
        @DrawableRes
        private int itemBackgroundRes;
        private boolean hideDivider;
        private BooleanConfirmAndCancelListener listener;

        public LightContentMultiTextManager build(Context context) {
            return new LightContentMultiTextManager(context, items, textColor, isFirstItemTopCorner, listener, itemBackgroundRes, hideDivider);
        }

        public Builder isFirstItemTopCorner(boolean isFirstItemTopCorner) {
            this.isFirstItemTopCorner = isFirstItemTopCorner;
            return this;
        }

        public Builder setHideDivider(boolean hideDivider) {
            this.hideDivider = hideDivider;
            return this;
        }

        public Builder setItemBackgroundRes(int itemBackgroundRes) {
            this.itemBackgroundRes = itemBackgroundRes;
            return this;
        }

        /**
         * Stores the array reference as given; the copy is made when build calls the constructor.
         */
        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setListener(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
