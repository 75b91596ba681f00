/*
 * Gathers the image URLs of room properties typed "uri", downloads each through the Fresco image
 * pipeline, scales every result to a fixed height and stores it by URL in iconMap. loadIcon drives
 * the work: it extracts the URLs, then skips the load if a previous one is still running or the
 * URL list matches the last one. Otherwise it starts one request per URL on an io thread and waits
 * on a latch that the success and failure callbacks count down. The listener's onIconLoadFinish is
 * called once the latch reaches zero, or at once when there is nothing to load.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * @Description Icon图标遍历、请求下载
 */
public class PropertyIconManager{

    /**
     * Scaled bitmaps keyed by source URL; the Fresco callbacks write entries while holding a lock
     * on this map.
     */
    public HashMap<String,Bitmap> iconMap=new HashMap<>();
    /**
     * Read on the caller's thread and written on the io thread, which is why it is volatile; false
     * while a batch is downloading.
     */
    public volatile boolean loadFinish=true;

    /**
     * Target height in pixels for every cached icon; the width scales by the same factor.
     */
    public static float defaultIconHeight= 50;

    /**
     * URL list of the last started load, compared against each new list to skip repeated
     * downloads.
     */
    private List<String> iconUrls;

    /**
     * Created once per load with one count per URL; each callback call counts it down.
     */
    private CountDownLatch downloadNum;

    private void createRequest(final String url, Context context, final ILoadIconBitmap listener){

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if(dataSource.isFinished() && bitmap!=null){
                    dataSource.close();
                    // Uniform scale to defaultIconHeight: a source 100 wide and 200 high gives
                    // scale 0.25 and an icon 25 wide and 50 high.
                    float scale= (float) defaultIconHeight / (float)bitmap.getHeight();
                    Matrix matrix=new Matrix();
                    matrix.postScale(scale,scale);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    synchronized (iconMap) {
                        iconMap.put(url,newBitmap);
                    }
                }
                // Counted down even when no bitmap was stored, so a null or unfinished result
                // still releases the waiting thread.
                downloadNum.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(dataSource!=null){
                    dataSource.close();
                }
                downloadNum.countDown();
            }
        };

        // CallerThreadExecutor runs the callbacks directly on the thread that delivers the result.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Keeps first-seen order and drops duplicates by value; because isDiffList compares position
     * by position, the same URLs in another order count as a change.
     */
    private List<String> getAllIconUrl(List<RoomPropertyInfo> data){
        List<String> urlList=new ArrayList<>();
        for(RoomPropertyInfo roomPropertyInfo: data){
            List<RoomPropertyPanelBean.RoomPropertyBean> beanList = roomPropertyInfo.getRoomProperty();
            if(CollectionUtils.isEmpty(beanList)){
                continue;
            }
            for(RoomPropertyPanelBean.RoomPropertyBean propertyBean:beanList){
                if(TextUtils.equals(propertyBean.getPropertyType(),"uri") && !urlList.contains(propertyBean.getValue())){
                    urlList.add(propertyBean.getValue());
                }
            }
        }
        return urlList;
    }

    /**
     * 判断两个列表的是否一致
     *
     * @param list1
     * @param list2
     * @return true：不一致，false：一致
     */
    private boolean isDiffList(List<String> list1, List<String> list2) {
        // Returns true when one list is null or empty and the other is not; two non-null empty
        // lists fall through and compare as equal.
        if (CollectionUtils.isEmpty(list1)
                && !CollectionUtils.isEmpty(list2)) {
            return true;
        }

        if (CollectionUtils.isEmpty(list2)
                && !CollectionUtils.isEmpty(list1)) {
            return true;
        }

        if (list1.size() != list2.size()) {
            return true;
        }

        for (int i = 0; i < list1.size(); i++) {
            String url1 = list1.get(i);
            String url2 = list2.get(i);
            if (!TextUtils.equals(url1, url2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载房间属性图标
     *
     * @param data 数据
     */
    public void loadIcon(final List<RoomPropertyInfo> data, final Context context, final ILoadIconBitmap listener){
        if(CollectionUtils.isEmpty(data)){
            listener.onIconLoadFinish();
            return;
        }
        final List<String> iconUrls=getAllIconUrl(data);
        if(CollectionUtils.isEmpty(iconUrls)){
            listener.onIconLoadFinish();
            return;
        }

        /**
         * 在图标加载过程中，不做任何操作
         */
        if(!loadFinish){
            // A call made while a load is running returns without calling the listener.
            return;
        }

        /**
         * 如果新的数据的图标跟缓存数据一致，不做任何操作
         */
         if(!isDiffList(PropertyIconManager.this.iconUrls,iconUrls)){
             listener.onIconLoadFinish();
             return;
         }

        // Stored before the download starts, so a later call with the same URLs finishes at once
        // without refetching, even if some requests of this load failed.
        PropertyIconManager.this.iconUrls = iconUrls;

        loadFinish=false;

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // Built on the io thread before any request of this batch is created, so that
                // batch's callbacks count down this latch.
                downloadNum=new CountDownLatch(iconUrls.size());

                for(final String iconUrl:iconUrls){
                    createRequest(iconUrl,context,listener);
                }

                try {
                    // Blocks the io thread until every request has reported success or failure; on
                    // interruption the flag is still reset and the listener is still notified.
                    downloadNum.await();
                    loadFinish=true;
                    listener.onIconLoadFinish();
                } catch (InterruptedException e) {
                    loadFinish=true;
                    listener.onIconLoadFinish();
                }
            }
        });
    }
}
