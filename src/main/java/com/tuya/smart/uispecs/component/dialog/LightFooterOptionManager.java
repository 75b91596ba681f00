/*
 * Builds a two-button dialog footer with cancel and confirm text views, a bottom line and a split
 * line between the buttons. The long constructor stores every option and runs initView, which
 * shows only the buttons given non-empty text and applies each color, background or size only when
 * it differs from its sentinel (0, or -1 for sizes). Each button sends the content manager's data,
 * or an empty string when there is none, to the inherited listener and dismisses the dialog only
 * when the callback returns true. When isNotEmpty is set and handleData receives a
 * LightContentInputManager, the confirm button is dimmed and made unclickable while the input text
 * is empty. The Builder feeds the same values to the long constructor.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class LightFooterOptionManager extends IFooterManager {
    private String cancel;
    private String confirm;
    /**
     * When true and the content is a LightContentInputManager, confirm stays disabled while the
     * input is empty; see handleData.
     */
    private boolean isNotEmpty = false;
    @ColorRes
    private int cancelTextColorRes;
    @ColorRes
    private int confirmTextColorRes;
    @DrawableRes
    private int cancelButtonBgRes;
    @DrawableRes
    private int confirmButtonBgRes;
    private int bottomLineHeight;
    @ColorRes
    private int bottomLineColorRes;
    @ColorRes
    private int bottomSplitLineColorRes;
    /**
     * Used as a pixel width in the split line's LayoutParams, with NO_WIDTH meaning keep the
     * layout's width.
     */
    @DrawableRes
    private int bottomSplitLineWidth;
    /**
     * Applied as equal top and bottom margins on the split line.
     */
    private int bottomSplitLineBottomTopPadding;

    /**
     * Both sentinels equal LayoutParams.MATCH_PARENT (-1), so match-parent cannot be requested
     * through these options.
     */
    static final int NO_WIDTH = -1;
    static final int NO_HEIGHT = -1;

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private View mVLineBottom;
    private View mVButtonSplitLine;

    public LightFooterOptionManager(Context context, String cancel, String confirm, BooleanConfirmAndCancelListener listener) {
        this(context, cancel, confirm, false, listener);
    }

    public LightFooterOptionManager(Context context, String cancel, String confirm, boolean isNotEmpty, BooleanConfirmAndCancelListener listener) {
        // Every style option is left at its sentinel, so the layout's own styling is kept.
        this(context, cancel, confirm, isNotEmpty, listener, 0, 0, 0, 0, NO_HEIGHT, 0, 0, NO_WIDTH, 0);
    }


    public LightFooterOptionManager(Context context,
                                    String cancel,
                                    String confirm,
                                    boolean isNotEmpty,
                                    BooleanConfirmAndCancelListener listener,
                                    @ColorRes int cancelTextColorRes,
                                    @ColorRes int confirmTextColorRes,
                                    @DrawableRes int cancelButtonBgRes,
                                    @DrawableRes int confirmButtonBgRes,
                                    int bottomLineHeight,
                                    @ColorRes int bottomLineColorRes,
                                    @ColorRes int bottomSplitLineColorRes,
                                    @DrawableRes int bottomSplitLineWidth,
                                    int bottomSplitLineBottomTopPadding
    ) {
        super(context, R.layout.uipsecs_layout_family_dialog_footer_confirm_and_cancel, listener);
        this.cancel = cancel;
        this.confirm = confirm;
        this.isNotEmpty = isNotEmpty;

        this.cancelTextColorRes = cancelTextColorRes;
        this.confirmTextColorRes = confirmTextColorRes;
        this.cancelButtonBgRes = cancelButtonBgRes;
        this.confirmButtonBgRes = confirmButtonBgRes;
        this.bottomLineHeight = bottomLineHeight;
        this.bottomLineColorRes = bottomLineColorRes;
        this.bottomSplitLineColorRes = bottomSplitLineColorRes;
        this.bottomSplitLineWidth = bottomSplitLineWidth;
        this.bottomSplitLineBottomTopPadding = bottomSplitLineBottomTopPadding;

        initView();
    }

    private void initView() {
        mTvCancel = mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = mContentView.findViewById(R.id.tv_confirm);
        mVLineBottom = mContentView.findViewById(R.id.v_line_bottom);
        mVButtonSplitLine = mContentView.findViewById(R.id.view_line);

        // Buttons are only ever made visible here; with null or empty text a view keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(cancel)) {
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirm);
        }
        if (cancelButtonBgRes != 0) {
            mTvCancel.setBackgroundResource(cancelButtonBgRes);
        }
        if (cancelTextColorRes != 0) {
            mTvCancel.setTextColor(getColor(cancelTextColorRes));
        }
        if (confirmButtonBgRes != 0) {
            mTvConfirm.setBackgroundResource(confirmButtonBgRes);
        }
        if (confirmTextColorRes != 0) {
            mTvConfirm.setTextColor(getColor(confirmTextColorRes));
        }

        // These LayoutParams replace the bottom line's existing ones, dropping any margins set in
        // the layout.
        if (bottomLineHeight != NO_HEIGHT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    bottomLineHeight
            );
            mVLineBottom.setLayoutParams(params);
        }
        if (bottomLineColorRes != 0) {
            mVLineBottom.setBackgroundColor(getColor(bottomLineColorRes));
        }
        if (bottomSplitLineColorRes != 0) {
            mVButtonSplitLine.setBackgroundColor(getColor(bottomSplitLineColorRes));
        }

        if (bottomSplitLineWidth != NO_WIDTH) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    bottomSplitLineWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            mVButtonSplitLine.setLayoutParams(params);
        }
        // When a padding is set, these params overwrite the ones set just above, carrying over the
        // width (MATCH_PARENT for NO_WIDTH) and adding the margins; for example width 2 and
        // padding 8 give a 2px line with 8px top and bottom margins.
        if (bottomSplitLineBottomTopPadding != 0) {
            int width = bottomSplitLineWidth == NO_WIDTH ? LinearLayout.LayoutParams.MATCH_PARENT : bottomSplitLineWidth;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.setMargins(0, bottomSplitLineBottomTopPadding, 0, bottomSplitLineBottomTopPadding);
            mVButtonSplitLine.setLayoutParams(params);
        }

        // Both buttons register through ViewUtil.preventRepeatedClick; the two handlers differ
        // only in calling onCancel or onConfirm.
        ViewUtil.preventRepeatedClick(mTvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // With no content manager the listener gets an empty string; a false return
                    // keeps the dialog open.
                    if (mListener.onCancel(mContentManager == null ? "" : mContentManager.getData())) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            // Nulling mDialog keeps a repeat click from dismissing twice.
                            mDialog = null;
                        }
                    }
                }
            }
        });
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData())) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                }
            }
        });

    }

    /**
     * Works only after construction, since initView is what looks up mTvCancel; defaultFromStyle
     * swaps in the default font family with the chosen style.
     */
    public void setCancelBold(boolean isBold) {
        if (isBold) {
            mTvCancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvCancel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setConfirmBold(boolean isBold) {
        if (isBold) {
            mTvConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Takes resolved color ints rather than resource ids, and the confirm color comes first.
     */
    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
        mTvCancel.setTextColor(cancelColor);
        mTvConfirm.setTextColor(confirmColor);
    }

    /**
     * Returns 0, a transparent color, once the activity is gone.
     */
    public int getColor(@ColorRes int color) {
        if (activityWeakReference.get() == null) return 0;
        return ContextCompat.getColor(activityWeakReference.get(), color);
    }

    @Override
    public void handleData(IContentManager contentManager) {
        super.handleData(contentManager);
        // Checks the inherited mContentManager after super.handleData; other content types, or
        // isNotEmpty false, leave the confirm button as it is.
        if (isNotEmpty && mContentManager instanceof LightContentInputManager) {
            // Sets the starting state from the current text; String.valueOf turns a null from
            // getData into "null", which counts as non-empty.
            if (TextUtils.isEmpty(String.valueOf(((LightContentInputManager) mContentManager).getData()))) {
                // Alpha 0.2 plus non-clickable is the disabled look; the text listener below
                // applies the same pair.
                mTvConfirm.setAlpha(0.2f);
                mTvConfirm.setClickable(false);
            } else {
                mTvConfirm.setAlpha(1);
                mTvConfirm.setClickable(true);
            }
            ((LightContentInputManager) mContentManager).setListener(new LightContentInputManager.TextChangeListener() {
                @Override
                public void onTextChange(String s) {
                    if (TextUtils.isEmpty(s)) {
                        mTvConfirm.setAlpha(0.2f);
                        mTvConfirm.setClickable(false);
                    } else {
                        mTvConfirm.setAlpha(1);
                        mTvConfirm.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Unset options keep Java defaults; bottomLineHeight and bottomSplitLineWidth start at 0, not
     * at the -1 sentinels, so a built footer gets a zero-height bottom line and a zero-width split
     * line unless they are set.
     */
    public static class Builder {
        private String cancel;
        private String confirm;
        private boolean isNotEmpty = false;
        private BooleanConfirmAndCancelListener listener;
        @ColorRes
        private int cancelTextColorRes;
        @ColorRes
        private int confirmTextColorRes;
        @DrawableRes
        private int cancelButtonBgRes;
        @DrawableRes
        private int confirmButtonBgRes;
        private int bottomLineHeight;
        @ColorRes
        private int bottomLineColorRes;
        @ColorRes
        private int bottomSplitLineColorRes;
        @DrawableRes
        private int bottomSplitLineWidth;
        private int bottomSplitLineBottomTopPadding;

        public LightFooterOptionManager build(Context context) {
            return new LightFooterOptionManager(context, cancel, confirm, isNotEmpty, listener,
                    cancelTextColorRes, confirmTextColorRes, cancelButtonBgRes, confirmButtonBgRes,
                    bottomLineHeight, bottomLineColorRes, bottomSplitLineColorRes, bottomSplitLineWidth, bottomSplitLineBottomTopPadding);
        }

        public Builder setBottomLineColorRes(int bottomLineColorRes) {
            this.bottomLineColorRes = bottomLineColorRes;
            return this;
        }

        public Builder setBottomLineHeight(int bottomLineHeight) {
            this.bottomLineHeight = bottomLineHeight;
            return this;
        }

        public Builder setBottomSplitLineBottomTopPadding(int bottomSplitLineBottomTopPadding) {
            this.bottomSplitLineBottomTopPadding = bottomSplitLineBottomTopPadding;
            return this;
        }

        public Builder setBottomSplitLineColorRes(int bottomSplitLineColorRes) {
            this.bottomSplitLineColorRes = bottomSplitLineColorRes;
            return this;
        }

        public Builder setBottomSplitLineWidth(int bottomSplitLineWidth) {
            this.bottomSplitLineWidth = bottomSplitLineWidth;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setCancelButtonBgRes(int cancelButtonBgRes) {
            this.cancelButtonBgRes = cancelButtonBgRes;
            return this;
        }

        public Builder setCancelTextColorRes(int cancelTextColorRes) {
            this.cancelTextColorRes = cancelTextColorRes;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setConfirmButtonBgRes(int confirmButtonBgRes) {
            this.confirmButtonBgRes = confirmButtonBgRes;
            return this;
        }


        public Builder setConfirmTextColorRes(int confirmTextColorRes) {
            this.confirmTextColorRes = confirmTextColorRes;
            return this;
        }

        public Builder setListener(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setNotEmpty(boolean notEmpty) {
            isNotEmpty = notEmpty;
            return this;
        }
    }
}
