/*
 * Shows key groups as rows, each either an underlined apply link for group type 3 or a titled
 * single-column list of entries using the item_all_lift cell layout. Each entry gets style 1, 2 or
 * 3 from the group type, key_type and gate_type, which sets its label and background. Taps come
 * from separate up and down image buttons rather than the whole cell; both send the same
 * onKeyClick arguments, and only the clicked view passed as v differs. The selectMode flag and the
 * keys list decide which entries accept taps, and setSelectMode rebinds every row.
 */
package com.fenlanor.openui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.beans.AllKeysGateList;
import com.fenlanor.mclient.client.beans.DoorKeyInfo;
import com.fenlanor.openui.views.CustomCircleProgressBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllLiftAdapter extends CommonAdapter<AllKeysGateList> {

    private Context context;
    /**
     * Read while binding, for the enabled flag and check icon, and again inside both button
     * handlers.
     */
    private boolean selectMode = false;
    List<AllKeysGateList> groups = new ArrayList<>();
    /**
     * Uids in this list make an entry non-selectable while select mode is on.
     */
    List<DoorKeyInfo> keys = new ArrayList<>();
    /**
     * Read only when a button is tapped, so a listener assigned after binding still takes effect.
     */
    private AllLiftAdapter.OnViewClickListener listener;

    public AllLiftAdapter(Context context, List<AllKeysGateList> datas, List<DoorKeyInfo> keys) {
        super(context, R.layout.item_all_key_recycler_view, datas);
        this.groups = datas;
        this.keys = keys;
        this.context = context;
    }

    /**
     * Sequential uid search using TextUtils.equals, so a null uid matches a key whose uid is null.
     * An empty list always gives false.
     */
    private boolean containsUid(String uid) {
        for (int i = 0; i < keys.size(); i++) {
            String id = ( keys.get(i)).getUid();
            if (TextUtils.equals(uid, id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, AllKeysGateList bean, int groupPosition) {
        TextView item_group_keyapply = (TextView) holder.getView(R.id.item_group_keyapply);
        TextView item_group_name = (TextView) holder.getView(R.id.item_group_name);
        RecyclerView item_group_recycler = (RecyclerView) holder.getView(R.id.item_group_recycler);
        // Span count 1 stacks entries in a single column, one per line, instead of the
        // three-column grid used for keys.
        item_group_recycler.setLayoutManager(new GridLayoutManager(context, 1));

        // Apply rows hide the title and nested list and expose only the underlined link, which
        // calls onApplyClick when a listener is set.
        if (bean.getType() == 3) {
            item_group_keyapply.setVisibility(View.VISIBLE);
            item_group_name.setVisibility(View.GONE);
            item_group_recycler.setVisibility(View.GONE);
            item_group_keyapply.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            item_group_keyapply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onApplyClick();
                    }
                }
            });
        } else {
            item_group_name.setText(bean.getProject_name());
            item_group_name.setVisibility(View.VISIBLE);
            item_group_keyapply.setVisibility(View.GONE);
            item_group_recycler.setVisibility(View.VISIBLE);
        }

        // For non-apply rows, a group with null children gets its nested adapter cleared so a
        // recycled row shows nothing stale, and binding ends there.
        if (bean.getType() != 3) {
            if (bean.getChildren() == null) {
                item_group_recycler.setAdapter(null);
                return;
            }
            // Builds a child adapter for this group on every bind; its handlers capture bean and
            // groupPosition.
            item_group_recycler.setAdapter(new CommonAdapter<DoorKeyInfo>(context, R.layout.item_all_lift, bean.getChildren()) {
                @Override
                protected void convert(ViewHolder holder, DoorKeyInfo info, int childPosition) {
                    TextView text_area_name = (TextView) holder.getView(R.id.text_area_name);
                    TextView text_name = (TextView) holder.getView(R.id.text_name);
                    ImageView img_key_bg = (ImageView) holder.getView(R.id.img_key_bg);
                    ImageView img_lift_up = (ImageView) holder.getView(R.id.img_lift_up);
                    ImageView img_lift_down = (ImageView) holder.getView(R.id.img_lift_down);
                    ImageView imgKeyCheck = (ImageView) holder.getView(R.id.img_key_check);
                    // Entries whose uid is already in keys are disabled only while select mode is
                    // on.
                    boolean isEnabled = true;
                    if (selectMode) {
                        isEnabled = !containsUid( info.getUid());
                    }
                    if (info != null) {
                        // Style 1 is the default and survives whenever gate_type or key_type
                        // matches none of the branches below.
                        int imgStyle = 1;
                         String keyType = info.getKey_type();
                        // Type 1 groups show the area line: a gate's project name for gate_type
                        // "1" or "2", or the bluetooth lock string with style 3 for a lock.
                        if (bean.getType() == 1) {
                            if (TextUtils.equals("gate", keyType)) {
                                String gatetype = info.getGate_type();
                                if (TextUtils.equals(gatetype, "1")) {
                                    imgStyle = 1;
                                    text_area_name.setText(info.getProject_name());
                                } else if (TextUtils.equals(gatetype, "2")) {
                                    imgStyle = 2;
                                    text_area_name.setText(info.getProject_name());
                                }
                            } else if (TextUtils.equals("lock", keyType)) {
                                imgStyle = 3;
                                text_area_name.setText(mContext.getResources().getString(R.string.bluetooth_lock_name));
                            }
                            text_area_name.setVisibility(View.VISIBLE);
                        } else if (bean.getType() == 2) {
                            imgStyle = 3;
                            text_area_name.setVisibility(View.GONE);
                            if (selectMode) {
                                if (isEnabled) {
                                    imgKeyCheck.setBackgroundResource(R.drawable.jia_icon);
                                } else {
                                    imgKeyCheck.setBackgroundResource(R.color.transparent);
                                }
                            } else {
                                imgKeyCheck.setBackgroundResource(R.color.transparent);
                            }
                        } else {
                            // Other group types use gate_type alone. For example, type 0 with
                            // gate_type "2" yields style 2, the bg_2 background and the gate name.
                            String gatetype = info.getGate_type();
                            if (TextUtils.equals(gatetype, "1")) {
                                imgStyle = 1;
                            } else if (TextUtils.equals(gatetype, "2")) {
                                imgStyle = 2;
                            }
                            text_area_name.setVisibility(View.GONE);
                            if (selectMode) {
                                if (isEnabled) {
                                    imgKeyCheck.setBackgroundResource(R.drawable.jia_icon);
                                } else {
                                    imgKeyCheck.setBackgroundResource(R.color.transparent);
                                }
                            } else {
                                imgKeyCheck.setBackgroundResource(R.color.transparent);
                            }
                        }
                        RelativeLayout item_keys = (RelativeLayout) holder.getView(R.id.item_keys);
                        // Maps the style to a background drawable and a label. Style 3 uses
                        // lock_alias, falls back to lock_name, and keeps the existing text when
                        // both are empty.
                        if (imgStyle == 1) {
                            text_name.setText(info.getGate_name());
                            img_key_bg.setBackground(mContext.getResources().getDrawable(R.drawable.main_allkey_bg_1));
                        } else if (imgStyle == 2) {
                            text_name.setText(info.getGate_name());
                            img_key_bg.setBackground(mContext.getResources().getDrawable(R.drawable.main_allkey_bg_2));
                        } else if (imgStyle == 3) {
                            String alias = info.getLock_alias();
                            if (TextUtils.isEmpty(alias)) {
                                alias = info.getLock_name();
                            }
                            if (!TextUtils.isEmpty(alias)) {
                                text_name.setText(alias);
                            }
                            img_key_bg.setBackground(mContext.getResources().getDrawable(R.drawable.main_allkey_bg_3));
                        }
                        // Bind-time values frozen for the two button handlers below.
                        boolean finalIsEnabled = isEnabled;
                        int finalImgStyle = imgStyle;
                        // Up button: the listener tells it apart from the down button only by the
                        // v argument, since every other argument is identical.
                        img_lift_up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In select mode, an entry whose uid is already in keys ignores
                                // the tap.
                                if (!selectMode || finalIsEnabled) {
                                    if (listener != null) {
                                        // A select-mode tap first writes the group's project name,
                                        // and for type 2 or 0 groups the lock or gate key_type,
                                        // into the shared DoorKeyInfo.
                                        if (selectMode) {
                                            String groupName = bean.getProject_name();
                                            info.setProject_name(groupName);
                                            if (bean.getType() == 2) {
                                                info.setKey_type("lock");
                                            } else if (bean.getType() == 0) {
                                                info.setKey_type("gate");
                                            }
                                        }
                                        // Fetches the entry's key image and progress bar from the
                                        // captured holder so the listener can work on this entry's
                                        // views.
                                        ImageView img_key_bg = (ImageView) holder.getView(R.id.img_key_bg);
                                        CustomCircleProgressBar img_key_progress = (CustomCircleProgressBar) holder.getView(R.id.img_key_progress);
                                        listener.onKeyClick(v, img_key_bg, img_key_progress, groupPosition, childPosition, finalImgStyle, info);
                                    }

                                }
                            }
                        });
                        // Down button: runs the same gating, stamping and callback as the up
                        // button, with this button as v.
                        img_lift_down.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!selectMode || finalIsEnabled) {
                                    if (listener != null) {
                                        if (selectMode) {
                                            String groupName = bean.getProject_name();
                                            info.setProject_name(groupName);
                                            if (bean.getType() == 2) {
                                                info.setKey_type("lock");
                                            } else if (bean.getType() == 0) {
                                                info.setKey_type("gate");
                                            }
                                        }
                                        ImageView img_key_bg = (ImageView) holder.getView(R.id.img_key_bg);
                                        CustomCircleProgressBar img_key_progress = (CustomCircleProgressBar) holder.getView(R.id.img_key_progress);
                                        listener.onKeyClick(v, img_key_bg, img_key_progress, groupPosition, childPosition, finalImgStyle, info);
                                    }

                                }
                            }
                        });

                    }
                }
            });

        }
    }


    /**
     * The full rebind is what refreshes the captured enabled flags and check icons after a mode
     * change.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setListener(AllLiftAdapter.OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * onKeyClick carries the tapped button view, the entry's image and progress views, both
     * positions and the style; onApplyClick comes from type 3 rows.
     */
    public interface OnViewClickListener {
        void onKeyClick(View v, ImageView keyImg, CustomCircleProgressBar progressBar, int groupPosition, int childPosition, int imgStyle, DoorKeyInfo info);

        void onApplyClick();
    }

}
