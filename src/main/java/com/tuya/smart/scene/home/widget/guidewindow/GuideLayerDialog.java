/*
 * Shows a non-cancelable dialog that pages through guide items, each a text plus an optional
 * image, with one step dot per item and an action button that moves forward or closes. The
 * constructor copies the items and sets the layout. It then runs initView, initData and
 * initListener in that order, because each step uses views or objects made by the one before.
 * mCurrentPosition is the shared state. onPageSelected updates it, and the button, the dots and
 * the adapter's image callbacks read it. The adapter tracks each page's loaded image so that only
 * the visible page's GIF plays.
 */
package com.tuya.smart.scene.home.widget.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.business.util.PadWrapperUtil;
import com.tuya.smart.scene.home.R;
import com.tuya.smart.theme.TyTheme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GuideLayerDialog extends Dialog {

    /**
     * Index of the page on screen. It starts at 0 to match the dot initPointer marks as checked,
     * and only onPageSelected changes it.
     */
    private int mCurrentPosition = 0;

    private ViewPager mScrollViewPager;
    private InnerPagerAdapter mInnerPagerAdapter;

    /**
     * One dot per guide item, in page order, so refreshPointer can index it by page position.
     */
    private ImageView[] mIvStepPointers;
    private ImageView mIvActionBtn;
    private LinearLayout mLlCircleGuide;

    /**
     * A copy of the caller's array, so later changes to the caller's slots don't change the pages.
     * The GuideItem objects themselves are shared.
     */
    private final GuideItem[] mGuideDataArray;

    /**
     * Must run after initView, because it uses the pager and the dot container found there.
     */
    private void initData() {
        mInnerPagerAdapter = new InnerPagerAdapter();
        mScrollViewPager.setAdapter(mInnerPagerAdapter);

        initPointer();
    }

    /**
     * Builds one page per guide item and keeps each page's loaded animation so that page changes
     * can stop and start GIFs.
     */
    private class InnerPagerAdapter extends PagerAdapter {

        /**
         * Maps page position to the pair (image request id, Animatable). onSubmit adds the entry
         * with a null Animatable, onFinalImageSet fills it in by matching the id, and destroyItem
         * removes it.
         */
        private Map<Integer, Pair<String, Animatable>> animatables = new ConcurrentHashMap<>();

        @Override
        public int getCount() {
            return mGuideDataArray.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // Only a view that is still in the container is removed. Dropping its map entry means
            // playNextAnimation finds nothing to stop or start for that page until it is built
            // again.
            if (object instanceof View) {
                int index = container.indexOfChild((View) object);
                if (index != -1) {
                    animatables.remove(position);
                    container.removeViewAt(index);
                }
            }

        }

        /**
         * True only for a non-empty URL ending in the exact, case-sensitive ".gif". For example,
         * "a.gif" is true and "a.GIF" is false, so other images never get started or stopped.
         */
        private boolean canPlayAnimation(int position) {
            return !TextUtils.isEmpty(mGuideDataArray[position].getImgUrl())
                    && mGuideDataArray[position].getImgUrl().endsWith(".gif");
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.scene_guide_item, null);

            // The page view itself is returned as the key object, which is what isViewFromObject's
            // identity check expects.
            container.addView(view);

            GuideItem guideItem = mGuideDataArray[position];

            if (!TextUtils.isEmpty(guideItem.getImgUrl())) {
                SimpleDraweeView simpleDraweeView = view.findViewById(R.id.sdv_guide_icon);
                // This handles an image that finishes loading while its page is already showing.
                // playNextAnimation handles images that loaded before the user reached their page.
                BaseControllerListener controllerListener = new BaseControllerListener() {

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {

                        // The callback is found by request id rather than by position because the
                        // image id is all it receives. The loop stops at the first entry with that
                        // id.
                        for (Map.Entry<Integer, Pair<String, Animatable>> entry : animatables.entrySet()) {

                            Integer key = entry.getKey();
                            Pair<String, Animatable> value = entry.getValue();
                            if (value != null && TextUtils.equals(value.first, id)) {
                                animatables.put(key, new Pair<>(id, animatable));
                                // The animation starts only if this page is the one on screen, so
                                // preloaded neighbouring pages stay still.
                                if (key == mCurrentPosition) {
                                    if (canPlayAnimation(key)) {
                                        if (animatable != null) {
                                            animatable.start();
                                        }
                                    }
                                }
                                break;
                            }

                        }
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Records which page this request belongs to before any image arrives, so
                        // onFinalImageSet can match it later.
                        animatables.put(position, new Pair<>(id, null));
                    }

                };

                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(guideItem.getImgUrl()))
                        .setControllerListener(controllerListener)
                        .build();
                simpleDraweeView.setController(draweeController);
            }

            TextView textView = view.findViewById(R.id.tv_guide_content);
            textView.setText(guideItem.getContent());
            return view;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * Stops the animation of the page left and starts the one of the page entered, each only
         * if it is a GIF that has finished loading. For example, if 0 goes to 1 and page 1's image
         * is still loading, its Animatable is null and nothing starts here; onFinalImageSet starts
         * it when it arrives, because mCurrentPosition is 1 by then.
         */
        void playNextAnimation(int last, int next) {
            //stop last animation

            Pair<String, Animatable> lastPair = animatables.get(last);

            if (canPlayAnimation(last) && lastPair != null) {
                Animatable lastAnimation = lastPair.second;
                if (lastAnimation != null) {
                    lastAnimation.stop();
                }
            }

            //start current animation
            Pair<String, Animatable> nextPair = animatables.get(next);
            if (canPlayAnimation(next) && nextPair != null) {
                Animatable nextAnimation = nextPair.second;
                if (nextAnimation != null) {
                    nextAnimation.start();
                }
            }
        }
    }


    /**
     * Adds one dot per item to the dot row, each 25 by 25 raw pixels with a left margin of the
     * dp_8 dimension. With an empty array, no dots are added.
     */
    private void initPointer() {

        mIvStepPointers = new ImageView[mGuideDataArray.length];

        for (int i = 0; i < mIvStepPointers.length; i++) {
            ImageView pointer = new ImageView(getContext());

            // getDimension returns pixels as a float, and the cast drops the fraction.
            int dp_8 = (int) getContext().getResources().getDimension(R.dimen.dp_8);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
            layoutParams.setMargins(dp_8, 0, 0, 0);

            pointer.setLayoutParams(layoutParams);

            if (i == 0) {
                pointer.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                pointer.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
            mIvStepPointers[i] = pointer;
            mLlCircleGuide.addView(pointer);
        }

    }

    /**
     * With no items, length - 1 is -1, so this is never true. That is why the click handler checks
     * for an empty array separately.
     */
    private boolean isLastPage() {
        return mCurrentPosition == mGuideDataArray.length - 1;
    }

    private void initView() {
        mIvActionBtn = findViewById(R.id.iv_action_button);
        mScrollViewPager = findViewById(R.id.svp_content);
        mLlCircleGuide = findViewById(R.id.ll_circle_guide);
        // Gap of 40 pixels between pages.
        mScrollViewPager.setPageMargin(40);
        // In pad mode the pager is anchored to the top, start and end of cl_status_light_view, and
        // its bottom constraint is cleared with -1, which ConstraintLayout treats as unset.
        if (PadWrapperUtil.INSTANCE.isPadMode()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mScrollViewPager.getLayoutParams();
            layoutParams.topToTop = R.id.cl_status_light_view;
            layoutParams.startToStart = R.id.cl_status_light_view;
            layoutParams.endToEnd = R.id.cl_status_light_view;
            layoutParams.bottomToBottom = -1;
            mScrollViewPager.setLayoutParams(layoutParams);
        }

        mIvActionBtn.setColorFilter(TyTheme.INSTANCE.B1().N8().getN5(), PorterDuff.Mode.SRC_IN);
    }

    private void initListener() {

        mIvActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the dialog on the last page or when there are no pages. Otherwise it
                // moves one page forward, and the pager's onPageSelected then updates the
                // position, the dots and the icon.
                if (isLastPage() || mGuideDataArray.length == 0) {
                    GuideLayerDialog.this.dismiss();
                } else {
                    if (mCurrentPosition < mGuideDataArray.length - 1) {
                        mScrollViewPager.setCurrentItem(mCurrentPosition + 1);
                    }
                }

            }
        });


        mScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This call has to come before mCurrentPosition changes, because the old value
                // tells it which page's animation to stop.
                mInnerPagerAdapter.playNextAnimation(mCurrentPosition, position);
                mCurrentPosition = position;
                refreshPointer();
                refreshActionButton();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shows the close icon on the last page and the next icon on any other page, matching what a
     * click does.
     */
    private void refreshActionButton() {
        if (isLastPage()) {
            mIvActionBtn.setImageResource(R.drawable.scene_ui_guide_close_icon);
        } else {
            mIvActionBtn.setImageResource(R.drawable.scene_ui_guide_next_icon);
        }
    }

    private void refreshPointer() {
        for (int i = 0; i < mIvStepPointers.length; i++) {
            if (mCurrentPosition == i) {
                mIvStepPointers[mCurrentPosition].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                mIvStepPointers[i].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }

    /**
     * Can only be reached through Builder. setContentView must come before initView, or
     * findViewById returns null. Builder.setGuideList replaces a null list with an empty one.
     */
    private GuideLayerDialog(@NonNull Context context, GuideItem[] guideList, OnDismissListener onDismissListener) {
        super(context, R.style.FamilyDialog);
        mGuideDataArray = new GuideItem[guideList.length];
        System.arraycopy(guideList, 0, mGuideDataArray, 0, guideList.length);
        setOnDismissListener(onDismissListener);
        setCanceledOnTouchOutside(false);
        // With these settings, touches outside the dialog and the back key don't close it. Only
        // the action button on the last page, or on an empty guide, dismisses it.
        setCancelable(false);
        setContentView(R.layout.scene_ui_activity_guide_layer);
        initView();
        initData();
        initListener();

    }

    /**
     * One guide page: the text to show and an image URL that may be empty.
     */
    public static class GuideItem implements Parcelable {
        private String mContent;
        private String mImgUrl;

        public GuideItem(String content, String imgUrl) {
            mContent = content;
            mImgUrl = imgUrl;
        }

        public String getContent() {
            return mContent;
        }


        public String getImgUrl() {
            return mImgUrl;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Content is written before the URL, and the Parcel constructor reads them back in
            // that order.
            dest.writeString(this.mContent);
            dest.writeString(this.mImgUrl);
        }

        /**
         * The read order must match writeToParcel, or content and URL are swapped.
         */
        protected GuideItem(Parcel in) {
            this.mContent = in.readString();
            this.mImgUrl = in.readString();
        }

        public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel source) {
                return new GuideItem(source);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };
    }


    /**
     * Collects the context, the items and the dismiss listener, then builds the dialog in one
     * step.
     */
    public static class Builder {
        private GuideItem[] mGuideList;
        private Context mContext;
        private OnDismissListener mOnDismissListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public GuideLayerDialog build() {
            return new GuideLayerDialog(mContext, mGuideList, mOnDismissListener);
        }

        public Builder setGuideList(GuideItem[] guideList) {

            // A null list becomes an empty array, which gives a dialog with no pages whose button
            // dismisses at once.
            if (guideList == null) {
                mGuideList = new GuideItem[0];
            } else {
                mGuideList = guideList;
            }
            return this;
        }


        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.mOnDismissListener = onDismissListener;
            return this;
        }
    }

}
