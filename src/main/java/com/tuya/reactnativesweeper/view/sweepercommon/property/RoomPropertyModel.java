/*
 * Builds per-room label data by scanning a map bitmap in which each room is painted in its own
 * color. setOriginalBitmap stores the bitmap and queues setRoomProps on a computation thread, and
 * a map-data event for this model's mapId queues it again. setRoomProps averages pixel positions
 * per color to find room centers, matches colors to room info, publishes the list, then loads
 * icons and refreshes the view. clickSplitEditOrder toggles a room's pinned order under the same
 * lock. setMapId should come first, since room info and events are looked up by it.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.ColorDistributionInfo;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.util.SizeUtils;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.PropertyIconManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomPropertyModel implements SweeperMapStateManager.LaserMapRefreshListener {
    private IPropView iPropView;
    /**
     * Set by setOriginalBitmap. If it is null or 1x1, setRoomProps does nothing.
     */
    private Bitmap mMapBitmap;
    //是否已初始化
    private volatile boolean isInit = false;
    public PropertyIconManager propertyIconManager;
    private Context context;
    private Matrix matrix = new Matrix();
    /**
     * setRoomProps replaces this list wholesale, so a caller holding an older reference keeps the
     * old entries. clickSplitEditOrder edits entries in place.
     */
    private CopyOnWriteArrayList<RoomPropertyInfo> mRoomPropertyInfoList;
    private Bitmap currBitmap;
    /**
     * Serializes scanning, reordering and view refreshes, so a refresh never sees a half-built
     * scan or reorder.
     */
    private Object lock = new Object();
    /**
     * The pixel count of the last scanned bitmap, computed as an int product and then widened.
     */
    private long bitmapLength = 0L;
    /**
     * Filled by putAll on each scan, and nothing here removes keys, so rooms from earlier scans
     * stay. Order changes are mirrored into it.
     */
    private HashMap<String, RoomColorInfo> preRoomInfo = new HashMap<String, RoomColorInfo>();
    private String mapId;

    public RoomPropertyModel(Context context, IPropView iPropView) {
        this.context = context;
        this.iPropView = iPropView;
        // The height is static, so it is shared by every PropertyIconManager. It is 16 dp
        // converted to pixels.
        PropertyIconManager.defaultIconHeight = SizeUtils.dip2px(context, 16.0F);
        this.propertyIconManager = new PropertyIconManager();
        this.mRoomPropertyInfoList = new CopyOnWriteArrayList();
        // Registering means onMapDataReached fires for every map refresh. Events for other maps
        // are filtered there.
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
    }

    /**
     * Makes a deep copy through a serialization round trip. Any exception, such as a
     * non-serializable field, is printed and null is returned.
     */
    public static <T extends Serializable> T clone(T obj) {
        Serializable serializable = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.close();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            serializable = (Serializable) objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return (T) serializable;
    }

    /**
     * Returns true right away on a null mismatch, a size difference, a missing key, a differing
     * default order, or property lists that differ in emptiness or size. An unequal property
     * element only sets the flag and stops that room's inner loop.
     */
    private boolean isDiffRoomInfo(HashMap<String, RoomColorInfo> roomInfo1, HashMap<String, RoomColorInfo> roomInfo2) {
        if (roomInfo1 == null && roomInfo2 != null)
            return true;
        if (roomInfo1 != null && roomInfo2 == null)
            return true;
        if (roomInfo1 == null && roomInfo2 == null)
            return false;
        if (roomInfo1.size() != roomInfo2.size())
            return true;
        if (roomInfo1.size() == 0)
            return false;
        ArrayList arrayList = new ArrayList(roomInfo1.keySet());
        boolean differs = false;
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            if (!roomInfo2.containsKey(str))
                return true;
            RoomColorInfo roomColorInfo1 = roomInfo1.get(str);
            RoomColorInfo roomColorInfo2 = roomInfo2.get(str);
            if (roomColorInfo1.getDefaultOrder() != roomColorInfo2.getDefaultOrder())
                return true;
            List<RoomPropertyPanelBean.RoomPropertyBean> list1 = roomColorInfo1.getRoomProperty();
            List<RoomPropertyPanelBean.RoomPropertyBean> list2 = roomColorInfo2.getRoomProperty();
            // Lists are compared only when at least one is non-empty. Two empty or null lists
            // count as equal.
            if (!CollectionUtils.isEmpty(list1) || !CollectionUtils.isEmpty(list2)) {
                if ((CollectionUtils.isEmpty(list1) && !CollectionUtils.isEmpty(list2)) || (!CollectionUtils.isEmpty(list1) && CollectionUtils.isEmpty(list2)))
                    return true;
                if (list1.size() != list2.size())
                    return true;
                for (int j = 0; j < list1.size(); j++) {
                    if (!list1.get(j).equals(list2.get(j))) {
                        differs = true;
                        break;
                    }
                }
            }
        }
        return differs;
    }

    private void refreshView() {
        synchronized (this.lock) {
            this.iPropView.refresh();
            return;
        }
    }

    private void setRoomProps() {
        synchronized (this.lock) {
            if (this.mMapBitmap == null)
                return;
            // A 1x1 bitmap is skipped in the same way as a missing one.
            if (this.mMapBitmap.getHeight() == 1 && this.mMapBitmap.getWidth() == 1)
                return;
            Bitmap bitmap = this.mMapBitmap;
            if (this.matrix == null)
                return;
            this.bitmapLength = bitmap.getWidth() * bitmap.getHeight();
            // Cloning means later changes in the state manager cannot alter this scan. preRoomInfo
            // then holds copies that clickSplitEditOrder can edit.
            HashMap<String, RoomColorInfo> roomInfo = clone(SweeperMapStateManager.getInstance().getRoomInfo(this.mapId));
            this.preRoomInfo.putAll(roomInfo);
            // The copy is ARGB_8888, so getPixel returns full ARGB ints that can be compared
            // against Color.parseColor results.
            this.currBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            CopyOnWriteArrayList<RoomPropertyInfo> copyOnWriteArrayList = new CopyOnWriteArrayList();
            // One matrix snapshot, taken under the lock, is shared by every entry built in this
            // scan.
            Matrix matrixCopy = new Matrix(this.matrix);
            // 按颜色统计像素坐标之和与数量，用于计算各颜色区域的中心点
            HashMap<Object, Object> colorDistributions = new HashMap<Object, Object>();
            int i;
            // The scan is column by column, with one getPixel call per pixel, so the cost grows
            // with width times height.
            for (i = 0; i < this.currBitmap.getWidth(); i++) {
                for (int j = 0; j < this.currBitmap.getHeight(); j++) {
                    int pixel = this.currBitmap.getPixel(i, j);
                    // -1 is opaque white (0xFFFFFFFF), and those pixels are never counted toward
                    // any room.
                    if (pixel != -1)
                        if (colorDistributions.containsKey(Integer.valueOf(pixel))) {
                            ColorDistributionInfo colorDistributionInfo = (ColorDistributionInfo) colorDistributions.get(Integer.valueOf(pixel));
                            colorDistributionInfo.setX(colorDistributionInfo.getX() + i);
                            colorDistributionInfo.setY(colorDistributionInfo.getY() + j);
                            colorDistributionInfo.setNum(1 + colorDistributionInfo.getNum());
                        } else {
                            // The first pixel of a color starts its sums at its own coordinates
                            // with a count of 1.
                            colorDistributions.put(Integer.valueOf(pixel), new ColorDistributionInfo(i, j, 1));
                        }
                }
            }
            Iterator<Map.Entry<Object, Object>> iterator = colorDistributions.entrySet().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Map.Entry<Object, Object> entry = iterator.next();
                    // Each color is checked against rooms in map iteration order, and the first
                    // room whose normal or highlight color matches wins. A color that matches no
                    // room is dropped. A room color string that Color.parseColor cannot read
                    // throws out of the scan.
                    Iterator<String> roomIdIterator = roomInfo.keySet().iterator();
                    while (true) {
                        if (roomIdIterator.hasNext()) {
                            String str = roomIdIterator.next();
                            RoomColorInfo roomColorInfo = roomInfo.get(str);
                            if (((Integer) entry.getKey()).intValue() == Color.parseColor(roomColorInfo.getNormalColor()) || ((Integer) entry.getKey()).intValue() == Color.parseColor(roomColorInfo.getHighlightColor())) {
                                RoomPropertyInfo roomPropertyInfo = new RoomPropertyInfo();
                                roomPropertyInfo.setDefaultOrder(roomColorInfo.getDefaultOrder());
                                roomPropertyInfo.setRoomId(str);
                                roomPropertyInfo.setExtend(roomColorInfo.getExtend());
                                roomPropertyInfo.setMatrix(matrixCopy);
                                ColorDistributionInfo colorDistributionInfo = (ColorDistributionInfo) entry.getValue();
                                // The center is the mean pixel position. For example, pixels
                                // (10,20), (12,20) and (14,23) sum to (36,63) with count 3, which
                                // gives (12,21).
                                roomPropertyInfo.setLocation(new PointF(colorDistributionInfo.getX() / colorDistributionInfo.getNum(), colorDistributionInfo.getY() / colorDistributionInfo.getNum()));
                                roomPropertyInfo.setRoomProperty(roomColorInfo.getRoomProperty());
                                roomPropertyInfo.setRoomPropertyStyle(roomColorInfo.getRoomPropertyStyle());
                                roomPropertyInfo.setFoldable(roomColorInfo.isFoldable());
                                roomPropertyInfo.setRoomPropertyBgColor(roomColorInfo.getRoomPropertyBgColor());
                                roomPropertyInfo.setRoomPropertyTextColor(roomColorInfo.getRoomPropertyTextColor());
                                roomPropertyInfo.setRoomNameTextColor(roomColorInfo.getRoomNameTextColor());
                                roomPropertyInfo.setName(roomColorInfo.getName());
                                copyOnWriteArrayList.add(roomPropertyInfo);
                                break;
                            }
                            continue;
                        }
                        break;
                    }
                    continue;
                }
                // The new list is published before icons load, so readers may see entries whose
                // icons are not ready. isLoadIconCompleted reports that state.
                this.mRoomPropertyInfoList = copyOnWriteArrayList;
                // The view is refreshed only once icon loading reports finished, through
                // refreshView, which takes the lock again.
                this.propertyIconManager.loadIcon(copyOnWriteArrayList, this.context, new ILoadIconBitmap() {
                    @Override
                    public void onIconLoadFinish() {
                        RoomPropertyModel.this.refreshView();
                    }
                });
                return;
            }
        }
    }


    /**
     * An order above 0 means the room is pinned. Pinning appends the room after the current
     * maximum, and unpinning sets it to 0 and shifts higher orders down to close the gap. For
     * example, with A=1, B=2 and C=3, clicking B gives B=0 and C=2. Clicking B again gives B=3.
     */
    public void clickSplitEditOrder(String roomId) {
        synchronized (this.lock) {
            if (CollectionUtils.isEmpty(this.mRoomPropertyInfoList))
                return;
            int maxOrder = 0;
            RoomPropertyInfo currRoomPropertyInfo = null;
            // 拿到所有数据的排序，和当前的room数据
            Iterator<RoomPropertyInfo> iterator = this.mRoomPropertyInfoList.iterator();
            int curOrder;
            while (true) {
                if (iterator.hasNext()) {
                    RoomPropertyInfo roomPropertyInfo = iterator.next();
                    if (TextUtils.equals(roomPropertyInfo.getRoomId(), roomId))
                        currRoomPropertyInfo = roomPropertyInfo;
                    if (roomPropertyInfo.getDefaultOrder() > maxOrder)
                        maxOrder = roomPropertyInfo.getDefaultOrder();
                    continue;
                }
                // An unknown roomId, or an empty list, leaves all orders unchanged and skips the
                // refresh.
                if (currRoomPropertyInfo == null)
                    return;
                curOrder = currRoomPropertyInfo.getDefaultOrder();
                if (curOrder > 0) {
                    currRoomPropertyInfo.setDefaultOrder(0);
                    roomId = currRoomPropertyInfo.getRoomId();
                    if (!(this.preRoomInfo == null || !this.preRoomInfo.containsKey(roomId)))
                        this.preRoomInfo.get(roomId).setDefaultOrder(0);
                    for (RoomPropertyInfo roomPropertyInfo : this.mRoomPropertyInfoList) {
                        // maxOrder is reused here as a scratch value for each entry's order.
                        maxOrder = roomPropertyInfo.getDefaultOrder();
                        if (maxOrder > curOrder) {
                            maxOrder--;
                            roomPropertyInfo.setDefaultOrder(maxOrder);
                            roomId = roomPropertyInfo.getRoomId();
                            if (!(this.preRoomInfo == null || !this.preRoomInfo.containsKey(roomId)))
                                this.preRoomInfo.get(roomId).setDefaultOrder(maxOrder);
                        }
                    }
                } else {
                    // The unpinned room goes after every pinned room. If nothing is pinned, it
                    // becomes 1.
                    int stickOrder = maxOrder + 1;
                    currRoomPropertyInfo.setDefaultOrder(stickOrder);
                    roomId = currRoomPropertyInfo.getRoomId();
                    if (!(this.preRoomInfo == null || !this.preRoomInfo.containsKey(roomId)))
                        this.preRoomInfo.get(roomId).setDefaultOrder(stickOrder);
                }
                // The view refreshes while the lock is still held, so it sees the finished
                // reorder.
                iPropView.refresh();
                return;
            }

        }
    }

    /**
     * Returns 0 until the first scan completes.
     */
    public Long getBitmapLength() {
        return this.bitmapLength;
    }

    /**
     * Returns the live map itself, so callers see and share later order changes.
     */
    public HashMap<String, RoomColorInfo> getCurrentRoomInfo() {
        return this.preRoomInfo;
    }

    public String getMapId() {
        return this.mapId;
    }

    public CopyOnWriteArrayList<RoomPropertyInfo> getRoomPropertyBeanList() {
        return this.mRoomPropertyInfoList;
    }

    public boolean isLoadIconCompleted() {
        return this.propertyIconManager.loadFinish;
    }

    @Override
    public void onMapDataReached(String mapId) {
        // TextUtils.equals treats two nulls as equal, so while mapId is unset, events carrying a
        // null id still trigger a rescan.
        if (!TextUtils.equals(this.mapId, mapId))
            return;
        updateRoomPropertyInfo();
    }

    public void setBitMap(Bitmap bitmap) {
    }

    public void setInited() {
        this.isInit = true;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setMatrix(Matrix matrix) {
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        this.mMapBitmap = bitmap;
        // Each new bitmap triggers a full asynchronous rescan.
        updateRoomPropertyInfo();
    }

    public void updateRoomPropertyInfo() {
        // Each call queues a separate scan. Scans run one at a time on the lock, and whichever
        // finishes last sets mRoomPropertyInfoList.
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                RoomPropertyModel.this.setRoomProps();
            }
        });
    }
}
