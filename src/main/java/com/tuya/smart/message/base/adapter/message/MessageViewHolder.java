/*
 * Fills one message-list card from a MessageStatusBean, choosing the layout by the bean's type.
 * The constructor looks up the child views once and gives the card a shadow background. Each
 * bindView call runs the base binding first, then sets the time, an optional icon, the home name
 * and the title. Last it builds the content text: URL spans are laid over the text first, and the
 * "detail" action link is appended after them. MyClickableSpan is the shared span that colors link
 * text and forwards taps to a listener.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.message.base.utils.UrlMatchUtils;
import com.tuya.smart.message.weiget.drawable.ShadowDrawable;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;

public class MessageViewHolder extends MessageBaseViewHolder {
    private SimpleDraweeView mIvIcon;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvHomeName;

    /**
     * Paints link text in the personal action color and passes taps to the given listener; a null
     * listener makes taps do nothing.
     */
    private static class MyClickableSpan extends ClickableSpan {

        private final Context mContext;
        private final boolean mShowUnderLine;
        private final View.OnClickListener mOnClickListener;

        public MyClickableSpan(Context context, View.OnClickListener onClickListener) {
            this(context, false, onClickListener);
        }

        public MyClickableSpan(Context context, boolean showUnderLine, View.OnClickListener onClickListener) {
            mContext = context;
            mShowUnderLine = showUnderLine;
            mOnClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // super is not called, so the platform's default link color and underline are not
            // applied; text is underlined only when mShowUnderLine is true.
            tp.setColor(ContextCompat.getColor(mContext, R.color.personal_text_action));
            if (mShowUnderLine) {
                tp.setUnderlineText(true);
            }
        }

        @Override
        public void onClick(View widget) {
            if (null != mOnClickListener) {
                mOnClickListener.onClick(widget);
            }
        }

    }

    public MessageViewHolder(View itemView) {
        super(itemView);

        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvHomeName = itemView.findViewById(R.id.tv_home_name);
        View item = itemView.findViewById(R.id.cv_content);
        Context context = itemView.getContext();
        // ShadowDrawable gets the theme card color, a theme dimension, the card shadow color and
        // three pixel offsets read from dimension resources.
        ShadowDrawable.setShadowDrawable(item,
                TyTheme.INSTANCE.getColor(itemView.getContext(), R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while passing parent
     * still lets the row's layout params be read.
     */
    static MessageViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void bindView(final MessageStatusBean bean, final int position, boolean showEdit, final MessageListAdapter.OnItemClickListener listener) {
        super.bindView(bean, position, showEdit, listener);
        MessageBean data = bean.getData();
        // The stored time is multiplied by 1000L, so it is treated as seconds and formatted as
        // milliseconds in long arithmetic.
        String timString = TimeUtils.format(MicroContext.getApplication(), data.getTime() * 1000L);
        mTvTime.setText(timString);
        String prefix = "";
        // Only a type-2 message with a non-empty icon shows the icon; the time view is then hidden
        // and the time moves into the content as a prefix, e.g. "10:30 | Door opened".
        if (!TextUtils.isEmpty(data.getIcon()) && bean.getType() == 2) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageURI(Uri.parse(data.getIcon()));
            mTvTime.setVisibility(View.GONE);
            prefix = timString + " | ";
        } else {
            mIvIcon.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }
        // The home name needs all three conditions: home management is supported, the name is
        // non-empty, and the type is 2. Otherwise the view is hidden, because recycled rows may
        // still show an old name.
        if (FamilyConfigUtil.isSupportHomeManager() && !TextUtils.isEmpty(data.getHomeName()) && bean.getType() == 2) {
            mTvHomeName.setVisibility(View.VISIBLE);
            mTvHomeName.setText(data.getHomeName());
            mTvHomeName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_home, 0, 0, 0);
        } else {
            mTvHomeName.setVisibility(View.GONE);
        }
        mTvTitle.setText(data.getMsgTypeContent());

        if (bean.getType() == 3 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //安卓5.0以下的此类消息以纯文本展示，不添加链接
            mTvContent.setText(prefix + data.getMsgContent());
        } else {
            // This order matters: addUrlLinkSpan calls setText and replaces the whole content, and
            // addActionLinkSpan then appends to it. Swapping the two calls would erase the detail
            // link.
            addUrlLinkSpan(mTvContent, prefix + data.getMsgContent());
            addActionLinkSpan(mTvContent, bean, listener, position);
            // Without LinkMovementMethod the TextView does not send taps to its ClickableSpans, so
            // neither URL links nor the detail link would respond.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));
        }
    }

    /**
     * Leaves the text unchanged when the message has no action URL. Otherwise it appends a space
     * and the localized detail label as one underlined span. A tap on the span reaches
     * onGoNextClick only when a listener exists and the item is not in edit mode. The position
     * passed is the one captured at bind time.
     */
    private void addActionLinkSpan(TextView textView, MessageStatusBean statusBean, MessageListAdapter.OnItemClickListener listener, int position) {
        // add action link
        if (TextUtils.isEmpty(statusBean.getData().getActionURL())) {
            return;
        }
        String detail = textView.getContext().getString(R.string.message_center_detail);
        SpannableStringBuilder sb = new SpannableStringBuilder(detail);
        sb.setSpan(new MyClickableSpan(textView.getContext(), true, v -> {
            if (listener != null && !statusBean.isEdit()) {
                listener.onGoNextClick(v, position, statusBean);
            }
        }), 0, detail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(" ");
        textView.append(sb);
    }

    /**
     * UrlMatchUtils.gatherLink supplies start and end offsets into text, which already includes
     * any time prefix. Each range becomes a non-underlined span that opens its URL through
     * UrlRouter. If no links are found, the text is set with no spans.
     */
    private void addUrlLinkSpan(TextView textView, String text) {
        ArrayList<UrlMatchUtils.LinkSpec> gatherLinkSpans = UrlMatchUtils.gatherLink(text);

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (UrlMatchUtils.LinkSpec linkSpec : gatherLinkSpans) {
            ssb.setSpan(new MyClickableSpan(textView.getContext(), (view) -> {
                UrlRouter.execute(view.getContext(), linkSpec.getUrl());
            }), linkSpec.getStart(), linkSpec.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }
}
