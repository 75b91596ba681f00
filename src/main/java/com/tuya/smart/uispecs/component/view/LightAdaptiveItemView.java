/*
 * A list row that shows a title, a subtitle or a tinted circle image, and an arrow, using one of
 * two inflated arrangements: a short one with an explicit height and a long one that wraps its
 * content. updateLayout picks between them through willCover, which compares the estimated text
 * width with the screen width left after the arrow, and then switches visibility between the two
 * view sets. Text and arrow setters store state and post updateLayout, while onLayout records the
 * measured height that the short arrangement reuses. Height is written only once the view has been
 * constructed and laid out.
 */
package com.tuya.smart.uispecs.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

public class LightAdaptiveItemView extends RelativeLayout {
    private Context context;

    private TextView tv_long_title;
    private TextView tv_long_subtitle;

    private TextView tv_short_title;
    private TextView tv_short_subtitle;

    private ImageView iv_long_arrow;
    private ImageView iv_short_arrow;
    private ImageView mImg_circle;

    /**
     * Height from the latest onLayout; the short arrangement raises it to at least dp_56 before
     * applying it.
     */
    private int measuredHeight;
    private String title;
    private String subtitle;

    /**
     * Together with layoutInited, this makes changeLayoutParam skip writing a height until
     * construction has finished and the first onLayout has run.
     */
    private boolean viewInited = false;
    private boolean layoutInited = false;

    private boolean hideArrow = false;

    private float widthOffset;
    private boolean isColorImageMode;
    /**
     * Custom height for the short arrangement; 0 or less means none, and a positive value wins
     * even when it is below dp_56.
     */
    int fixedHeight;

    private void changeLayoutParam(int height){

        if(viewInited && layoutInited){
            getLayoutParams().height = height;
        }

    }

    /**
     * Estimates the one-line width in pixels with the short text views' paints, adding the title
     * and subtitle widths; colour-image mode then adds dp_20 + dp_8, otherwise dp_5 is added.
     */
    private float getLength(){

        float length = 0;

        if(title!=null){
            length += tv_short_title.getPaint().measureText(title);
        }

        if(subtitle!=null){
            length += tv_short_subtitle.getPaint().measureText(subtitle);
        }

        length += isColorImageMode ?
                getResources().getDimension(R.dimen.dp_20) + getResources().getDimension(R.dimen.dp_8) :
                getResources().getDimension(R.dimen.dp_5);

        return length;

    }

    private void initLayout(){
        LayoutInflater.from(context).inflate(R.layout.uipsecs_layout_adaptive_itemview,this);
        tv_short_title = (TextView) findViewById(R.id.tv_short_title);
        tv_short_subtitle = (TextView) findViewById(R.id.tv_short_subtitle);
        iv_short_arrow = (ImageView) findViewById(R.id.iv_short_arrow);
        mImg_circle = (ImageView) findViewById(R.id.iv_circle);
        tv_long_title = (TextView) findViewById(R.id.tv_long_title);
        tv_long_subtitle = (TextView) findViewById(R.id.tv_long_subtitle);
        iv_long_arrow = (ImageView) findViewById(R.id.iv_long_arrow);

    }

    /**
     * In the long arrangement the height wraps the content, and in colour-image mode the title's
     * right margin is set to dp_20 + dp_31.
     */
    private void updateLayout(){

        if(willCover()){
            tv_short_title.setVisibility(GONE);
            tv_short_subtitle.setVisibility(GONE);
            iv_short_arrow.setVisibility(GONE);

            tv_long_title.setVisibility(VISIBLE);
            tv_long_subtitle.setVisibility(isColorImageMode ? GONE : VISIBLE);
            mImg_circle.setVisibility(isColorImageMode ? VISIBLE : GONE);

            iv_long_arrow.setVisibility(VISIBLE);

            changeLayoutParam(LayoutParams.WRAP_CONTENT);

            tv_long_title.setText(title);

            if (isColorImageMode) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_long_title.getLayoutParams();
                int marginEnd = (int) (getResources().getDimension(R.dimen.dp_20) + getResources().getDimension(R.dimen.dp_31));
                params.rightMargin = marginEnd;
                tv_long_title.setLayoutParams(params);
            }

            tv_long_subtitle.setText(subtitle);
        }else{

            tv_short_title.setVisibility(VISIBLE);
            iv_short_arrow.setVisibility(VISIBLE);
            tv_short_subtitle.setVisibility(isColorImageMode ? GONE : VISIBLE);
            mImg_circle.setVisibility(isColorImageMode?VISIBLE:GONE);

            tv_long_title.setVisibility(GONE);
            tv_long_subtitle.setVisibility(GONE);
            iv_long_arrow.setVisibility(GONE);

            if(measuredHeight<(int) getResources().getDimension(R.dimen.dp_56)) // 不能小于最小高度
                measuredHeight = (int) getResources().getDimension(R.dimen.dp_56);

            if (fixedHeight > 0){   // 有自定义高度的时候，就使用fixedHeight值
                measuredHeight = fixedHeight;
            }

            changeLayoutParam(measuredHeight);


            tv_short_title.setText(title);
            tv_short_subtitle.setText(subtitle);
        }

        // Applied last, so a hidden arrow overrides the arrow visibility that either branch has
        // just set.
        if(hideArrow){
            iv_short_arrow.setVisibility(GONE);
            iv_long_arrow.setVisibility(GONE);
        }

    }

    /**
     * The space available is the screen width minus the arrow width (increased only by a positive
     * widthOffset) and a dp_16 margin; e.g. on a 1080 px screen at density 3, 1080 - (93 + 48) =
     * 939, so text measuring 950 px selects the long arrangement.
     */
    private boolean willCover(){
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float arrowMarginRight = getResources().getDimension(R.dimen.dp_16);
        float arrowWidth = getResources().getDimension(R.dimen.dp_31);
        if(widthOffset>0){
            arrowWidth += widthOffset;
        }
        float totalWidth = screenWidth - (arrowWidth+arrowMarginRight) ;
        float length = getLength();

        return length>totalWidth;

    }

    public LightAdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setMinimumHeight((int) getResources().getDimension(R.dimen.dp_56));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveItemView);
        // A missing attribute yields -1, which leaves title or subtitle as an empty string.
        int stringTitleId = a.getResourceId(R.styleable.AdaptiveItemView_adapterTitle, -1);
        int stringSubtitleId = a.getResourceId(R.styleable.AdaptiveItemView_adapterSubtitle, -1);

        title = stringTitleId==-1?"":context.getString(stringTitleId);
        subtitle = stringSubtitleId==-1?"":context.getString(stringSubtitleId);


        initLayout();

        // Runs before viewInited is set, so this first pass sets visibility and text but not the
        // height.
        updateLayout();

        viewInited = true;
    }

    /**
     * Skips updateLayout, so visibility stays as inflated and title and subtitle stay null until a
     * setter runs; getLength and the setters cope with those nulls.
     */
    public LightAdaptiveItemView(Context context) {
        super(context);
        this.context = context;
        initLayout();
        viewInited = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Kept for the next updateLayout, where the short arrangement applies it as the explicit
        // height.
        measuredHeight = getMeasuredHeight();
        layoutInited = true;
    }

    public ImageView getLongArrow(){
        return iv_long_arrow;
    }

    public ImageView getShortArrow(){
        return iv_short_arrow;
    }

    public void replaceArrow(int drawable){

        iv_short_arrow.setImageResource(drawable);
        iv_long_arrow.setImageResource(drawable);

    }

    /**
     * Takes effect only on the next updateLayout, e.g. after setText; it does not update the
     * layout by itself.
     */
    public void setFixedHeight(int height){
        this.fixedHeight = height;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(int titleId){
        String title = getResources().getString(titleId);
        // Keeps the current subtitle, using an empty string when none has been set yet.
        setText(title,subtitle==null?"":subtitle);
    }

    public void setSubtitle(int subtitleId){
        String subtitle = getResources().getString(subtitleId);
        setText(title==null?"":title,subtitle);
    }

    public void setText(int standardTitleId,int subtitleId){

        String standardTitle = getResources().getString(standardTitleId);
        String subtitle = getResources().getString(subtitleId);

        setText(standardTitle,subtitle);

    }

    public void setTitle(String title){
        setText(title,subtitle==null?"":subtitle);
    }

    public void setSubtitle(String subtitle){
        setText(title==null?"":title,subtitle);
    }

    /**
     * Nulls become empty strings; the update is posted rather than run inline so it runs later on
     * the UI thread, after the view is attached, by which time onLayout may have set
     * measuredHeight and layoutInited.
     */
    public void setText(String title,String subtitle){

        this.title = title==null?"":title;
        this.subtitle = subtitle==null?"":subtitle;


        post(new Runnable() {
            @Override
            public void run() {

                updateLayout();
            }
        });



    }

    public void showArrow(){

        hideArrow = false;

        post(new Runnable() {
            @Override
            public void run() {

                updateLayout();
            }
        });



    }

    public void hideArrow(){

        hideArrow = true;

        post(new Runnable() {
            @Override
            public void run() {

                updateLayout();
            }
        });



    }

    /**
     * Colors both the short and long views so the color survives a switch between arrangements.
     */
    public void setSubtitleColor(int color){

        tv_short_subtitle.setTextColor(color);

        tv_long_subtitle.setTextColor(color);

    }


    public void setTitleColor(int color){

        tv_short_title.setTextColor(color);

        tv_long_title.setTextColor(color);

    }

    public void setWidthOffset(float widthOffset){
        this.widthOffset = widthOffset;
    }

    /**
     * Like setWidthOffset and setFixedHeight, this only changes state that the next updateLayout
     * reads.
     */
    public void isImgColorMode(boolean isColorImageMode) {
        this.isColorImageMode = isColorImageMode;
    }

    /**
     * Tints the circle image, which updateLayout shows only in colour-image mode.
     */
    public void setImgColorFilter(int color) {
        mImg_circle.setColorFilter(color);
    }
}
