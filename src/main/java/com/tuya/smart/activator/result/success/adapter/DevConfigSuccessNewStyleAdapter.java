/*
 * Renders the list shown after devices are configured: a title row for beans whose type is
 * ITEM_SUCCESS_TEXT and a device row for every other bean. A bean with an empty fail status is a
 * success row: it shows an edit icon on the name, a success icon and, when rooms are known, a
 * nested BindRoomItemAdapter of room tags. A bean with a fail status shows the failure text, and
 * the DEVICE_ALREADY_BIND code also gets an underlined feedback link. The bean and room lists are
 * owned here and refilled in place. The rename, room and feedback listeners are called without
 * null checks, so they must be set before the user can tap.
 */
package com.tuya.smart.activator.result.success.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tuya.smart.activator.reslut.R;
import com.tuya.smart.activator.result.success.adapter.decoration.GridItemDecoration;
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean;
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean;
import com.tuya.smart.activator.result.success.bean.RoomBaseBean;
import com.tuya.smart.activator.result.success.view.ChooseFamilyView;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.util.DrawableUtils;
import com.tuya.smart.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DevConfigSuccessNewStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for title rows, also compared against bean types in getItemViewType and
     * getDevConfigFacadeBeanCanUse.
     */
    public static int ITEM_SUCCESS_TEXT = 2;
    /**
     * View type for every bean whose type is not ITEM_SUCCESS_TEXT.
     */
    private int ITEM_TYPE_NORMAL = 0;
    /**
     * Final list that setData mutates in place, so the list passed to the constructor stays shared
     * with the caller.
     */
    private final List<DevConfigFacadeBean> mFacadeBeans;
    private final Context mContext;
    /**
     * Rooms offered to every successful device. When it is empty, the room area's visibility is
     * left as the layout set it.
     */
    private final List<RoomBaseBean> roomBeanList;
    private OnItemRenameOnClickLisenter mOnItemClickListener;
    private OnConfigRoomOnClickLisenter mOnConfigRoomClickListener;
    private GotoFeedBackListener mGotoFeedBackListener;

    public DevConfigSuccessNewStyleAdapter(Context context, List<DevConfigFacadeBean> personBeanList, ArrayList<RoomBaseBean> roomBeanList) {
        this.mContext = context;
        this.mFacadeBeans = personBeanList;
        this.roomBeanList = roomBeanList;
    }

    public interface OnItemRenameOnClickLisenter {
        void onItemClick(TextView textView, DevConfigFacadeBean devConfigRespBean);
    }

    public interface OnConfigRoomOnClickLisenter {
        void onItemConfigRoomClick(DeviceBaseBean deviceBaseBean);
    }


    public void setmOnConfigRoomClickListener(OnConfigRoomOnClickLisenter lisenter) {
        this.mOnConfigRoomClickListener = lisenter;
    }

    /**
     * Clears and refills the room list in place, and a null argument leaves it empty. No notify
     * call is made here, so rows that are already bound keep their tags until the caller refreshes
     * the adapter.
     */
    public void updateRoomData(List<RoomBaseBean> list) {
        roomBeanList.clear();
        if (list != null) {
            roomBeanList.addAll(list);
        }
    }

    public interface GotoFeedBackListener {
        void gotoFeedBack(String devId, String devUUId, String devName);
    }

    public void setGotoFeedBackListener(GotoFeedBackListener listener) {
        this.mGotoFeedBackListener = listener;
    }

    public void setmOnItemClickListener(OnItemRenameOnClickLisenter listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // Every type other than ITEM_SUCCESS_TEXT maps to ITEM_TYPE_NORMAL, so the adapter has
        // exactly two view types.
        return mFacadeBeans.get(position).getType() == ITEM_SUCCESS_TEXT ? ITEM_SUCCESS_TEXT : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mFacadeBeans.size();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect what is bound.
     */
    public List<DevConfigFacadeBean> getData() {
        return mFacadeBeans;
    }

    /**
     * Refills the list in place and does not notify; a null argument empties it.
     */
    public void setData(List<DevConfigFacadeBean> resultBeans) {
        mFacadeBeans.clear();
        if (resultBeans != null) {
            mFacadeBeans.addAll(resultBeans);
        }
    }

    /**
     * Returns null unless there are at least two beans and the first has an empty fail status. If
     * the first bean is the title row, the second bean is returned without a check of its fail
     * status. For example, [title, devA] gives devA, [devA, devB] gives devA, and a lone [devA]
     * gives null.
     */
    public DevConfigFacadeBean getDevConfigFacadeBeanCanUse() {
        DevConfigFacadeBean facadeBean = null;
        if (mFacadeBeans != null && mFacadeBeans.size() > 1) {
            if(TextUtils.isEmpty(mFacadeBeans.get(0).getFailStatus())){
                facadeBean = mFacadeBeans.get(0);
                if (facadeBean.getType() == ITEM_SUCCESS_TEXT) {
                    facadeBean = mFacadeBeans.get(1);
                }
            }
        }
        return facadeBean;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        // Title rows need no binding because their layout is static.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            final DevConfigSuccessViewHolder holder = (DevConfigSuccessViewHolder) baseHolder;
            // Marks the holder non-recyclable, so each device row keeps its own nested room
            // RecyclerView and listeners.
            holder.setIsRecyclable(false);
            holder.itemView.setTag(position);
            final DevConfigFacadeBean devConfigRespBean = mFacadeBeans.get(position);
            if (devConfigRespBean == null)
                return;
            // Only the first failed bean shows the txFail header. For example, with fail statuses
            // at indexes 2 and 3, only row 2 shows it. The index is recomputed by a full scan on
            // each bind.
            if (position == getFirstFailIndex()) {
                holder.txFail.setVisibility(View.VISIBLE);
            } else {
                holder.txFail.setVisibility(View.GONE);
            }
            // With an empty icon URL, the image view is left unchanged.
            if (!TextUtils.isEmpty(devConfigRespBean.getIconUrl())) {
                Uri uri = Uri.parse(devConfigRespBean.getIconUrl());
                holder.imageView.setImageURI(uri);
            }
            holder.deviceName.setText(devConfigRespBean.getName());
            // An empty fail status marks a successful device.
            if (TextUtils.isEmpty(devConfigRespBean.getFailStatus())) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.config_bind_edit_device_name);
                drawable = DrawableUtils.tintDrawable(drawable, TyTheme.INSTANCE.B6().getN3());
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.deviceName.setCompoundDrawables(null, null, drawable, null);
                holder.rlDevInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the name TextView itself so the listener can update the shown
                        // name after a rename.
                        mOnItemClickListener.onItemClick(holder.deviceName, devConfigRespBean);
                    }
                });
                holder.statusIcon.setImageDrawable((DrawableUtils.tintDrawable(ContextCompat.getDrawable(mContext, R.drawable.config_bind_success), TyTheme.INSTANCE.getM3())));
                holder.tvDevStatus.setText(mContext.getString(R.string.config_device_success));
                holder.itemView.setClickable(true);
                // The room tags are shown only when at least one room is known.
                if (roomBeanList.size() > 0) {
                    holder.cfv.setVisibility(View.VISIBLE);
                    updateRoomListLayout(holder.cfv, devConfigRespBean);
                }
            } else {
                // A failed row drops the edit icon from the name.
                holder.deviceName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                ViewUtils.setViewVisible(holder.tvDevStatus);
                String activatorFailStr = mContext.getString(R.string.config_activator_fail);
                String feedbackStr = mContext.getString(R.string.config_fail_feedback);
                // The whole feedback string becomes one span, coloured and underlined through
                // updateDrawState. The tap action comes from the TextView click listener set
                // below.
                SpannableString span = new SpannableString(feedbackStr);
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.config_color_with_underline));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Only this error code gets the link. The text then reads: fail status, the
                // activator-fail string, then the feedback span. Any other failure shows the fail
                // status alone.
                if (devConfigRespBean.getErrorCode() != null && devConfigRespBean.getErrorCode().equals("DEVICE_ALREADY_BIND")) {
                    holder.tvDevStatus.setText(devConfigRespBean.getFailStatus() + activatorFailStr);
                    // Keeps LinkMovementMethod from painting a coloured highlight over the span
                    // while it is pressed.
                    holder.tvDevStatus.setHighlightColor(Color.TRANSPARENT);
                    holder.tvDevStatus.append(span);
                    // Without a movement method, the span would receive no touch handling.
                    holder.tvDevStatus.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tvDevStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGotoFeedBackListener.gotoFeedBack(devConfigRespBean.getDevId(), devConfigRespBean.getDevUUID(), devConfigRespBean.getName());
                        }
                    });
                } else {
                    holder.tvDevStatus.setText(devConfigRespBean.getFailStatus());
                }
                holder.statusIcon.setImageResource(R.drawable.config_bind_fail);
                // A failed row takes no taps on the info area or on the whole item.
                holder.rlDevInfo.setClickable(false);
                holder.itemView.setClickable(false);
            }
        }
    }


    /**
     * Returns the index of the first bean with a non-empty fail status, or -1 when none fails, in
     * which case no row shows txFail.
     */
    private int getFirstFailIndex() {
        for (int i = 0; i < mFacadeBeans.size(); i++) {
            if (!TextUtils.isEmpty(mFacadeBeans.get(i).getFailStatus())) {
                return i;
            }
        }
        return -1;
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows use a bare anonymous ViewHolder, since nothing in them is bound.
        if (viewType == ITEM_SUCCESS_TEXT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.config_item_bind_success_title, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.config_item_config_add_success, parent, false);
            return new DevConfigSuccessViewHolder(view);
        }
    }

    /**
     * Holds the child views of a device row, each looked up once when the holder is created.
     */
    static class DevConfigSuccessViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;
        final TextView deviceName;
        final TextView tvDevStatus;
        final RecyclerView cfv;
        final RelativeLayout rlDevInfo;
        final ImageView statusIcon;
        final TextView txFail;

        DevConfigSuccessViewHolder(View viewItem) {
            super(viewItem);
            imageView = (SimpleDraweeView) viewItem.findViewById(R.id.iv_devs_icon);
            deviceName = (TextView) viewItem.findViewById(R.id.tv_dev_name);
            tvDevStatus = (TextView) viewItem.findViewById(R.id.tv_dev_status);
            cfv = (RecyclerView) viewItem.findViewById(R.id.recyclerview);
            rlDevInfo = (RelativeLayout) viewItem.findViewById(R.id.rl_devs_info);
            statusIcon = (ImageView) viewItem.findViewById(R.id.iv_devs_status);
            txFail = viewItem.findViewById(R.id.txFail);
        }
    }


    /**
     * Builds one tag entry and one DeviceBaseBean per room, both in roomBeanList order, so index
     * pos refers to the same room in both lists. A room is selected when its device id list
     * contains this device's id. For example, rooms Kitchen{ids:[d1]} and Bed{ids:null} with
     * device d1 give Kitchen selected and Bed not.
     */
    private void updateRoomListLayout(RecyclerView recyclerView, final DevConfigFacadeBean devConfigFacadeBean) {
        final List<ChooseFamilyView.Entry> roomsList = new ArrayList<>();
        final List<DeviceBaseBean> devicesList = new ArrayList<>();
        for (RoomBaseBean bean : roomBeanList) {
            DeviceBaseBean deviceBaseBean = new DeviceBaseBean();
            deviceBaseBean.setRoomId(bean.getRoomId());
            deviceBaseBean.setDevId(devConfigFacadeBean.getDevId());
            deviceBaseBean.setChecked(false);
            List<String> selectDevIds = bean.getDeviceIdList();
            ChooseFamilyView.Entry entry;
            if (selectDevIds != null && selectDevIds.contains(devConfigFacadeBean.getDevId())) {
                entry = new ChooseFamilyView.Entry(bean.getRoomName(), true);
                deviceBaseBean.setChecked(true);
            } else {
                entry = new ChooseFamilyView.Entry(bean.getRoomName(), false);
                deviceBaseBean.setChecked(false);
            }
            devicesList.add(deviceBaseBean);
            roomsList.add(entry);
        }
        // The first bind sets up the layout manager, the decoration, the adapter and the listener.
        // Later binds only swap the data, so the decoration is never added twice.
        if (null == recyclerView.getAdapter()) {
            BindRoomItemAdapter configRoomItemAdapter = new BindRoomItemAdapter(mContext, roomsList);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            recyclerView.setLayoutManager(flexboxLayoutManager);
            recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .setHorizontalSpan(R.dimen.dp_10)
                    .setVerticalSpan(R.dimen.dp_5)
                    .setColor(TyTheme.INSTANCE.getB6())
                    .build());
            recyclerView.setAdapter(configRoomItemAdapter);
            configRoomItemAdapter.setOnItemClickListener(new BindRoomItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // pos indexes devicesList, which matches the tag order. The room's bean is
                    // marked checked before it goes to the room listener.
                    devicesList.get(pos).setChecked(true);
                    mOnConfigRoomClickListener.onItemConfigRoomClick(devicesList.get(pos));
                }
            });
        } else {
            // Reuses the existing adapter. setData redraws the tags with the new selection state.
            BindRoomItemAdapter configRoomItemAdapter = (BindRoomItemAdapter) recyclerView.getAdapter();
            configRoomItemAdapter.setData(roomsList);
        }

    }
}
