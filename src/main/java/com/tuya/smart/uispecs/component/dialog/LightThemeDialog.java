/*
 * Builds and shows a dialog from an optional title manager, content manager and footer manager,
 * configured through Builder. Builder.create makes one LightThemeDialog, its setters write that
 * instance's fields, and build returns the same instance. show inflates the dialog frame, puts
 * each manager's view into its own section or hides that section, picks a background, sets the
 * content view and then calls setDialogSize. After that it sets gravity, animation and dim, shows
 * the dialog and applies the cancel flags. setDialogSize handles bottom-anchored versus centered
 * sizing, tablet landscape widths, which section takes the spare height, and a listener that caps
 * the height at two thirds of the screen. show reads the fields each time it is called, so every
 * call builds a new dialog from the current settings.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.theme.config.util.ColorUtil;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.DisplayUtil;
import com.tuya.smart.uispecs.component.util.Utils;
import com.syteno.stencil.utils.PadUtil;

public class LightThemeDialog {
    protected IContentManager mContentManager;
    protected IFooterManager mFooterManager;
    protected ITitleManager mTitleManager;
    /**
     * True anchors the dialog at the bottom at full screen width with the bottom animation; false
     * centers it.
     */
    protected boolean isBottom = false;
    /**
     * Passed to setCanceledOnTouchOutside only after the dialog is shown.
     */
    protected boolean cancleAble = false;
    protected boolean backCancelAble = true; //返回键是否支持取消 默认支持
    /**
     * For bottom dialogs, true adds 15dp side and bottom margins. False removes them and the
     * minimum height and, on phones, rounds only the top corners of the generated background.
     */
    protected boolean hasSpace = true;//默认有间距
    /**
     * In pixels; applied only when greater than 0, so -1 leaves the height to the layout.
     */
    protected int fixedHeight = -1;
    /**
     * True skips the layout listener that caps the dialog at two thirds of the screen height.
     */
    protected boolean maxHeightFree = false;
    /**
     * Used as a drawable only when greater than 0; otherwise show builds a rounded
     * GradientDrawable.
     */
    private int mBackgroundResId = -1;
    /**
     * Fraction of the tablet's maximum dialog width used by centered dialogs in landscape; a value
     * of exactly 1 skips the width override.
     */
    private float padCenterDialogWidthFactor = 0.9f;

    /**
     * Must run after setContentView. mView was inflated without a parent, so only attaching it to
     * the window gives it the margin-capable layout params that are cast below.
     */
    private void setDialogSize(Dialog dialog, final View mView, final LinearLayout mFlContent, final LinearLayout mFlTitle) {

        boolean isPad = PadUtil.isPad();
        final Context context = mView.getContext();
        if (isBottom) {
            //设置底对齐
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            // 替换x方向铺满
            setMatchWidthDialog(dialog);
            if (hasSpace) {
                lp.leftMargin = Utils.convertDpToPixel(context, 15f);
                lp.rightMargin = Utils.convertDpToPixel(context, 15f);
                lp.bottomMargin = Utils.convertDpToPixel(context, 15f);
            }
            // isBottom is already true in this branch, so this runs whenever hasSpace is false.
            if (isBottom && !hasSpace) {
                //特殊去除MinimumHeight
                mView.setMinimumHeight(0);
            }
            if (fixedHeight > 0) {
                lp.height = fixedHeight;
            }
            // Tablet landscape replaces the 15dp bottom margin with 20dp and the full-width window
            // with the first value from getPadPopupSizeSpec.
            if (isPad && DisplayUtil.isLandscape(context)) {
                lp.bottomMargin = Utils.convertDpToPixel(context, 20f);
                int[] padSize = PadUtil.getPadPopupSizeSpec(context);
                dialog.getWindow().setLayout(padSize[0], LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            mView.setLayoutParams(lp);
        } else {
            //居中对齐，x，y方向根据活动适度调整
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();

            if (fixedHeight > 0) {
                lp.height = fixedHeight;
            }
            // For example, a maximum width of 1000px with the 0.9 factor gives a 900px window.
            if (isPad && DisplayUtil.isLandscape(context)
                    && padCenterDialogWidthFactor != 1f) {
                int maxWidth = PadUtil.getMaxWidthForDialogOnPad(context);
                dialog.getWindow().setLayout((int) (maxWidth * padCenterDialogWidthFactor), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            mView.setLayoutParams(lp);
        }


        // Gives weight 1 to the section that should take the remaining height: the content if
        // present, else the title. If neither is set, the hidden content section is made visible
        // again and takes the height as an empty area.
        if (mContentManager != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            lp.weight = 1;
            mFlContent.setLayoutParams(lp);
        } else if (mTitleManager != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
            lp.weight = 1;
            mFlTitle.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            lp.weight = 1;
            mFlContent.setLayoutParams(lp);
            mFlContent.setVisibility(View.VISIBLE);
        }

        // Skipped for ContentViewpagerManager content and when maxHeightFree is set.
        if (!(mContentManager instanceof ContentViewpagerManager) && !maxHeightFree) {
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int mViewHeight = mView.getHeight();
                    // For example, a 1800px display height gives a 1200px limit. Once mView is
                    // capped at that height, later layout passes no longer enter the branch.
                    int maxDispalyHeight = Utils.getScreenDispalyHeight(mView.getContext()) * 2 / 3;
                    if (mViewHeight > maxDispalyHeight) {
                        // The new FrameLayout params replace all earlier ones, so margins and
                        // fixedHeight from above are dropped here.
                        mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxDispalyHeight));
                        if (isBottom && hasSpace) {
                            //设置底对齐
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                            // Bottom dialogs with spacing get their inset back: screen width minus
                            // 30dp, with a 15dp left margin, leaves 15dp on the right.
                            lp.width = Utils.getScreenDispalyWidth(mView.getContext()) - Utils.convertDpToPixel(mView.getContext(), 30f);
                            lp.leftMargin = Utils.convertDpToPixel(mView.getContext(), 15f);
                            lp.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15f);
                            mView.setLayoutParams(lp);
                        }

                        // Sets the weights again after the resize, using the same order as before:
                        // content, then title, then the empty content section.
                        if (mContentManager != null) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            lp.weight = 1;
                            mFlContent.setLayoutParams(lp);
                        } else if (mTitleManager != null) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
                            lp.weight = 1;
                            mFlTitle.setLayoutParams(lp);
                        } else {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            lp.weight = 1;
                            mFlContent.setLayoutParams(lp);
                            mFlContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }


    /**
     * 替换x方向铺满
     *
     * @param dialog
     */
    private void setMatchWidthDialog(Dialog dialog) {
        // Without a window there are no attributes to change, so the width stays as the dialog
        // style sets it.
        if (null == dialog.getWindow()) {
            return;
        }

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Utils.getScreenWidth(dialog.getContext());
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Returns null without creating a dialog when the context is a finishing Activity, so callers
     * must handle null.
     */
    public CustomDialog show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);
        View mView = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);

        LinearLayout titleLayout = mView.findViewById(R.id.ll_title);
        LinearLayout contentLayout = mView.findViewById(R.id.ll_content);
        LinearLayout footerLayout = mView.findViewById(R.id.ll_footer);

        if (mTitleManager != null) {
            View mTitleV = mTitleManager.getContentView();
            titleLayout.addView(mTitleV);
            // addView has already given the title view layout params, so getLayoutParams is not
            // null here; MATCH_PARENT makes the view fill the title section.
            ViewGroup.LayoutParams layoutParams = mTitleV.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleV.setLayoutParams(layoutParams);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (mContentManager != null) {
            View mContentV = mContentManager.getContentView(dialog);
            contentLayout.addView(mContentV);
            // Gives the dialog a reference to the content manager.
            dialog.setContentViewPagerManager(mContentManager);

            ViewGroup.LayoutParams layoutParams = mContentV.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mContentV.setLayoutParams(layoutParams);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (mFooterManager != null) {
            footerLayout.addView(mFooterManager.getContentView(dialog));
            ViewGroup.LayoutParams layoutParams = footerLayout.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            footerLayout.setLayoutParams(layoutParams);
            // Called after the footer view is created, and receives null when no content manager
            // was set.
            mFooterManager.handleData(mContentManager);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
        if (mBackgroundResId > 0) {
            mView.setBackgroundResource(mBackgroundResId);
        } else {
            // Default background: the b4 theme color with the c2 theme corner radius.
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(ContextCompat.getColor(context, R.color.ty_theme_color_b4));
            int radius = context.getResources().getDimensionPixelSize(R.dimen.ty_theme_dimen_c2);
            if (hasSpace || PadUtil.isPad()) {
                bgDrawable.setCornerRadius(radius);
            } else {
                //如果要实现顶部圆角，底部直角设置如下
                float[] cornerRadii = new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
                bgDrawable.setCornerRadii(cornerRadii);
            }
            mView.setBackground(bgDrawable);
        }

        // Attaching mView here is what gives it the layout params that setDialogSize reads and
        // changes.
        dialog.setContentView(mView);

        setDialogSize(dialog, mView, contentLayout, titleLayout);

        if (isBottom) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation); //添加动画
        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);//可设置dialog的位置
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation); //添加动画
        }
        //设置背景蒙层
        dialog.getWindow().setDimAmount(ColorUtil.INSTANCE.alpha(TyTheme.INSTANCE.B1().getN8()) / 255f);
        dialog.setIsCenter(!isBottom);
        dialog.show();

        // Applied after show; the back-key flag defaults to true and the outside-touch flag to
        // false.
        dialog.setCanceledOnTouchOutside(cancleAble);
        dialog.setCancelable(backCancelAble);
        return dialog;
    }

    /**
     * Each setter writes straight into the one LightThemeDialog made by create, and build returns
     * that same object, so setters called after build still change it.
     */
    public static class Builder {
        private LightThemeDialog mFamilyDialogUtils;

        public static Builder create() {
            LightThemeDialog mFamilyDialogUtils = new LightThemeDialog();
            Builder mBuilder = new Builder();
            mBuilder.init(mFamilyDialogUtils);
            return mBuilder;
        }

        private void init(LightThemeDialog mFamilyDialogUtils) {
            this.mFamilyDialogUtils = mFamilyDialogUtils;
        }

        public Builder setTitle(ITitleManager titleV) {
            mFamilyDialogUtils.mTitleManager = titleV;
            return this;
        }

        public Builder setContent(IContentManager contentV) {
            mFamilyDialogUtils.mContentManager = contentV;
            return this;
        }

        public Builder setFooter(IFooterManager footerV) {
            mFamilyDialogUtils.mFooterManager = footerV;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed;
         * the same holds for CancelBuild and BackCancelBuild.
         */
        public Builder isFromBottom(Boolean isBottom) {
            mFamilyDialogUtils.isBottom = isBottom;
            return this;
        }

        public Builder CancelBuild(Boolean cancleAble) {
            mFamilyDialogUtils.cancleAble = cancleAble;
            return this;
        }

        public Builder BackCancelBuild(Boolean backCancelAble) {
            mFamilyDialogUtils.backCancelAble = backCancelAble;
            return this;
        }

        public LightThemeDialog build() {
            return mFamilyDialogUtils;
        }

        public Builder hasSpace(boolean hasSpace) {
            mFamilyDialogUtils.hasSpace = hasSpace;
            return this;
        }

        public Builder setFixedHeight(int fixedHeight) {
            mFamilyDialogUtils.fixedHeight = fixedHeight;
            return this;
        }

        public Builder maxHeightFree(boolean maxHeightFree) {
            mFamilyDialogUtils.maxHeightFree = maxHeightFree;
            return this;
        }

        public Builder setBgRes(@DrawableRes int resId) {
            mFamilyDialogUtils.mBackgroundResId = resId;
            return this;
        }
    }

}
