/*
 * Row for a grouped message entry. The constructor looks up the views and paints card shadows on
 * two layouts. After the base holder's bind runs, bindView fills the icon, title, a
 * time-plus-content line, an unread dot and an optional home name from the bean's MessageBean.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.message.weiget.drawable.ShadowDrawable;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.theme.TyTheme;

public class MessageGroupViewHolder extends MessageBaseViewHolder {

    private SimpleDraweeView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvRedDot;
    private TextView mTvHomeName;

    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvRedDot = itemView.findViewById(R.id.iv_red_dot);
        mTvHomeName = itemView.findViewById(R.id.tv_home_name);

        // Both card areas get identical ShadowDrawable arguments, built from theme color b3,
        // dimension c3_3, the card-shadow color and the dp_4, dp_0 and dp_2 sizes.
        View contentLayout = itemView.findViewById(R.id.cv_content);
        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(contentLayout,
                TyTheme.INSTANCE.getColor(itemView.getContext(), R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        // Moves the content card to the end of its parent's child order, so it is drawn over any
        // siblings it overlaps.
        contentLayout.bringToFront();


        View bottomRlLayout = itemView.findViewById(R.id.fl_content_bottom);
        ShadowDrawable.setShadowDrawable(bottomRlLayout,
                TyTheme.INSTANCE.getColor(itemView.getContext(), R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));

    }

    static MessageGroupViewHolder create(ViewGroup parent) {
        return new MessageGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_group, parent, false));
    }



    @Override
    public void bindView(final MessageStatusBean bean, final int position, boolean isAnim, final MessageListAdapter.OnItemClickListener mOnClickListener) {
        super.bindView(bean, position, isAnim, mOnClickListener);
        final MessageBean messageBean = bean.getData();
        // The icon is set visible on every bind before its URI is loaded.
        mIvIcon.setVisibility(View.VISIBLE);
        mIvIcon.setImageURI(messageBean.getIcon());

        mTvTitle.setText(messageBean.getMsgTypeContent());
        // The message time is multiplied by 1000L into a long millisecond value before formatting;
        // for example 1500 becomes 1,500,000. The line reads the formatted time, a bar, then the
        // message content.
        mTvContent.setText(TimeUtils.format(MicroContext.getApplication(), messageBean.getTime() * 1000L) + " | " + messageBean.getMsgContent());
        // The dot is set both ways on every bind, so a recycled row never keeps an earlier
        // message's unread state.
        if (messageBean.isHasNotRead()) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }

        // The home name shows only when it is non-empty and the home-manager feature is supported;
        // otherwise the view is hidden.
        if (!TextUtils.isEmpty(bean.getData().getHomeName()) && FamilyConfigUtil.isSupportHomeManager()) {
            mTvHomeName.setVisibility(View.VISIBLE);
            mTvHomeName.setText(bean.getData().getHomeName());
            mTvHomeName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_home, 0, 0, 0);
        } else {
            mTvHomeName.setVisibility(View.GONE);
        }
        // Every row gets the same fixed content description from a string resource.
        mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));
    }


}
