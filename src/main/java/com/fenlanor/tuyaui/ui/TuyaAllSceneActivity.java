/*
 * Shows all scenes of a home in a two-column grid built from the static list
 * TuyaFagment.mDataSceneAll, with each scene wrapped in a SceneEdit that carries an edit flag.
 * Tapping a card runs the scene through the Tuya SDK and then shows a DialogExecuteScene. In edit
 * mode, each card's corner icon opens a delete confirmation. Deleting a scene, or a successful
 * edit, only posts EventBus code 19004. The grid is rebuilt from the static source when code 19005
 * arrives.
 */
package com.fenlanor.tuyaui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ProgressUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.tuyaui.R;
import com.fenlanor.tuyaui.beans.SceneEdit;
import com.fenlanor.tuyaui.dialog.DialogExecuteScene;
import com.fenlanor.tuyaui.views.RoundImageView;
import com.fenlanor.tuyaui.views.SceneItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuyaAllSceneActivity extends BaseTitleActivity implements View.OnClickListener {

    private RecyclerView mRyScene;
    /**
     * Toggled only by the toolbar button and copied into every SceneEdit by formatSceneBeans,
     * which is the flag convert reads for each row.
     */
    private boolean isEdit;
    protected CommonAdapter mAdapterScene;
    private TextView mTvTuyaSceneAdd;
    private static final int ADD_SCENE_REQUEST_CODE = 1001; //场景添加
    private static final int EDIT_SCENE_REQUEST_CODE = 1002;//场景编辑
    private ITuyaSceneBusinessService iTuyaSceneBusinessService;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<SceneEdit> mDataScene = new ArrayList<>();
    /**
     * Read from the "home_id" extra, defaulting to 0 when absent, and forwarded to the scene
     * editor and the add-scene screen.
     */
    private long homeId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuya_all_scene);
        setTitle("全部场景");
        // Order matters: flip the flag, relabel the button, rebuild every wrapper with the new
        // flag, then notify so each card redraws its corner icon. mAdapterScene is only assigned
        // in initRecycleViewScene, so this listener relies on initData having run.
        setRightText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                if (isEdit) {
                    setRightText("保存");
                } else {
                    setRightText("编辑");
                }
                formatSceneBeans(isEdit);
                mAdapterScene.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        mRyScene = findViewById(R.id.ry_scene);
        mTvTuyaSceneAdd = findViewById(R.id.tv_scene_add);
        mTvTuyaSceneAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        iTuyaSceneBusinessService = MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());
        homeId = getIntent().getLongExtra("home_id", 0);
        Log.e("TuyaAllSceneActivity", " homeId : " + homeId + " : " + ITuyaSceneBusinessService.class.getName());
        // The list is filled before the adapter is built, so the first layout already holds every
        // scene in non-edit form.
        formatSceneBeans(false);
        initRecycleViewScene();
    }

    /**
     * Creates one SceneEdit per stored scene with the given flag, and a null or empty source
     * leaves the list empty. For example, three scenes with edit=true give three wrappers whose
     * isEdit() is true.
     */
    private void formatSceneBeans(boolean edit) {
        mDataScene.clear();
        if (TuyaFagment.mDataSceneAll != null && TuyaFagment.mDataSceneAll.size() > 0) {
            int size = TuyaFagment.mDataSceneAll.size();
            for (int i = 0; i < size; i++) {
                mDataScene.add(new SceneEdit(edit, TuyaFagment.mDataSceneAll.get(i)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return under EDIT_SCENE_REQUEST_CODE posts 19004, and any other result
        // posts nothing.
        if (requestCode == EDIT_SCENE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventBusBean(0, 19004, ""));
        }
    }

    private void initRecycleViewScene() {
        mRyScene.setLayoutManager(new GridLayoutManager(this, 2));
        mRyScene.addItemDecoration(new SceneItemDecoration());
        mAdapterScene = new CommonAdapter<SceneEdit>(this, R.layout.tuya_scene_all_item, mDataScene) {
            @Override
            protected void convert(ViewHolder holder, SceneEdit sceneBean, int position) {
                ImageView imgBg = holder.getView(R.id.img_scene_bg);
                RoundImageView imgBg2 = holder.getView(R.id.img_scene_bg2);
                ImageView imgLogo = holder.getView(R.id.img_logo);
                holder.setText(R.id.tv_scene, sceneBean.getName());
                // Defaults to 0 when a scene has no action list, so the label reads "0个任务" instead
                // of failing.
                int size = 0;
                if (sceneBean.getActions() != null) {
                    size = sceneBean.getActions().size();
                    // The add prompt is hidden once any bound scene has at least one action, and
                    // nothing in this class shows it again.
                    if (size > 0) {
                        mTvTuyaSceneAdd.setVisibility(View.GONE);
                    }
                }
                holder.setText(R.id.tv_scene_count, size + "个任务");
                GlideLoader.loadUrl(sceneBean.getCoverIcon(), imgLogo);
                GlideLoader.loadUrlRounded(7, sceneBean.getBackground(), imgBg);

                // getImgColor turns "FF8800" into "#FF8800" and empty or odd-length values into
                // black. The tint is then drawn at 30% opacity over the background image.
                imgBg2.setColorFilter(Color.parseColor(getImgColor(sceneBean.getDisplayColor())));
                imgBg2.setAlpha(0.3f);
                ImageView imgRight = holder.getView(R.id.img_right);
                // In edit mode the corner shows a delete icon without a background. Otherwise it
                // gets the edit icon on a grey circle but is set GONE.
                if (sceneBean.isEdit()) {
                    imgRight.setBackgroundResource(0);
                    imgRight.setImageResource(R.drawable.ty_icon_scene_delete);
                    imgRight.setVisibility(View.VISIBLE);
                } else {
                    imgRight.setBackgroundResource(R.drawable.shape_cicle_gray);
                    imgRight.setImageResource(R.drawable.ty_icon_scene_edit);
                    imgRight.setVisibility(View.GONE);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeScene(sceneBean);
                    }
                });
                // The action follows the row's own flag: a delete confirmation in edit mode, and
                // the scene editor otherwise.
                holder.setOnClickListener(R.id.img_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sceneBean.isEdit()) {
                            showDeleteSceneDialog(sceneBean);
                        } else {
                            editScene(sceneBean);
                        }
                    }
                });
            }
        };
        mRyScene.setAdapter(mAdapterScene);
    }

    private void editScene(SceneBean sceneBean) {
        // Passes EDIT_SCENE_REQUEST_CODE, which is the code onActivityResult checks.
        iTuyaSceneBusinessService.editScene(this, homeId, sceneBean, EDIT_SCENE_REQUEST_CODE);
    }

    /**
     * A 7-character value is returned unchanged, a 6-character one gains a leading '#', and null,
     * empty or any other length yields "#000000".
     */
    private String getImgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            if (color.length() == 6) {
                color = "#" + color;
            } else if (color.length() == 7) {
                // already in "#RRGGBB" form
            } else {
                color = "#000000";
            }
        } else {
            color = "#000000";
        }
        return color;
    }

    private void executeScene(SceneEdit sceneBean) {
        // The spinner is hidden in both callbacks, and on success the result dialog opens only
        // after it is hidden.
        ProgressUtil.showLoading(mContext, "");
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.show("执行失败 " + error);
                ProgressUtil.hideLoading();
            }

            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                showExecuteScene(sceneBean);
            }
        });
    }

    /**
     * mDataScene is not changed here; the grid updates only when a later 19005 event triggers a
     * rebuild.
     */
    private void deleteScene(SceneEdit sceneBean) {
        ProgressUtil.showLoading(mContext, "");
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.show("删除失败 " + error);
                ProgressUtil.hideLoading();
            }

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventBusBean(0, 19004, ""));
                ProgressUtil.hideLoading();
            }
        });
    }


    private void showDeleteSceneDialog(SceneEdit sceneBean) {
        DialogTitleAndMes dialogRemove = new DialogTitleAndMes(this);
        dialogRemove.setTitleAndMessage("删除设备", "确定要删除 " + sceneBean.getName());
        dialogRemove.setCallback(new DialogTitleAndMes.DialogDetCallback() {
            @Override
            public void confirm() {
                deleteScene(sceneBean);
                dialogRemove.dismiss();
            }
        });
        dialogRemove.showDialog();
    }

    private void showExecuteScene(SceneEdit sceneBean) {
        DialogExecuteScene dialogExecuteScene = new DialogExecuteScene(this, sceneBean);
        dialogExecuteScene.showDialog(sceneBean.getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scene_add) {
            // Started without requesting a result, so returning from it never reaches
            // onActivityResult.
            Intent intent = new Intent(TuyaAllSceneActivity.this, TuyaAddSceneActivity.class);
            intent.putExtra("home_id", homeId);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean osItem) {
        // The list is rebuilt in non-edit form, and the screen closes rather than showing an empty
        // grid when no scenes remain.
        if (osItem.getCode() == 19005) {
            formatSceneBeans(false);
            if (mDataScene.size() == 0) {
                finish();
            } else {
                mAdapterScene.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
