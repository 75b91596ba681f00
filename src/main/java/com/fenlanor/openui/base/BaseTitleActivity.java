/*
 * Activity base that wraps subclass content in a shared title-bar layout. onCreate installs
 * activity_title, looks up the back image, the left, title and right text views and the content
 * frame, and then runs the subclass setup. The setContentView overrides send any layout the
 * subclass installs into the content frame, so the title bar stays in place. The remaining methods
 * switch between the back image and a left text, and set the title and the right-hand text, image
 * or colour.
 */
package com.fenlanor.openui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlanor.openui.R;

public abstract class BaseTitleActivity extends BaseActivity {

    private TextView mTextBarRight, mTextLeft, mTextTitle;
    private ImageView mImgBack;

    private FrameLayout mLayoutContent;
    public RelativeLayout mRootRLayout;

    /**
     * 不显示返回
     */
    public void noBack() {
        // GONE removes the back image from the layout. setLeftText uses INVISIBLE instead, which
        // keeps the image's space.
        mImgBack.setVisibility(View.GONE);
    }

    /**
     * The back key finishes the activity directly, the same way the back image does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewsInOnCreate() returns false, so the base onCreate skips setRootView. The title
        // frame is installed via super.setContentView and its views are looked up first. When
        // setRootView runs afterwards, its setContentView calls land in layout_content through the
        // overrides below.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_title);
        mRootRLayout = (RelativeLayout) findViewById(R.id.root_r_layout);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTextLeft = (TextView) findViewById(R.id.text_left);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextBarRight = (TextView) findViewById(R.id.text_bar_right);
        mLayoutContent = (FrameLayout) findViewById(R.id.layout_content);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRootView();
        initView();
        initData();
    }


    @Override
    public boolean initViewsInOnCreate() {
        return false;
    }

    /**
     * 显示返回
     */
    public void showBack() {
        mImgBack.setVisibility(View.VISIBLE);
        mTextLeft.setVisibility(View.GONE);
    }

    /**
     * 设置左边TextView的文字内容和监听点击事件
     *
     * @param title
     * @param listener
     */
    public void setLeftText(String title, View.OnClickListener listener) {
        mImgBack.setVisibility(View.INVISIBLE);
        mTextLeft.setVisibility(View.VISIBLE);
        mTextLeft.setText(title);
        mTextLeft.setOnClickListener(listener);
    }

    /**
     * 设置title
     *
     * @param titleId
     */
    @Override
    public void setTitle(int titleId) {
        // The string is resolved through BaseActivity.getResources, so it uses the default
        // configuration.
        String title = getResources().getString(titleId);
        mTextTitle.setText(title);
    }

    /**
     * 设置title
     *
     * @param title
     */
    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    /**
     * 设置右边TextView的图片
     *
     * @param resId
     */
    public void setRightImg(int resId) {
        mTextBarRight.setVisibility(View.VISIBLE);
        // The image is set as the view's background, so it is drawn behind any right-hand text.
        mTextBarRight.setBackgroundResource(resId);
    }


    /**
     * 设置右边TextView的文字内容
     *
     * @param title
     */
    public void setRightText(String title) {
        mTextBarRight.setVisibility(View.VISIBLE);
        mTextBarRight.setText(title);
    }

    /**
     * 设置右边TextView的文字内容和点击事件
     *
     * @param title
     * @param listener
     */
    public void setRightText(String title, View.OnClickListener listener) {
        mTextBarRight.setVisibility(View.VISIBLE);
        mTextBarRight.setText(title);
        mTextBarRight.setOnClickListener(listener);
    }

    /**
     * 设置右边文字和左边图片
     *
     * @param title
     * @param id
     */
    public void setRightTextAndImgLetf(String title, int id) {
        mTextBarRight.setVisibility(View.VISIBLE);
        mTextBarRight.setText(title);
        mTextBarRight.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    /**
     * 设置右边图片和文字且监听点击事件
     */
    public void setRightTextAndImgRight(String title, int id, View.OnClickListener listener) {
        mTextBarRight.setVisibility(View.VISIBLE);
        mTextBarRight.setText(title);
        mTextBarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
        // A drawable padding of 14 pixels, not dp, separates the text from the right-hand image.
        mTextBarRight.setCompoundDrawablePadding(14);
        mTextBarRight.setOnClickListener(listener);
    }

    /**
     * 设置右边TextView的文字内容和字体颜色
     *
     * @param title
     * @param color
     */
    public void setRightText(String title, int color) {
        mTextBarRight.setVisibility(View.VISIBLE);
        mTextBarRight.setText(title);
        // color is a colour resource id, which is resolved here, not a packed ARGB value.
        mTextBarRight.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置右边TextView的文字内容和字体颜色以及监听点击事件
     *
     * @param title
     * @param color
     * @param listener
     */
    public void setRightText(String title, int color, View.OnClickListener listener) {
        mTextBarRight.setVisibility(View.VISIBLE);
        mTextBarRight.setText(title);
        mTextBarRight.setTextColor(getResources().getColor(color));
        mTextBarRight.setOnClickListener(listener);
    }


    @Override
    public void setContentView(int layoutResID) {
        // mLayoutContent is only set in onCreate, so this must not run before then. Any earlier
        // content in the frame is replaced.
        mLayoutContent.removeAllViews();
        View.inflate(this, layoutResID, mLayoutContent);
        // Notifies the activity, as the framework's own setContentView does, because the base
        // implementation is bypassed.
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mLayoutContent.removeAllViews();
        mLayoutContent.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mLayoutContent.removeAllViews();
        mLayoutContent.addView(view, params);
        onContentChanged();
    }

}
