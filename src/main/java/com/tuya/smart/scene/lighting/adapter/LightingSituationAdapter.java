/*
 * Shows a list of lighting situations, each an icon with a name, and keeps a single selection in a
 * map from situation id to selected flag. The dp code passed to the constructor chooses the row
 * layout: scene_data rows show a static image through Fresco, and any other code uses a looping
 * Lottie animation loaded from the icon URL. Selection is cleared by rmSelect, set from outside by
 * setMap, or moved by a tap, which also notifies OnSituationItemClickListener. Despite their
 * names, originalPosition and currentPosition hold the situation ids that were selected before and
 * after the last change, with -1 meaning none.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.lighting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingSituationAdapter extends RecyclerView.Adapter<LightingSituationAdapter.SituaitonViewHolder> {
    public static final String SITUATION_TYPE_SCENE = "scene_data";
    public static final String SITUATION_TYPE_SCENELIST = "scene_select";
    public static final String SITUATION_TYPE_DREAMLIGHT = "dreamlight_scene_mode";
    private List<TuyaLightSceneSituationDataBean> beans;
    private Map<Long, Boolean> map = new HashMap<>();
    /**
     * Id of the previously selected situation, used to redraw that row when the selection moves
     * away from it.
     */
    private Long originalPosition = (long) -1;
    private Long currentPosition = (long) -1;
    private Context mContext;
    private String sceneDpCode;
    private OnSituationItemClickListener onSituationItemClickListener;

    public LightingSituationAdapter(Context context, TuyaLightSceneSituationBean tuyaLightSceneSituationBean) {
        mContext = context;
        sceneDpCode = tuyaLightSceneSituationBean.getDpCode();
        // The constructor copies the list, and every situation starts unselected.
        beans = new ArrayList<>(tuyaLightSceneSituationBean.getData());
        for (TuyaLightSceneSituationDataBean item : beans) {
            map.put(item.getSituationId(), false);
        }
        originalPosition = (long) -1;
        currentPosition = (long) -1;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Clears every selection flag and both markers, then redraws all rows.
     */
    public void rmSelect() {
        for (Long key : map.keySet()) {
            map.put(key, false);
        }
        originalPosition = (long) -1;
        currentPosition = (long) -1;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list itself and adds each situation id as unselected. Both markers are
     * reset.
     */
    public void setData(List<TuyaLightSceneSituationDataBean> tuyaLightSceneSituationDataBean) {
        beans = tuyaLightSceneSituationDataBean;
        for (TuyaLightSceneSituationDataBean item : beans) {
            map.put(item.getSituationId(), false);
        }
        originalPosition = (long) -1;
        currentPosition = (long) -1;
        notifyDataSetChanged();
    }

    /**
     * Clears everything first so the given id ends up as the only selected one. Both markers are
     * set to it, so the next tap treats it as the previous selection.
     */
    public void setMap(Long situationId, boolean selectet) {
        rmSelect();
        map.put(situationId, selectet);
        originalPosition = situationId;
        currentPosition = situationId;
        notifyDataSetChanged();
    }

    public void setOnSituationItemClickListener(OnSituationItemClickListener onSituationItemClickListener) {
        this.onSituationItemClickListener = onSituationItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SituaitonViewHolder situaitonViewHolder, int i) {
        situaitonViewHolder.update(beans.get(i));
    }

    @NonNull
    @Override
    public SituaitonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The same dp code is read in the holder constructor to decide which views exist, so the
        // layout and the bound views always match.
        return new SituaitonViewHolder(View.inflate(mContext, sceneDpCode.equals(SITUATION_TYPE_SCENE) ? R.layout.scene_lighting_item_situation : R.layout.scene_lighting_item_situation_dreamlight, null));
    }

    public interface OnSituationItemClickListener {
        void onItemClick(int position, TuyaLightSceneSituationDataBean tuyaLightSceneSituationDataBean);
    }

    public class SituaitonViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_situation;
        LottieAnimationView sdv_situation_anim;
        ImageView sdv_situation_bg;
        TextView tv_situation;


        public SituaitonViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only one icon view is looked up, so for a given adapter exactly one of sdv_situation
            // and sdv_situation_anim is non-null.
            if (!SITUATION_TYPE_SCENE.equals(sceneDpCode)) {
                sdv_situation_anim = itemView.findViewById(R.id.sdv_situation_anim);
                sdv_situation_anim.setRepeatCount(ValueAnimator.INFINITE);
                sdv_situation_anim.setFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable result) {
                        L.e("LottieAnimationView", "LottieAnimationView load failure");
                    }
                });
            } else {
                sdv_situation = itemView.findViewById(R.id.sdv_situation);
            }
            sdv_situation_bg = itemView.findViewById(R.id.sdv_situation_bg);
            tv_situation = itemView.findViewById(R.id.tv_situation);
            itemView.setOnClickListener(clickListener);
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in update, so it is the bean bound to the tapped row.
                TuyaLightSceneSituationDataBean bean = (TuyaLightSceneSituationDataBean) v.getTag();

                for (Long key : map.keySet()) {
                    map.put(key, false);
                }

                map.put(bean.getSituationId(), true);
                // The old current id becomes the previous one, so the rows for both can be redrawn
                // below.
                originalPosition = currentPosition;
                currentPosition = bean.getSituationId();

                // The map is updated even without a listener, but the rows are redrawn only when a
                // listener is set.
                if (onSituationItemClickListener != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        TuyaLightSceneSituationDataBean item = beans.get(i);
                        if (originalPosition != -1 && originalPosition.longValue() == item.getSituationId()) {
                            notifyItemChanged(i);
                        }

                        if (currentPosition != -1) {
                            if (currentPosition != originalPosition && currentPosition.longValue() == item.getSituationId()) {
                                notifyItemChanged(i);
                            }
                        }

                    }
                    // getAdapterPosition gives the row's position at the time of the tap, which
                    // may differ from the position it had when it was bound.
                    onSituationItemClickListener.onItemClick(getAdapterPosition(), bean);
                }
            }
        };

        public void update(TuyaLightSceneSituationDataBean dataBean) {
            // An id that is not in the map is shown as unselected.
            Boolean isSelected = map.get(dataBean.getSituationId());
            if (isSelected == null) {
                isSelected = false;
            }
            if (isSelected) {
                if (sceneDpCode.equals(SITUATION_TYPE_SCENE)) {
                    sdv_situation_bg.setVisibility(View.VISIBLE);
                } else {
                    sdv_situation_bg.setImageResource(R.drawable.scene_lighting_circle_12);
                }
                tv_situation.setTextColor(mContext.getResources().getColor(R.color.uispecs_lighting_main_color));
            } else {
                if (sceneDpCode.equals(SITUATION_TYPE_SCENE)) {
                    sdv_situation_bg.setVisibility(View.GONE);
                } else {
                    sdv_situation_bg.setImageResource(R.drawable.scene_lighting_circle_12_unselected);
                }
                tv_situation.setTextColor(mContext.getResources().getColor(R.color.ty_theme_color_b3_n1));
            }

            // The icon view is chosen by the item's own dp code. An unknown code falls back to
            // whichever icon view this adapter created.
            if (SITUATION_TYPE_SCENE.equals(dataBean.getDpCode())) {
                sdv_situation.setImageURI(Uri.parse(dataBean.getIcon()));
            } else if (SITUATION_TYPE_DREAMLIGHT.equals(dataBean.getDpCode())
                    || SITUATION_TYPE_SCENELIST.equals(dataBean.getDpCode())) {
                // The situation id is passed as the cache key, so rows that show the same
                // situation reuse the loaded animation.
                sdv_situation_anim.setAnimationFromUrl(dataBean.getIcon(), String.valueOf(dataBean.getSituationId()));
                sdv_situation_anim.playAnimation();
            } else if (sdv_situation != null) {
                sdv_situation.setImageURI(Uri.parse(dataBean.getIcon()));
            } else {
                sdv_situation_anim.setAnimationFromUrl(dataBean.getIcon(), String.valueOf(dataBean.getSituationId()));
                sdv_situation_anim.playAnimation();
            }

            tv_situation.setText(dataBean.getName());
            // The tag lets the shared click listener find this row's bean.
            itemView.setTag(dataBean);
        }
    }
}
