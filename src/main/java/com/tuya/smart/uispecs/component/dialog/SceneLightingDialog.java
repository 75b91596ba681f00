/*
 * Sets up and shows a CustomDialog around one content manager, with extra steps for the two
 * lighting managers. Builder writes the settings straight into a single SceneLightingDialog
 * instance. show sets the starting brightness on the content before the dialog appears, places the
 * window at the bottom or centre, shows it, and only then starts the content's entry animations.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.Utils;

public class SceneLightingDialog {
    protected IContentManager mContentManager;
    protected boolean cancelable=false;
    /**
     * The starting brightness handed to the lighting managers when PercentBuild is not called.
     */
    protected int mPercent = 80;
    protected boolean isBottom = false;

    /**
     * Stretches the content view to the full display size. Its layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    private void setDialogSize(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.width= Utils.getScreenDispalyWidth(view.getContext());
        layoutParams.height= Utils.getScreenDispalyHeight(view.getContext());
        view.setLayoutParams(layoutParams);
    }

    public CustomDialog show(Context context) {
        // Returns null instead of showing on a finishing Activity, so callers must handle null.
        // Contexts that are not an Activity are not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);

        if (mContentManager != null) {
            View contentView = mContentManager.getContentView(dialog);
            if(mContentManager instanceof SceneLightingManager){
                ((SceneLightingManager) mContentManager).updataPercent(mPercent);
            }else if(mContentManager instanceof SceneCustomerLightingManager){
                ((SceneCustomerLightingManager) mContentManager).updataPercent(mPercent);
            }

            dialog.setContentView(contentView);
            // In bottom mode the window spans the full width and takes the content's height. In
            // centre mode the content view itself is sized to the whole display.
            if(isBottom){
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.onWindowAttributesChanged(lp);
                window.setAttributes(lp);
            }else {
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setWindowAnimations(R.style.dialogAlphaAnimation);
                setDialogSize(contentView);
            }
        }

        dialog.setIsCenter(!isBottom);

        dialog.show();
        // The animations start after show so that they run on attached, visible views.
        if(mContentManager instanceof SceneLightingManager){
            ((SceneLightingManager) mContentManager).showView();
        }else if(mContentManager instanceof SceneCustomerLightingManager){
            ((SceneCustomerLightingManager) mContentManager).showView();
        }

        // One flag controls both back-press and outside-touch dismissal, and it defaults to false.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);

        return dialog;
    }

    /**
     * Every setter changes the one dialog made in create. build returns that same object each
     * time, and setter calls made after build still affect it.
     */
    public static class Builder {
        private SceneLightingDialog dialog;

        public static Builder create() {
            SceneLightingDialog dialog = new SceneLightingDialog();
            Builder builder = new Builder();
            builder.init(dialog);
            return builder;
        }

        private void init(SceneLightingDialog dialog) {
            this.dialog = dialog;
        }

        /**
         *内容
         */
        public Builder ContentBuild(IContentManager manager){
            dialog.mContentManager = manager;
            return this;
        }
        /**
         *亮度
         */
        public Builder PercentBuild(int percent){
            dialog.mPercent = percent;
            return this;
        }

        /**
         *弹窗位置
         */
        public Builder bottom(Boolean isBottom){
            // isBottom is a Boolean that gets unboxed here, so passing null throws
            // NullPointerException.
            dialog.isBottom = isBottom;
            return this;
        }

        public SceneLightingDialog build() {
            return dialog;
        }

        public Builder cancelable(boolean bl){
            dialog.cancelable = bl;
            return this;
        }
    }
}
