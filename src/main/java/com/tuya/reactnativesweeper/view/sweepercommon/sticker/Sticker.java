/*
 * Represents one four-cornered map area as a list of corner points, a closed Path built from them
 * and a Matrix, and draws it as a dashed outline over a fill with wrapped, centered label text.
 * Corners are indexed 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, and most geometry
 * reads those four indices directly. setPointList and updatePointList rebuild mPath from the list;
 * setPointList also measures how far the corners are turned and stores that rotation in mMatrix.
 * postTranslate and both updatePoints overloads produce a new corner list and pass it through
 * updatePointList, so the next draw uses the moved shape. The MotionEvent helpers give distances
 * and midpoints from pointers 0 and 1 for gesture handling.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class Sticker {
    private final String TAG = "Sticker";
    /**
     * Corner points in the 0–3 order above; the point getters, isRotated, getCenterPoint and
     * updatePoints index them directly, so they need at least four entries.
     */
    private List<PointF> mPointList;
    private Path mPath;
    private Path mNamePath;
    /**
     * Set to a rotation by initRotateRect or replaced by setMatrix; getCenterPoint maps the
     * corners through it.
     */
    private Matrix mMatrix = new Matrix();
    private String content;
    private Paint mBorderPaint;
    private Paint mBgPaint;
    private Paint mContentPaint;
    /**
     * Signed rotation in degrees from calRotateAngle, kept from the last setPointList on turned
     * corners.
     */
    private float originAngle;

    /**
     * Sets up three paints: a dashed 1dp stroke for the outline, a fill whose color comes later
     * from setBoxColor or setContentColor, and a center-aligned text paint, so the x passed to
     * drawText is the middle of each line.
     */
    Sticker() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        float sweeperDashLineWidth = PixelUtil.toPixelFromDIP(1);
        mBorderPaint.setStrokeWidth(sweeperDashLineWidth);

        float sweeperDashLineGapFull = 10;
        float sweeperDashLineGapHalf = 5;
        // Intervals are in canvas pixels, not dp: 10 on, 5 off, repeated, so dash length does not
        // grow with screen density.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{sweeperDashLineGapFull, sweeperDashLineGapHalf, sweeperDashLineGapFull, sweeperDashLineGapHalf},  0);
        mBorderPaint.setPathEffect(dashPathEffect);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL) ;

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }
    public void setMatrix(Matrix matrix) {
        // Stores the caller's Matrix itself, so initRotateRect's setRotate later changes that same
        // object.
        this.mMatrix = matrix;
    }

    /**
     * 按字长度分割，如果目前空间绘制不下，进行分割，每行的估算宽度不小于单个字符的宽度
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // Returns the whole text as one line when it fits; otherwise a line closes as soon as its
        // width plus an 80px margin exceeds width, keeping the character that crossed it. Example
        // with width 300 and 20px characters: 20 characters measure 400, the estimate is
        // ceil(400/220) = 2 lines, the first closes at 12 characters (240 + 80 > 300) and the last
        // 8 fill the second.
        if (TextUtils.isEmpty(content)) return null;
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }
        float characterMinWidth = p.measureText("" + content.charAt(0));
        // max width
        float maxMeasureOpts = width - 80;
        // Floors the per-line limit at one character's width so the line estimate below stays
        // positive and finite when width is 80 or less.
        maxMeasureOpts = maxMeasureOpts <= characterMinWidth ? characterMinWidth : maxMeasureOpts;

        int lines = (int) (Math.ceil(textWidth / maxMeasureOpts));
        if (lines <= 0) {
            return null;
        }
        String[] strings = new String[lines];
        int start = 0, index = 0,
                estimatedIndex = 1
                ;
        while (start < length) {
            textWidth = p.measureText(content, start, estimatedIndex);
            if (textWidth + 80 > width) {
                strings[index] = (String) content.subSequence(start, estimatedIndex);
                start = estimatedIndex;
                index++;
            }
            if (estimatedIndex == length && start < length) {
                strings[index] = (String) content.subSequence(start, estimatedIndex);

                break;
            }
            estimatedIndex++;
        }
        return strings;
    }


    /*
    过滤掉空的文本行
     */
    private String[] clearDuplicateContent(String[] strings) {

        // Keeps only non-empty entries, dropping the null slots a split array can end with;
        // returns a length-0 array, not null, for null input.
        List<String> result = new ArrayList<>();
        if (strings != null) {
            for (String string : strings) {
                if (!TextUtils.isEmpty(string)) {
                    result.add(string);
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }

    private void drawAreaName(Canvas canvas) {

        // Each line advances by the full font height, bottom minus top, and lines are centered on
        // the box around mPath.
        Paint.FontMetrics fontMetrics = mContentPaint.getFontMetrics();
        float bounding = fontMetrics.bottom - fontMetrics.top;
        RectF bounds = getBound();
        float boundWidth = bounds.right - bounds.left;
        // newAutoSplit wraps at a fixed 120dp, so boundWidth does not change where lines break.
        String[] strings = newAutoSplit(content, mContentPaint, boundWidth);
        strings = clearDuplicateContent(strings);

        if (strings == null) return;
        // Start offset so the lines sit around the box center. With n lines the first baseline is
        // centerY − b·(n/2 − 1), each next one b lower: n = 1 gives centerY + b/2; n = 2 gives
        // centerY then centerY + b; n = 3 gives centerY − b/2, + b/2, + 3b/2.
        float y = bounding * ((float) strings.length / 2 - 1);
        for (String result : strings) {
            if (TextUtils.isEmpty(result)) {
                continue;
            }

            canvas.drawText(result, bounds.centerX(), bounds.centerY() - y, mContentPaint);
            y -= bounding;
        }
    }

    /**
     * Pixel gap added per line by getAllTextHeight.
     */
    private static int TEXT_HEIGHT_SPACE = 10;

    /**
     * Estimates total label height as (first line's glyph height + 10) × line count; for example a
     * 14px glyph and 3 lines give 72.
     */
    int getAllTextHeight(String[] strings) {
        if (strings == null || strings.length == 0) return 0;
        int singleLineTextHeight = getSingleLineTextHeight(strings[0], mContentPaint);
        return (singleLineTextHeight + TEXT_HEIGHT_SPACE) * strings.length;
    }

    /**
     * 获取当前多边形的高度
     */
    int getAreaHeight() {
        // Difference between the y of corners 0 and 3, cut to an int; when the area is turned this
        // is a vertical extent, not the side length that getWidthAndHeight returns.
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightTopPoint = getRightTopPoint();
        return (int) Math.abs(leftTopPoint.y - getLeftBottomPoint().y);
    }

    int getAreaWidth() {
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightTopPoint = getRightTopPoint();
        return (int) Math.abs(leftTopPoint.x - rightTopPoint.x);
    }

    RectF getBound() {

        // Measures a copy of mPath; the result is the axis-aligned box around the corners, wider
        // than the area itself when it is turned.
        Path temp = new Path();
        temp.addPath(mPath);
        RectF rectF = new RectF();
        temp.computeBounds(rectF, true);
        return rectF;

    }

    PointF getCenterPoint(PointF startPoint, PointF endPoint) {
        PointF point = new PointF();
        point.x = (startPoint.x + endPoint.x) / 2;
        point.y = (startPoint.y + endPoint.y) / 2;
        return point;
    }

    String getContent() {
        return content;
    }

    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    /**
     * @param startPoint 起始点
     * @param endPoint   终点
     * @return 距离
     */
    float getDistance(PointF startPoint, PointF endPoint) {
        // Straight-line distance, e.g. (0,0) to (3,4) gives 5.
        double x = Math.pow(startPoint.x - endPoint.x, 2);
        double y = Math.pow(startPoint.y - endPoint.y, 2);
        double sqrt = Math.sqrt(x + y);
        return (float) sqrt;
    }

    PointF getLeftBottomPoint() {
        return mPointList.get(3);
    }

    PointF getLeftTopPoint() {
        return mPointList.get(0);
    }

    Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Reads pointers 0 and 1, so the event needs at least two pointers down.
     */
    PointF getMidPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        PointF point = new PointF();
        point.set(x, y);
        return point;
    }

    float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    PointF getRightBottomPoint() {
        return mPointList.get(2);
    }

    PointF getRightTopPoint() {
        return mPointList.get(1);
    }

    int getSingleLineTextHeight(String text, Paint mPaint) {
        Rect bound = new Rect();
        mPaint.getTextBounds(text, 0, 1, bound);
        int height = bound.bottom - bound.top;
        return height;
    }

    float getSingleTouchDistance(MotionEvent event, PointF imageMidPoint) {
        // Distance from the first pointer to the given point; the X and Y variants below return
        // the signed components of the same offset.
        float x = event.getX(0) - imageMidPoint.x;
        float y = event.getY(0) - imageMidPoint.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    float getSingleTouchDistanceX(MotionEvent event, PointF imageMidPoint) {
        return event.getX(0) - imageMidPoint.x;
    }

    float getSingleTouchDistanceY(MotionEvent event, PointF imageMidPoint) {
        return event.getY(0) - imageMidPoint.y;
    }

    /**
     * 获取多边形的宽和高
     */
    Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        // Width is the length of edge 0→1 and height of edge 1→2, so both stay correct when
        // turned: (0,0), (6,8), (−2,14) give 10 and 10.
        PointF topPoint = mPointList.get(0);
        PointF rightPoint = mPointList.get(1);
        PointF bottomPoint = mPointList.get(2);
        float x1 = topPoint.x;
        float y1 = topPoint.y;
        float x2 = rightPoint.x;
        float y2 = rightPoint.y;
        float x3 = bottomPoint.x;
        float y3 = bottomPoint.y;
        float width = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        float height = (float) Math.sqrt(Math.pow(x2 - x3, 2) + Math.pow(y2 - y3, 2));
        return Pair.create(width, height);
    }

    void setBoxColor(String bgColor, String boxColor) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse; StickerUtils
        // passes a non-empty default when the data lacks a color.
        mBgPaint.setColor(Color.parseColor(bgColor));
        mBorderPaint.setColor(Color.parseColor(boxColor));
    }

    void setContent(String content, String color, int textSize) {
        this.content = content;
        // The size is in sp and is converted to pixels here.
        mContentPaint.setTextSize(PixelUtil.toPixelFromSP(textSize));
        mContentPaint.setColor(Color.parseColor(color));
    }

    void setContentColor(String color){
        // Null or empty leaves the current fill color unchanged.
        if(TextUtils.isEmpty(color)){
            return;
        }
        mBgPaint.setColor(Color.parseColor(color));
    }

    void draw(Canvas canvas) {
        if (mPath == null) return;
        Path path = new Path();
        path.addPath(mPath);
        // The outline is stroked first and the fill painted after it, so the fill lies over the
        // inner half of the stroke; the label is drawn only when there is text.
        canvas.drawPath(path, mBorderPaint);
        canvas.drawPath(path, mBgPaint);
        if (!TextUtils.isEmpty(content))
            drawAreaName(canvas);

    }

    public void setRotate(int initAngle) {
    }

    public void postTranslate(float distanceX, float distanceY) {
        // The new list holds the same PointF objects, so this moves the stored corners in place;
        // any holder of those objects sees the shift before the path is rebuilt.
        List<PointF> newList = new ArrayList<>();
        newList.addAll(mPointList);
        for (PointF pointF : newList) {
            pointF.x += distanceX;
            pointF.y += distanceY;
        }
        updatePointList(newList);
    }

    public void updatePoints(Matrix moveMatrix) {
        List<PointF> newList = new ArrayList<>();
        // Maps the current four corners through moveMatrix into new PointF objects in the same 0–3
        // order; entries past index 3 are not carried over. A translate of (10,5) moves (0,0) to
        // (10,5).
        float[] oldFloat = new float[]{
                mPointList.get(0).x, mPointList.get(0).y,
                mPointList.get(1).x, mPointList.get(1).y,
                mPointList.get(2).x, mPointList.get(2).y,
                mPointList.get(3).x, mPointList.get(3).y
        };
        float[] newFloats = new float[8];
        moveMatrix.mapPoints(newFloats, oldFloat);
        PointF topPointF = new PointF(newFloats[0], newFloats[1]);
        PointF rightPointF = new PointF(newFloats[2], newFloats[3]);
        PointF bottomPointF = new PointF(newFloats[4], newFloats[5]);
        PointF leftPointF = new PointF(newFloats[6], newFloats[7]);
        newList.add(topPointF);
        newList.add(rightPointF);
        newList.add(bottomPointF);
        newList.add(leftPointF);
        updatePointList(newList);
    }

    public void updatePoints(Matrix matrix, List<PointF> orginPointList) {
        // Same mapping, but from a baseline list given by the caller, so the result depends only
        // on that list and the matrix, not on earlier moves; a null baseline does nothing.
        if (orginPointList == null) return;
        List<PointF> newList = new ArrayList<>();
        float[] oldFloat = new float[]{
                orginPointList.get(0).x, orginPointList.get(0).y,
                orginPointList.get(1).x, orginPointList.get(1).y,
                orginPointList.get(2).x, orginPointList.get(2).y,
                orginPointList.get(3).x, orginPointList.get(3).y
        };
        float[] newFloats = new float[8];
        matrix.mapPoints(newFloats, oldFloat);
        PointF topPointF = new PointF(newFloats[0], newFloats[1]);
        PointF rightPointF = new PointF(newFloats[2], newFloats[3]);
        PointF bottomPointF = new PointF(newFloats[4], newFloats[5]);
        PointF leftPointF = new PointF(newFloats[6], newFloats[7]);
        newList.add(topPointF);
        newList.add(rightPointF);
        newList.add(bottomPointF);
        newList.add(leftPointF);
        updatePointList(newList);

    }

    void updatePointList(List<PointF> pointFList) {
        // The list is stored before the empty check, so a null or empty list replaces the points
        // but keeps the previous mPath.
        this.mPointList = pointFList;
        if (CollectionUtils.isEmpty(pointFList)) return;
        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                // On the new, empty path this starts the first contour at corner 0, like moveTo;
                // close() adds the last edge back to it.
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
            } else {
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
    }

    void setContent(String content) {
        this.content = content;
    }

    public PointF getCenterPoint() {
        // Midpoint of the 0–2 diagonal after mapping both corners through mMatrix, e.g. (0,0) and
        // (100,40) give (50,20) with an identity matrix.
        float[] oldFloat = new float[]{
                mPointList.get(0).x, mPointList.get(0).y,
                mPointList.get(2).x, mPointList.get(2).y
        };
        float[] newFloats = new float[4];
        mMatrix.mapPoints(newFloats, oldFloat);

        PointF leftTop = new PointF(newFloats[0], newFloats[1]);
        PointF rightBottom = new PointF(newFloats[2], newFloats[3]);
        float centerX = (leftTop.x + rightBottom.x) / 2;
        float centerY = (leftTop.y + rightBottom.y) / 2;
        return new PointF(centerX, centerY);
    }

    void setPointList(List<PointF> currentPoints) {
        this.mPointList = currentPoints;
        if (CollectionUtils.isEmpty(currentPoints)) return;
        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
            } else {
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
        // Same path build as updatePointList, plus setting mMatrix to the corners' rotation when
        // they are turned.
        if(isRotated(mPointList)){
            initRotateRect();
        }

    }

    private boolean isRotated(List<PointF> mPointList) {
        // True when the top edge is not level, or when corner 0 is both right of and below corner
        // 2. (0,0),(100,0),(100,40),(0,40) gives false; the same box listed from (100,40) has a
        // level top edge but gives true.
        return mPointList.get(1).y - mPointList.get(0).y != 0 || (mPointList.get(0).x > mPointList.get(2).x &&mPointList.get(0).y > mPointList.get(2).y);
    }

    private void initRotateRect() {
        // Rebuilds where corner 0 would be if the area were not turned, then takes the angle from
        // there to the real corner 0 about the center. For the listing above from (100,40): center
        // (50,20), unturned corner (0,0), vectors (−50,−20) and (50,20), cosine −1, cross product
        // 0, so the result is −180°.
        PointF importantLeftPoint = getUnRotatedLeftTopPoint();
        L.d(TAG,"origin left:"+importantLeftPoint.x + " y:"+importantLeftPoint.y  +"  now left x:" +mPointList.get(0).x +" y:"+mPointList.get(0).y);
        originAngle = calRotateAngle(getOriginCenterPoint(),importantLeftPoint,mPointList.get(0));
        L.d(TAG,"orgin angle:" + originAngle);
        // setRotate replaces whatever mMatrix held with a rotation about the diagonal midpoint.
        mMatrix.setRotate(originAngle,getOriginCenterPoint().x,getOriginCenterPoint().y);

    }

    private PointF getUnRotatedLeftTopPoint() {
        // Side lengths are cut to ints and halved with integer division, so odd lengths lose half
        // a pixel: 101 across gives an offset of 50.
        int across =(int) getDistance(mPointList.get(0),mPointList.get(1));
        int side = (int)getDistance(mPointList.get(1),mPointList.get(2));
        PointF center = getOriginCenterPoint();
        L.d(TAG,"acrossSide:"+across+ " verticalSide:"+side);
        L.d(TAG,"center:"+center.x + " y:"+center.y);
        return new PointF(center.x-across/2,center.y-side/2);
    }

    private PointF getOriginCenterPoint() {
        return new PointF((mPointList.get(0).x + mPointList.get(2).x)/2,(mPointList.get(0).y + mPointList.get(2).y)/2);
    }


    public float calRotateAngle(PointF center,PointF start,PointF end){

        // Law of cosines on squared distances gives the unsigned angle between center→start and
        // center→end, 0 to 180 degrees.
        float distanceA = (float) Math.pow(center.x - start.x ,2) + (float) Math.pow(center.y - start.y,2);
        float distanceB = (float) Math.pow(center.x - end.x,2) +(float) Math.pow(center.y - end.y,2);
        float distanceC = (float) Math.pow(start.x - end.x,2) +(float) Math.pow(start.y - end.y,2);
        double cosValue = (distanceA + distanceB - distanceC)/(2* Math.sqrt(distanceA) *Math.sqrt(distanceB));
        // Clamping keeps rounding from pushing the cosine past ±1, where acos would return NaN.
        if(cosValue>1)cosValue = 1;
        if(cosValue<-1)cosValue = -1;
        double angle = Math.acos(cosValue);
        // The sign comes from the 2D cross product; with y pointing down a positive value is a
        // visual clockwise turn. Center (0,0), start (1,0), end (0,1): cosine 0, cross 1, result
        // +90.
        boolean clockWise = (start.x - center.x) * (end.y -center.y) - (start.y - center.y) * (end.x - center.x) > 0;
        return (float) (clockWise?Math.toDegrees(angle):-Math.toDegrees(angle) );

    }

    /**
     * 获取多边形的宽和高
     */
    Pair<Float, Float> getWidthAndHeight(List<PointF> mPointList) {
        // Same side lengths as the overload above, read from the list given instead of the stored
        // corners.
        PointF topPoint = mPointList.get(0);
        PointF rightPoint = mPointList.get(1);
        PointF bottomPoint = mPointList.get(2);
        float x1 = topPoint.x;
        float y1 = topPoint.y;
        float x2 = rightPoint.x;
        float y2 = rightPoint.y;
        float x3 = bottomPoint.x;
        float y3 = bottomPoint.y;
        float width = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        float height = (float) Math.sqrt(Math.pow(x2 - x3, 2) + Math.pow(y2 - y3, 2));
        return Pair.create(width, height);
    }

    private String[] newAutoSplit(String content, Paint p, float width) {
        // Wraps at a fixed 120dp whatever width is passed; the slot count is ceil(text width /
        // limit).
        if (TextUtils.isEmpty(content)) return null;
        int length = content.length();
        float textWidth = p.measureText(content);
        float maxMeasureOpts = PixelUtil.toPixelFromDIP(120);
        int lines = (int) (Math.ceil(textWidth / maxMeasureOpts));
        // Zero only when the measured text width is zero; then there are no lines.
        if (lines <= 0) {
            return null;
        }
        String[] strings = new String[lines];
        int start = 0, index = 0,
                estimatedIndex = 1
                ;
        // A line closes once its width exceeds the limit, keeping the character that crossed it,
        // so the estimate can leave spare slots. Example with a 360px limit and twenty 40px
        // characters: 3 slots, lines close at 10 characters (400) and at 20, the third slot stays
        // null and clearDuplicateContent removes it.
        while (start < length) {
            textWidth = p.measureText(content, start, estimatedIndex);
            if (textWidth  > maxMeasureOpts) {
                strings[index] = (String) content.subSequence(start, estimatedIndex);
                start = estimatedIndex;
                index++;
            }
            if (estimatedIndex == length && start < length) {
                strings[index] = (String) content.subSequence(start, estimatedIndex);
                break;
            }
            estimatedIndex++;
        }
        return strings;
    }
}
