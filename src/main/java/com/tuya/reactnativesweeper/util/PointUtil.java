/*
 * Extracts the connected region of non-transparent pixels reachable from a start cell in a grid
 * indexed as [x][y], and returns it as a flat row-major array in which every unreached cell is set
 * to the transparent value. The flood fill is built from the four neighbor lookups, getNearbyPoint
 * and trans, and it works through the shared mask newArray: a 0 cell means not yet reached, and a
 * reached cell holds the copied source value. The single shared instance keeps width, height,
 * transparent and newArray. initSize must run before the neighbor lookups, trans and
 * transToDoubleArray, and it is the only method that reallocates the mask. The class also has a
 * 3x3 median filter, a Euclidean distance helper and a matrix-based point remapping.
 */
package com.tuya.reactnativesweeper.util;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.smart.android.common.utils.L;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 取点工具封装类
 */
public class PointUtil {

    /**
     * Log tag for the per-neighbor debug output of the flood fill.
     */
    private static String TAG = "PointUtil";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile PointUtil instance;

    /**
     * Grid bounds and transparent pixel value, all set by initSize; the neighbor lookups test
     * against them.
     */
    private int width, height, transparent;
    /**
     * Visited mask indexed [x][y], where 0 means unvisited; the flood fill writes the source pixel
     * value into each cell it reaches.
     */
    private int[][] newArray;

    /**
     * Every caller gets the same object, so the grid size and mask are shared by all of them; the
     * lock is taken only while the instance is still null.
     */
    public static PointUtil getInstance() {
        if (instance == null) {
            synchronized (PointUtil.class) {
                if (instance == null) {
                    instance = new PointUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前点的下方的点，属于有效点并且未使用过
     */
    public ScreenPoint getBottomPoint(final int[][] mData, ScreenPoint screenPoint) {
        // A y+1 equal to height is outside the grid, so points on the bottom row have no lower
        // neighbor.
        if (screenPoint.y + 1 >= height) {
            return null;
        }
        // A neighbor is accepted only if it is opaque in the source and still 0 in the mask, which
        // stops the fill from revisiting cells.
        if (mData[screenPoint.x][screenPoint.y + 1] != transparent && newArray[screenPoint.x][screenPoint.y + 1] == 0) {
            return new ScreenPoint(screenPoint.x, screenPoint.y + 1);
        }
        return null;

    }

    /**
     * 获取当前点的左方的点，属于有效点并且未使用过
     */
    public ScreenPoint getLeftPoint(final int[][] mData, ScreenPoint screenPoint) {
        // Cells at x = 0 have no left neighbor.
        if (screenPoint.x - 1 < 0) {
            return null;
        }
        if (mData[screenPoint.x - 1][screenPoint.y] != transparent && newArray[screenPoint.x - 1][screenPoint.y] == 0) {
            return new ScreenPoint(screenPoint.x - 1, screenPoint.y);
        }
        return null;
    }

    /**
     * 获取当前点的周边值
     */
    public void getNearbyPoint(final int[][] mData, ScreenPoint screenPoint) {
        // An explicit stack keeps large regions from deepening the call stack, and the loop runs
        // until every reachable cell has been processed.
        ArrayDeque<ScreenPoint> stack = new ArrayDeque<>();
        stack.push(screenPoint);
        while (!stack.isEmpty()) {
            // The four neighbors are looked up before any of them is marked, and each accepted one
            // is marked before it is pushed. For example, on an all-opaque 5x5 grid, popping (2,2)
            // marks and pushes (1,2), (3,2), (2,1) and (2,3).
            ScreenPoint current = stack.pop();
            ScreenPoint leftPoint = getLeftPoint(mData, current);
            ScreenPoint rightPoint = getRightPoint(mData, current);
            ScreenPoint topPoint = getTopPoint(mData, current);
            ScreenPoint bottomPoint = getBottomPoint(mData, current);
            if (leftPoint != null) {
                L.d(TAG, "leftPoint: x:" + leftPoint.x + " y:" + leftPoint.y);
                newArray[leftPoint.x][leftPoint.y] = mData[leftPoint.x][leftPoint.y];
                //入栈
                stack.push(leftPoint);
            }

            if (rightPoint != null) {
                L.d(TAG, "rightPoint: x:" + rightPoint.x + " y:" + rightPoint.y);
                newArray[rightPoint.x][rightPoint.y] = mData[rightPoint.x][rightPoint.y];
                //入栈
                stack.push(rightPoint);
            }

            if (topPoint != null) {
                L.d(TAG, "topPoint: x:" + topPoint.x + " y:" + topPoint.y);
                newArray[topPoint.x][topPoint.y] = mData[topPoint.x][topPoint.y];
                //入栈
                stack.push(topPoint);
            }

            if (bottomPoint != null) {
                L.d(TAG, "bottomPoint: x:" + bottomPoint.x + " y:" + bottomPoint.y);
                newArray[bottomPoint.x][bottomPoint.y] = mData[bottomPoint.x][bottomPoint.y];
                //入栈
                stack.push(bottomPoint);
            }
        }
    }

    public void getNearbyPointN(final int[][] mData, ScreenPoint screenPoint) {
        for (int i = 0; i < height; i++) {

        }
    }

    /**
     * Returns the straight-line distance, for example 5.0 for (0,0) and (3,4); if either point is
     * null it returns Double.MAX_VALUE, so that pair ranks as farthest.
     */
    public double getPointsDistance(PointF a, PointF b) {
        if (a != null && b != null) {
            return Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
        } else {
            L.i("getPointsDistance", "input point not null");
        }
        return Double.MAX_VALUE;
    }


    public ScreenPoint getRightPoint(final int[][] mData, ScreenPoint screenPoint) {
        // Cells at x = width-1 have no right neighbor.
        if (screenPoint.x + 1 >= width) {
            return null;
        }
        if (mData[screenPoint.x + 1][screenPoint.y] != transparent && newArray[screenPoint.x + 1][screenPoint.y] == 0) {
            return new ScreenPoint(screenPoint.x + 1, screenPoint.y);
        }
        return null;
    }


    public ScreenPoint getTopPoint(final int[][] mData, ScreenPoint screenPoint) {
        // Cells at y = 0 have no upper neighbor.
        if (screenPoint.y - 1 < 0) {
            return null;
        }
        if (mData[screenPoint.x][screenPoint.y - 1] != transparent && newArray[screenPoint.x][screenPoint.y - 1] == 0) {
            return new ScreenPoint(screenPoint.x, screenPoint.y - 1);
        }
        return null;
    }


    /**
     * 初始化数组map
     *
     * @param mWidth      宽度
     * @param mHeight     高度
     * @param transparent 透明像素值
     */
    public void initSize(int mWidth, int mHeight, int transparent) {
        width = mWidth;
        height = mHeight;
        this.transparent = transparent;
        // The new array is zero-filled, so calling this clears every visited mark before the next
        // extraction.
        newArray = (int[][]) Array.newInstance(int.class, width, height);

    }

    //中值滤波 尝试消除毛边
    public int[] medianFiltering(List<Integer> r, int width, int height) {
        // Input and output are row-major, using index y*width+x, and the width and height
        // parameters are used here instead of the fields.
        int[] result = new int[width * height];
        int[] color = new int[9];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                // Border pixels lack a full 3x3 window, so they are copied through unchanged.
                if (x == 0 || x == width - 1 || y == 0 || y == height - 1) {
                    result[y * width + x] = r.get(y * width + x);
                    continue;
                }
                color[0] = r.get((y - 1) * width + (x - 1));
                color[1] = r.get(((y - 1) * width + x));
                color[2] = r.get(((y - 1) * width + x + 1));

                color[3] = r.get(y * width + x - 1);
                color[4] = r.get((y * width + x));
                color[5] = r.get((y * width + x + 1));

                color[6] = r.get((y + 1) * width + x - 1);
                color[7] = r.get(((y + 1) * width + x));
                color[8] = r.get(((y + 1) * width + x + 1));
                // After sorting the nine window values, index 4 holds the median. For example,
                // {0,0,0,0,9,0,0,9,9} gives 0, so a lone spike is removed.
                Arrays.sort(color);
                result[y * width + x] = color[4];
            }
        return result;
    }

    /**
     * 取点
     */
    public int[] trans(final int[][] mData, ScreenPoint startPoint) {

        try {
            // The start cell is marked here because getNearbyPoint marks only neighbors. An
            // exception, such as a start outside the grid, is printed, and the result is still
            // built from whatever was marked.
            newArray[startPoint.x][startPoint.y] = mData[startPoint.x][startPoint.y];
            getNearbyPoint(mData, startPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] data = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Unreached cells become transparent in both the mask and the output, and the
                // output is laid out row-major at j*width+i.
                if (newArray[i][j] == 0) {
                    newArray[i][j] = transparent;
                }
                data[j * width + i] = newArray[i][j];
            }
        }
        return data;

    }


    public int[][] transToDoubleArray(List<Integer> ilist) {

        // Turns a row-major list into an [x][y] grid sized by the fields, so initSize must come
        // first and the list needs at least width*height entries.
        int[][] mData = (int[][]) Array.newInstance(int.class, width, height);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                mData[i][j] = ilist.get(j * width + i);
            }
        }
        return mData;
    }


    /**
     * map映射坐标转换
     *
     * @param originPoint    原始点
     * @param currentMatrix  当前matrix
     * @param mappingMatrixl 映射matrix
     * @return 映射后的点
     */
    public PointF transformPointWithM(PointF originPoint, Matrix currentMatrix, Matrix mappingMatrixl) {
        // If either matrix is null, the point is returned as given.
        if (currentMatrix != null && mappingMatrixl != null) {
            float[] floats = new float[2];
            floats[0] = originPoint.x;
            floats[1] = originPoint.y;
            //拿到一个逆向矩阵，在将显示点映射第一次存入的矩阵，得到原始坐标点
            Matrix matrix = new Matrix();
            // The inverse maps displayed coordinates back to base coordinates, and the mapping
            // matrix then maps those. When currentMatrix is singular, invert leaves the new
            // identity matrix unchanged, so only the mapping is applied.
            currentMatrix.invert(matrix);
            matrix.mapPoints(floats);
            mappingMatrixl.mapPoints(floats);
            // The result is a new PointF, so the caller's point is not modified.
            originPoint = new PointF(floats[0], floats[1]);

        }
        return originPoint;
    }
}
