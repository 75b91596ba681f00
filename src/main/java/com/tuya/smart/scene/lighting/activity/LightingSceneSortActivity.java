/*
 * Shows a room's scene groups so the user can reorder them, delete scenes or finish with a done
 * button, and hands each action to a LightingSceneSortPresenter built with this activity as its
 * view. onCreate sets the layout and toolbar, then calls initView before initData, because
 * initData needs the recycler and empty layout that initView looks up. Deleting runs in steps: the
 * list adapter calls onDelete, the presenter's checkBind follows, the showBindDialog or
 * showUnBindDialog callback asks the user to confirm, confirming calls deleteScene, and updateData
 * then removes the bean from the list. The done button sends a UI update event and closes the
 * screen.
 */
package com.tuya.smart.scene.lighting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneItemSortAdapter;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSortAdapter;
import com.tuya.smart.scene.lighting.presenter.LightingSceneSortPresenter;
import com.tuya.smart.scene.lighting.view.ILightingSceneSortView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.DensityUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;

import java.util.List;

@Deprecated
public class LightingSceneSortActivity extends BaseActivity implements LightingSceneSortAdapter.LightingSortListener, ILightingSceneSortView, View.OnClickListener {
    /**
     * View references found in initView, the presenter and list adapter created in initData, and
     * the room id read from the launching intent.
     */
    private RecyclerView mRecycler_view;
    private LightingSceneSortPresenter mPresenter;
    private LightingSceneSortAdapter mLightingSceneSortAdapter;
    private long mRoomId;
    private View mBtn_done,mRl_empty;

    /**
     * Needs initView to have run first: it sets the adapter and decoration on mRecycler_view and
     * may reveal mRl_empty.
     */
    private void initData() {
        // Falls back to 0 when the intent has no "roomId" extra.
        mRoomId = getIntent().getLongExtra("roomId", 0);
        mPresenter = new LightingSceneSortPresenter(this,this);
        List<RoomSceneBean> mRoomSceneBeans = mPresenter.getRoomSceneBean();
        // With no groups the empty layout is shown and the method returns early, so no adapter or
        // decoration is attached to the recycler.
        if(mRoomSceneBeans.isEmpty()){
            mRl_empty.setVisibility(View.VISIBLE);
            return;
        }
        mLightingSceneSortAdapter = new LightingSceneSortAdapter(LightingSceneSortActivity.this);
        mLightingSceneSortAdapter.setLightingSortListener(LightingSceneSortActivity.this);
        mRecycler_view.setAdapter(mLightingSceneSortAdapter);
        mLightingSceneSortAdapter.setData(mRoomSceneBeans, mRoomId);
        // Both spacing values are given in dp and converted to pixels for the current screen
        // density before reaching the decoration.
        mRecycler_view.addItemDecoration(new LightingSceneSortAdapter.LightingSceneSortDecoration(LightingSceneSortActivity.this, DensityUtil.dip2px(LightingSceneSortActivity.this,12), DensityUtil.dip2px(LightingSceneSortActivity.this,10)));
    }

    private void initView() {
        setTitle(R.string.ty_light_scene_manage_nav_title);
        mRecycler_view =  findViewById(R.id.recycler_view);
        mRecycler_view.setLayoutManager(new LinearLayoutManager(this));
        mBtn_done = findViewById(R.id.btn_done);
        mBtn_done.setOnClickListener(this);
        mRl_empty = findViewById(R.id.rl_empty);
        // A one-shot layout listener that removes itself on the first global layout. It then posts
        // a scroll to position 0 with a 1 ms delay, so the scroll runs after that layout pass and
        // the list opens at its first item.
        mRecycler_view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRecycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mRecycler_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecycler_view.scrollToPosition(0);
                            }
                        }, 1);
                    }
                });
    }

    @Override
    protected String getPageName() {
        return LightingSceneSortActivity.class.getName();
    }

    @Override
    public void onClick(View v) {
        // Only the done button registers this listener, so any click sends the UI update request
        // and then closes the screen.
        EventSender.sendUIUpdateRequest();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_lighting_activity_sort_scene);
        // Tints the system bar with the app background colour so it blends with the page.
        CommonUtil.initSystemBarColor(this, ContextCompat.getColor(this,R.color.uispecs_lighting_app_bg_color),true,false);
        initToolbar();
        setToolBarColor(Color.WHITE);
        initView();
        initData();
    }

    @Override
    public void onDelete(LightSmartSceneBean code, LightingSceneItemSortAdapter adapter) {
        // A null bean is ignored, so the presenter is never asked to check a missing scene.
        if (code != null) {
            mPresenter.checkBind(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tells the presenter to clean up if initData got as far as creating it.
        if(mPresenter!=null)
            mPresenter.onDestroy();
    }

    @Override
    public void onSort(RoomSceneBean bean) {
        // Passes the reordered room group to the presenter.
        mPresenter.sortScene(bean);
    }
    @Override
    public void onSwitch() {
        // Redraws the whole list, because the change may affect any row.
        mLightingSceneSortAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBindDialog(LightSmartSceneBean code) {
        // Confirmation for a scene that needs the extra detail text; only the confirm handler
        // deletes anything.
        FamilyThemeDialogUtils.newBlackInstance().showConfirmAndCancelDialog(LightingSceneSortActivity.this, getString(R.string.ty_light_scene_manage_delete_tips),
                getString(R.string.ty_light_scene_manage_delete_scene_tips_detail), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        mPresenter.deleteScene(code);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void showUnBindDialog(LightSmartSceneBean sceneBean) {
        // The same confirmation as showBindDialog, but with an empty detail message.
        FamilyThemeDialogUtils.newBlackInstance().showConfirmAndCancelDialog(LightingSceneSortActivity.this, getString(R.string.ty_light_scene_manage_delete_tips), "", new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                mPresenter.deleteScene(sceneBean);
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    @Override
    public void updateData(LightSmartSceneBean bean) {
        // Removes the deleted scene from the adapter and refreshes every row. Once the last scene
        // is gone, the empty layout is shown.
        mLightingSceneSortAdapter.rmSmartBean(bean);
        mLightingSceneSortAdapter.notifyDataSetChanged();
        if(mLightingSceneSortAdapter.getData().isEmpty()){
            mRl_empty.setVisibility(View.VISIBLE);
        }

    }

}
