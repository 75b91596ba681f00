/*
 * Builds and shows a themed dialog made of up to three stacked sections (title, content and
 * footer), each filled from a manager object. Builder.create makes one FamilyDialog and each
 * setter writes straight into its fields, so build returns that same configured instance.
 * show(Context) inflates the layout, puts in the manager views, hides sections that have no
 * manager and paints a rounded background. It then attaches the view to the dialog, and
 * setDialogSize sizes it for bottom or center placement. Last, it sets gravity, animation and dim,
 * shows the dialog and applies the cancel flags.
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

import androidx.core.content.ContextCompat;

import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.theme.config.util.ColorUtil;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.DisplayUtil;
import com.tuya.smart.uispecs.component.util.Utils;
import com.syteno.stencil.utils.PadUtil;

public class FamilyDialog {
    protected ITitleManager mTitleManager;
    protected IContentManager mContentManager;
    protected IFooterManager mFooterManager;
    protected boolean isBottom = false;
    /**
     * Passed to setCanceledOnTouchOutside: whether a touch outside the window dismisses the
     * dialog.
     */
    protected boolean cancleAble = false;
    /**
     * Passed to setCancelable, which governs the back key.
     */
    protected boolean backCancelAble = true;
    /**
     * In bottom mode this adds 15dp side and bottom margins. It also picks fully rounded corners
     * instead of rounding only the top edge on phones.
     */
    protected boolean hasSpace = true;
    /**
     * Only values above zero are applied as a pixel height; the default -1 keeps the height the
     * layout gives.
     */
    protected int fixedHeight = -1;
    /**
     * When true, no listener caps the dialog at two thirds of the screen height.
     */
    protected boolean maxHeightFree = false;
    /**
     * Fraction of the pad's maximum dialog width used by a centered dialog in landscape; with the
     * default 0.9 a 1000px maximum gives 900px.
     */
    private float padCenterDialogWidthFactor = 0.9f;

    static public class Builder {
        private FamilyDialog mFamilyDialogUtils;

        private void init(FamilyDialog familyDialogUtils) {
            mFamilyDialogUtils = familyDialogUtils;
        }
        static public Builder create(){
            FamilyDialog familyDialogUtils = new FamilyDialog();
            Builder builder = new Builder();
            builder.init(familyDialogUtils);
            return builder;
        }
        public Builder TitleBuild(ITitleManager titleManager){
            mFamilyDialogUtils.mTitleManager = titleManager;
            return this;
        }
        public Builder ContentBuild(IContentManager contentManager) {
            mFamilyDialogUtils.mContentManager = contentManager;
            return this;
        }
        public Builder CancelBuild(Boolean isCancelAble) {
            mFamilyDialogUtils.cancleAble = isCancelAble;
            return this;
        }
        public Builder BackCancelBuild(Boolean isBackCancelAble) {
            mFamilyDialogUtils.backCancelAble = isBackCancelAble;
            return this;
        }
        public Builder FooterBuild(IFooterManager footerManager) {
            mFamilyDialogUtils.mFooterManager = footerManager;
            return this;
        }
        public Builder isFromBottom(Boolean isFromBottom) {
            mFamilyDialogUtils.isBottom = isFromBottom;
            return this;
        }

        public Builder hasSpace(boolean hasSpace) {
            mFamilyDialogUtils.hasSpace = hasSpace;
            return this;
        }
        public Builder setFixedHeight(int height) {
            mFamilyDialogUtils.fixedHeight = height;
            return this;
        }

        public Builder maxHeightFree(boolean maxHeightFree) {
            mFamilyDialogUtils.maxHeightFree = maxHeightFree;
            return this;
        }

        public Builder setPadWidthFactor(float factor) {
            return this;
        }

        public FamilyDialog build(){
            return mFamilyDialogUtils;
        }

    }
    /**
     * Runs after setContentView, because the inflated view has no parent until then. Only that
     * attachment gives it the margin layout params cast here.
     */
    private void setDialogSize(Dialog dialog,final View mView,final LinearLayout ll_content,final LinearLayout ll_title) {
        boolean isPad = PadUtil.isPad();
        Context context = mView.getContext();
        //set Bottom style
        if (isBottom) {
            //Set Dialog width and margins
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            // Widens the window to the full screen width so the margins below are measured from
            // the screen edges.
            setMatchWidthDialog(dialog);
            if (hasSpace) {
                params.leftMargin =  Utils.convertDpToPixel(context,15.0F);
                params.rightMargin =  Utils.convertDpToPixel(context,15.0F);
                params.bottomMargin =  Utils.convertDpToPixel(context,15.0F);
            }
            if (isBottom && !hasSpace){
                mView.setMinimumHeight(0);
            }
            if (fixedHeight > 0) {
                params.height = fixedHeight;
            }
            // On a landscape pad the bottom margin becomes 20dp and the window width comes from
            // the pad popup size spec, overriding the full-width window set above.
            if(isPad && DisplayUtil.isLandscape(context)){
                params.bottomMargin = Utils.convertDpToPixel(context, 20.0F);
                int[] sizeSpecs = PadUtil.getPadPopupSizeSpec(context);
                dialog.getWindow().setLayout(sizeSpecs[0], ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mView.setLayoutParams(params);
        }else{  //set center style
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if (fixedHeight > 0) {
                params.height = fixedHeight;
            }
            // The window is only narrowed when the factor differs from 1; otherwise the default
            // window width is kept.
            if(isPad && DisplayUtil.isLandscape(context) && padCenterDialogWidthFactor != 1){
                int maxWidthForDialogOnPad = PadUtil.getMaxWidthForDialogOnPad(context);
                dialog.getWindow().setLayout((int)(maxWidthForDialogOnPad * padCenterDialogWidthFactor), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mView.setLayoutParams(params);
        }

        //Set content height
        if (mContentManager != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            lp.weight = 1f;
            ll_content.setLayoutParams(lp);
        } else if (mTitleManager != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
            lp.weight = 1f;
            ll_title.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            lp.weight = 1f;
            ll_content.setLayoutParams(lp);
            ll_content.setVisibility(View.VISIBLE);
        }

        // A pager content manager and maxHeightFree both skip the height cap.
        if(!(mContentManager instanceof ContentViewpagerManager) && !maxHeightFree){
            // Limit the dialog to two thirds of the screen height
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int viewHeight = mView.getHeight();
                    // Two thirds of the display height, using integer division; for example,
                    // 2400px gives a 1600px cap.
                    int maxHeight = (Utils.getScreenDispalyHeight(mView.getContext())*2) / 3;
                    if (viewHeight > maxHeight){
                        // Replaces the params with a new full-width block at the capped height,
                        // which drops every margin set earlier.
                        mView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,maxHeight));
                        // Puts the bottom-mode margins back. The width is the screen width minus
                        // 30dp so the 15dp left margin leaves an equal gap on the right; at
                        // density 3 a 1080px screen gives 1080 - 90 = 990px.
                        if (isBottom && hasSpace){
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                            params.width = Utils.getScreenDispalyWidth(mView.getContext())- Utils.convertDpToPixel(mView.getContext(),30.0F);
                            params.leftMargin = Utils.convertDpToPixel(mView.getContext(),15.0F);
                            params.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15.0F);
                            mView.setLayoutParams(params);
                        }

                        // The new params lost nothing from the children, but the weighting is
                        // applied again so the chosen section still fills the capped height.
                        if (mContentManager != null) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                            lp.weight = 1f;
                            ll_content.setLayoutParams(lp);
                        } else if (mTitleManager != null) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
                            lp.weight = 1f;
                            ll_title.setLayoutParams(lp);
                        } else {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                            lp.weight = 1f;
                            ll_content.setLayoutParams(lp);
                            ll_content.setVisibility(View.VISIBLE);
                        }

                        if (isBottom) {
                            dialog.getWindow().setGravity(Gravity.BOTTOM);
                        }
                    }
                }
            });
        }

    }
    /**
     * Sets the window width to the screen width; this does nothing if the dialog has no window.
     */
    private void setMatchWidthDialog(Dialog dialog) {
        if(dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Utils.getScreenWidth(dialog.getContext());
            dialog.getWindow().setAttributes(params);
        }
    }
    /**
     * Returns null without building anything when the context is an Activity that is finishing.
     * Otherwise it returns the shown dialog.
     */
    public CustomDialog show(Context context) {
        //When the Activit is destroyed, the Dialog cannot be displayed
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        //new Dialog
        CustomDialog dialog = new CustomDialog(context,R.style.FamilyDialog);
        //Set up the UI
        View mView = View.inflate(context,R.layout.uipsecs_layout_family_dialog,null);
        LinearLayout ll_title = (LinearLayout) mView.findViewById(R.id.ll_title);
        LinearLayout ll_content = (LinearLayout) mView.findViewById(R.id.ll_content);
        LinearLayout ll_footer = (LinearLayout) mView.findViewById(R.id.ll_footer);
        // The manager's view is stretched to the section's height; sections without a manager are
        // set to GONE.
        if (mTitleManager != null) {
            View contentView = mTitleManager.getContentView();
            ll_title.addView(contentView);
            ViewGroup.LayoutParams layoutParamsTitle = contentView.getLayoutParams();
            layoutParamsTitle.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(layoutParamsTitle);
        }else{
            ll_title.setVisibility(View.GONE);
        }
        if (mContentManager != null) {
            View contentView = mContentManager.getContentView(dialog);
            ll_content.addView(contentView);
            // The dialog keeps the content manager so it can reach it later.
            dialog.setContentViewPagerManager(mContentManager);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(layoutParams);
        }else{
            ll_content.setVisibility(View.GONE);
        }
        if (mFooterManager != null) {
            View contentView = mFooterManager.getContentView(dialog);
            ll_footer.addView(contentView);
            ViewGroup.LayoutParams layoutParamsFooter = ll_footer.getLayoutParams();
            layoutParamsFooter.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_footer.setLayoutParams(layoutParamsFooter);
            // The footer receives the content manager, which may be null, so it can work with the
            // content's data.
            mFooterManager.handleData(mContentManager);
        }else{
            ll_footer.setVisibility(View.GONE);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.ty_theme_color_b4));
        int dialog_corner_radius = context.getResources().getDimensionPixelSize(R.dimen.ty_theme_dimen_c2);
        // Without side space on a phone, only the top corners are rounded. Per the
        // GradientDrawable radii order, the pairs are top-left, top-right, bottom-right and
        // bottom-left, and the last two pairs are zero. Pads always get four rounded corners.
        if (!hasSpace && !PadUtil.isPad()) {
            drawable.setCornerRadii(new float[]{
                    dialog_corner_radius, dialog_corner_radius, dialog_corner_radius, dialog_corner_radius,
                    0, 0, 0, 0
            });
        } else {
            // TODO:是否跟随皮肤
            drawable.setCornerRadius(dialog_corner_radius);
        }
        mView.setBackground(drawable);
        dialog.setContentView(mView);
        //resize content
        setDialogSize(dialog,mView,ll_content,ll_title);

        if(isBottom) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);	//Set the animation
        }else {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);	//Set the animation
        }
        // The dim amount is the alpha of the theme's N8 color scaled to 0 to 1; for example, an
        // alpha of 128 gives about 0.5.
        dialog.getWindow().setDimAmount(ColorUtil.INSTANCE.alpha(TyTheme.INSTANCE.B1().getN8()) / 255f);
        dialog.setIsCenter(!isBottom);
        dialog.show();
        //Cancel behaviour for outside touches and the back key
        dialog.setCanceledOnTouchOutside(cancleAble);
        dialog.setCancelable(backCancelAble);
        return dialog;
    }
}
