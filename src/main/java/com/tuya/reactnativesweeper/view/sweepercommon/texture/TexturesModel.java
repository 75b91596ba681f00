/*
 * Holds the texture list for a map, loads its bitmaps and tells the texture view when to attach
 * them. The constructor registers with the map-state manager singleton, so each map-data arrival
 * calls onMapDataReached. That call refreshes unless drawing mode was set through setDraw.
 * setTextureDatas either refreshes at once for an empty list, or hands the URLs to
 * TextureBitmapManager and refreshes when loading ends. All refreshes go through refreshView,
 * which calls attachTexture under a shared lock.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;

import com.tuya.reactnativesweeper.bean.TextureData;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：纹理model
 */
public class TexturesModel implements SweeperMapStateManager.LaserMapRefreshListener {

    private Context context;
    private ITextureView iTextureView;

    private String mapId; //地图id
    public List<TextureData> textureDatas;
    public TextureBitmapManager textureBitmapManager;
    /**
     * Guards attachTexture so calls from the map callback and the load callback run one at a time.
     */
    private Object lock = new Object();

    private boolean isDraw = false; //是否是绘制状态

    public TexturesModel(Context context, ITextureView iTextureView) {
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
        textureBitmapManager = new TextureBitmapManager();
        this.context = context;
        this.iTextureView = iTextureView;
    }

    public boolean isEmptyTexture() {
        return textureDatas == null || textureDatas.size() == 0;
    }

    public boolean isLoadTextureCompleted() {
        // Reads the manager's loadFinish flag, which is separate from whether textureDatas is
        // empty.
        return textureBitmapManager.loadFinish;
    }

    @Override
    public void onMapDataReached(String id) {
        // While drawing mode is on, map-data arrivals do not re-attach textures.
        if (!isDraw) {
            refreshView();
        }
    }

    /**
     * 刷新界面
     */
    public void refreshView() {
        synchronized (lock) {
            iTextureView.attachTexture();
        }
    }

    public void setDraw(boolean draw) {
        this.isDraw = draw;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /**
     * 设置texture数据
     */
    public void setTextureDatas(List<TextureData> textureDatas) {
        this.textureDatas = textureDatas;
        // Null and empty lists skip loading and refresh right away, since no load callback would
        // come for them.
        if (textureDatas == null || textureDatas.size() == 0) {
            refreshView();
            return;
        }
        // URLs are gathered in list order. For example, two TextureData entries give a two-element
        // URL list for the manager.
        List<String> urls = new ArrayList<>();
        for (TextureData textureData : textureDatas) {
            urls.add(textureData.getUrl());
        }
        textureBitmapManager.loadTextureBitmap(urls, context, new TextureBitmapManager.ILoadTextureBitmap() {
            @Override
            public void onTextureLoadFinish() {
                // Refreshes once the manager reports that loading has finished.
                refreshView();
            }
        });
    }
}
