/*
 * Shows one situation group as a selectable grid and turns a tap into a preview. The group comes
 * from the "situation" argument, and its dp code picks the grid: three columns with vertical gaps,
 * or two columns with gaps on every side. A tap stores the selection and wraps it in a non-saving
 * preview model. That model is posted to the SDK event bus, reported to the panel listener, and
 * handed to the activity-scoped view model. Callers can preset or clear the selection and swap the
 * data through the public methods.
 */
package com.tuya.smart.scene.lighting.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.light.scene.view.viewmodel.LightSceneCreateVM;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSituationAdapter;
import com.tuya.smart.scene.lighting.model.LightingPreviewModel;
import com.tuya.smart.scene.lighting.view.LightSituationPanel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DensityUtil;

public class LightingSituationFragment extends Fragment {

    private RecyclerView mRcv_situation;
    private TuyaLightSceneSituationBean mSituation;
    private LightingSituationAdapter mSituationAdapter;
    private LightSituationPanel.PanelListener mListener;
    private TuyaLightSceneSituationDataBean mSelectDataBean;
    private LightSceneCreateVM viewModel;

    private void initData() {
        // The arguments must hold a "situation" bean with a dp code, or the lines below throw.
        mSituation = (TuyaLightSceneSituationBean) getArguments().getSerializable("situation");

        if (mSituation.getDpCode().equals(LightingSituationAdapter.SITUATION_TYPE_SCENE)) {
            mRcv_situation.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // Scene groups use 3 columns, with 15dp in pixels above and below each cell, so rows
            // sit 30dp apart.
            mRcv_situation.addItemDecoration(new SituaitonDecoration(getActivity(), DensityUtil.dip2px(getActivity(), 15)));
        } else {
            mRcv_situation.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // Other groups use 2 columns, with 6dp on every side of each cell, giving 12dp between
            // neighbours and 6dp at the outer edges.
            mRcv_situation.addItemDecoration(new SituaitonDreamDecoration(getActivity(), DensityUtil.dip2px(getActivity(), 6)));
        }

        mSituationAdapter = new LightingSituationAdapter(getActivity(), mSituation);
        // Reapplies a selection that setCurrentSituationData stored before the view existed.
        if (mSelectDataBean != null) {
            mSituationAdapter.setMap(mSelectDataBean.getSituationId(), true);
        }
        mSituationAdapter.setOnSituationItemClickListener(new LightingSituationAdapter.OnSituationItemClickListener() {
            @Override
            public void onItemClick(int type, TuyaLightSceneSituationDataBean data) {
                // 点击情景进行预览
                mSelectDataBean = data;
                // needSave false marks this as a preview only; the same model object goes to the
                // event bus, then the listener, then the view model.
                LightingPreviewModel model = new LightingPreviewModel();
                model.setDataBean(data);
                model.setNeedSave(false);
                TuyaSdk.getEventBus().post(model);
                if (mListener != null) {
                    mListener.onSave();
                }
                if (viewModel != null) {
                    viewModel.previewFunctions(model);
                }
            }
        });
        mRcv_situation.setAdapter(mSituationAdapter);
    }

    private void initView() {
        // Must run before initData, which configures this RecyclerView.
        mRcv_situation = (RecyclerView) mView.findViewById(R.id.rcv_situation);
    }

    private View mView;

    public TuyaLightSceneSituationDataBean getSelectDataBean() {
        return mSelectDataBean;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Scoped to the activity, so the host and any sibling fragment asking for
            // LightSceneCreateVM get this same instance.
            viewModel = new ViewModelProvider(getActivity()).get(LightSceneCreateVM.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.scene_lighting_fragment_situation, null);
        initView();
        initData();
        return mView;
    }

    public void rmSelect() {
        // Needs onCreateView to have run; before that the adapter is null.
        mSituationAdapter.rmSelect();
    }

    /**
     * Selects the first bean whose id matches or whose name equals the given one and returns true,
     * or returns false if none match. Example: given id 7 named "Read", a bean with id 3 and name
     * "Read" is picked by name. situationBean is used only when no group is set yet. If the view
     * does not exist yet, initData applies the stored selection later.
     */
    public boolean setCurrentSituationData(TuyaLightSceneSituationDataBean dataBean, TuyaLightSceneSituationBean situationBean) {
        if (mSituation == null) {
            mSituation = situationBean;
        }

        for (TuyaLightSceneSituationDataBean bean : mSituation.getData()) {
            if (bean.getSituationId() == dataBean.getSituationId() || TextUtils.equals(bean.getName(), dataBean.getName())) {
                mSelectDataBean = bean;
                if (mSituationAdapter != null) {
                    mSituationAdapter.setMap(bean.getSituationId(), true);
                }
                return true;
            }
        }
        return false;
    }

    public void setListener(LightSituationPanel.PanelListener listener) {
        this.mListener = listener;
    }

    public void setSituation(TuyaLightSceneSituationBean situation) {
        if (situation != null) {
            mSituation = situation;
            // Needs the adapter, so call only after onCreateView; a null situation is ignored.
            mSituationAdapter.setData(situation.getData());
        }
    }

    public static class SituaitonDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SituaitonDecoration(Context mContext, int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only vertical offsets are set; left and right keep what the base call produced.
            outRect.top = outRect.bottom = spacing;
        }
    }

    public static class SituaitonDreamDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SituaitonDreamDecoration(Context mContext, int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
