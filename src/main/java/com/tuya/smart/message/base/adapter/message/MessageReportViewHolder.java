/*
 * Row for a report or alarm message. It shows a title, a time-plus-content line that may end in a
 * tappable tip, at most one media preview (video, audio or picture) and an alarm tag icon. Taps go
 * to the adapter's OnItemClickListener. Each tap is dropped while the bean is in edit mode or when
 * no listener was given. makeMediaType classifies the picture string only when the message has no
 * videos and no audios.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.message.weiget.drawable.ShadowDrawable;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.video.bean.MediaType;

public class MessageReportViewHolder extends MessageBaseViewHolder {

    /**
     * Alarm-type values from MessageBean, mapped to the emergency and common tag icons at the end
     * of bindView.
     */
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_ALARM_AUTO = 2;

    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvTag;
    private DecryptImageView mIvBg;
    private View mViewLine;
    private ImageView mIvVideoFlag;

    private View mRlBg;
    private View mRlAudio;
    private TextView mTvAudioLong;

    public MessageReportViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvTag = itemView.findViewById(R.id.iv_tag);
        mIvBg = itemView.findViewById(R.id.iv_bg);
        mViewLine = itemView.findViewById(R.id.view_line);
        mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
        mRlBg = itemView.findViewById(R.id.rl_bg);

        mRlAudio = itemView.findViewById(R.id.rl_audio);
        mTvAudioLong = itemView.findViewById(R.id.tv_audio_long);

        View contentLayout = itemView.findViewById(R.id.fl_content);

        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(contentLayout,
                TyTheme.INSTANCE.getColor(context, R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    static MessageReportViewHolder create(ViewGroup parent) {
        return new MessageReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_report, parent, false));
    }

    /**
     * Classifies by the parsed path first, then by the raw string. A null path gives NA, and a
     * path containing .mp4 gives VIDEO even if an @ is present. Any other string containing @
     * gives ENCRYPT_PIC, and the rest give PIC. For example a.mp4;b.jpg is VIDEO and a.jpg@k is
     * ENCRYPT_PIC.
     */
    private static MediaType makeMediaType(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) {
            return MediaType.NA;
        }
        if (path.contains(".mp4")) {
            return MediaType.VIDEO;
        }
        if (url.contains("@")) {
            return MediaType.ENCRYPT_PIC;
        }
        return MediaType.PIC;
    }

    public void bindView(final MessageStatusBean bean, final int position, boolean isBottom, boolean isAnim, final MessageListAdapter.OnItemClickListener listener) {
        super.bindView(bean, position, isAnim, listener);
        MessageBean data = bean.getData();
        // On the bottom row the divider is hidden with INVISIBLE, so it still keeps its space.
        if (isBottom) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(bean.getData().getMsgTypeContent());

        String action = data.getActionURL();
        // uri stays null when there is no action URL; its host decides which tip is appended.
        Uri uri = null;
        if (action != null) {
            uri = Uri.parse(action);
        }


        // The message time is scaled by 1000L into long milliseconds before TimeUtils formats it.
        String time = TimeUtils.format(MicroContext.getApplication(), bean.getData().getTime() * 1000L);
        // Without an action URL the line is plain text: formatted time, a bar, then the content.
        if (data.getActionURL() == null) {
            mTvContent.setText(time + " | " + data.getMsgContent());
        } else if (uri != null && TextUtils.equals(uri.getHost(), "executeFail")) {

            // An executeFail host appends the execute-fail tip in theme color m2; any other URL
            // uses the detail tip in m4 below. Only the tip itself is clickable.
            String tip = itemView.getContext().getString(R.string.message_center_execute_fail);
            // With content the text is time, bar, content, space, tip; with empty content it is
            // just the tip. For time T, content abc and tip Go the text is "T | abc Go", length
            // 10, and the span covers 8 to 10.
            SpannableString spannableString = new SpannableString(!TextUtils.isEmpty(data.getMsgContent()) ? time + " | " + data.getMsgContent() + " " + tip : tip);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (listener != null && !bean.isEdit()) {
                        listener.onGoNextClick(view, position, bean);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(TyTheme.INSTANCE.getColor(itemView.getContext(), R.color.ty_theme_color_m2));
                    ds.setUnderlineText(true);
                }
            }, spannableString.length() - tip.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without
            // it the tip looks like a link but never fires.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            String tip = itemView.getContext().getString(R.string.message_center_detail);
            // Same text layout and span range as the execute-fail case, but with the detail tip.
            SpannableString spannableString = new SpannableString(!TextUtils.isEmpty(data.getMsgContent()) ? time + " | " + data.getMsgContent() + " " + tip : tip);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (listener != null && !bean.isEdit()) {
                        listener.onGoNextClick(view, position, bean);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.ty_theme_color_m4));
                    ds.setUnderlineText(true);
                }
            }, spannableString.length() - tip.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));

        // Both media areas start hidden, so a recycled row shows only the media chosen below.
        // Videos take priority over audios, and audios over pictures.
        mRlBg.setVisibility(View.GONE);
        mRlAudio.setVisibility(View.GONE);
        if (bean.getData().getAttachVideos() != null && bean.getData().getAttachVideos().size() > 0) {
            mRlBg.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.VISIBLE);
            mIvVideoFlag.setVisibility(View.VISIBLE);
            String attachPics = bean.getData().getAttachPics();
            // The preview is taken from the picture string split on @. If there is a second part,
            // its bytes go to the decrypting view together with the first part; otherwise only the
            // first part is used. A null picture string becomes an empty one, so pics[0] always
            // exists.
            String[] pics = (attachPics == null ? "" : attachPics).split("@");
            if (pics.length > 1) {
                mIvBg.setImageURI(pics[0], pics[1].getBytes());
            } else {
                mIvBg.setImageURI(pics[0]);
            }

            mIvBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !bean.isEdit()) {
                        // A tap opens the first attached video as ENCRYPT_VIDEO, whatever the
                        // picture string held.
                        listener.onMediaClick(v, MediaType.ENCRYPT_VIDEO, position, bean.getData().getAttachVideos().get(0), bean);
                    }
                }
            });
        } else if (bean.getData().getAttachAudios() != null && bean.getData().getAttachAudios().size() > 0) {
            mRlAudio.setVisibility(View.VISIBLE);
            // The duration text is cleared, and nothing in this method fills it.
            mTvAudioLong.setText("");

            mRlAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !bean.isEdit()) {
                        // A tap hands over the first attached audio.
                        listener.onMediaClick(v, MediaType.AUDIO, position, bean.getData().getAttachAudios().get(0), bean);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(bean.getData().getAttachPics())) {
            // Reached only when there are no videos or audios and the picture string is non-empty.
            // An NA result leaves the preview area hidden.
            final MediaType type = makeMediaType(data.getAttachPics());
            switch (type) {
                case ENCRYPT_PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    String[] pics = bean.getData().getAttachPics().split("@");
                    // With fewer than two @ parts, no image or click listener is set here.
                    if (pics.length >= 2) {
                        mIvBg.setImageURI(pics[0], pics[1].getBytes());
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null && !bean.isEdit()) {
                                    listener.onMediaClick(v, MediaType.ENCRYPT_PIC, position, bean.getData().getAttachPics(), bean);
                                }
                            }
                        });
                    }
                    break;
                case PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    // A plain picture is loaded from the whole string, and the whole string is
                    // passed on tap.
                    mIvBg.setImageURI(bean.getData().getAttachPics());
                    mIvBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && !bean.isEdit()) {
                                listener.onMediaClick(v, MediaType.PIC, position, bean.getData().getAttachPics(), bean);
                            }
                        }
                    });
                    break;
                case VIDEO:
                    // The string must split on ; into exactly two parts: the second is shown as
                    // the preview and the first is sent on tap. Any other count hides the area.
                    // For a.mp4;b.jpg the preview is b.jpg and a tap sends a.mp4.
                    final String[] split = bean.getData().getAttachPics().split(";");
                    if (split.length == 2) {
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvBg.setVisibility(View.VISIBLE);
                        mIvVideoFlag.setVisibility(View.VISIBLE);
                        mIvBg.setImageURI(split[1]);
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null && !bean.isEdit()) {
                                    listener.onMediaClick(v, type, position, split[0], bean);
                                }
                            }
                        });
                    } else {
                        mRlBg.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
        // Alarm type 1 shows the emergency tag and 2 the common tag; any other value leaves mIvTag
        // as it was.
        if (data.getAlarmType() == TYPE_ALARM) {
            mIvTag.setImageResource(R.drawable.personal_message_report_emergency);
        } else if (data.getAlarmType() == TYPE_ALARM_AUTO) {
            mIvTag.setImageResource(R.drawable.personal_message_report_common);
        }
    }


}
