/*
 * Shows one message kind as a list and reloads its first page whenever the fragment resumes. The
 * repository writes each answer into the shared Result, whose data LiveData the view observes and
 * hands to the adapter. Taps on rows come back to this fragment as the adapter's listener. A tap
 * on a kind-5 row that has a source id replaces the list with that source's messages, and other
 * taps follow the message's action URL.
 */
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.message.base.adapter.message.MessageListAdapter;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.tuya.smart.video.bean.MediaType;

import java.util.List;

/**
 * One tab of the message centre: the messages of one kind (1 alarms, 2 home, 3 notices). An alarm
 * summary opens that device's alarms; a message's link opens its page.
 */
public class MessageFragment extends Fragment implements MessageListAdapter.OnItemClickListener {
    private static final String EXTRA_TYPE = "msgType";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HAS_NEW = "hasNew";
    /**
     * Page length of every request; both requests start at offset 0, so at most the first 30
     * messages are asked for.
     */
    private static final int PAGE_SIZE = 30;

    private final MessageRepository repository = new MessageRepositoryImpl();
    /**
     * One Result serves both the full list and the per-source list, so the list shows whichever
     * answer arrives last.
     */
    private final Result<List<MessageStatusBean>> messages = new Result<>();
    private final MessageListAdapter adapter = new MessageListAdapter();
    private int msgType;

    /**
     * Arguments are kept in the Bundle rather than in fields, so they survive the system
     * recreating the fragment.
     */
    public static MessageFragment newInstance(int msgType, String title, boolean hasNew) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, msgType);
        args.putString(EXTRA_TITLE, title);
        args.putBoolean(EXTRA_HAS_NEW, hasNew);
        fragment.setArguments(args);
        return fragment;
    }

    public int getMsgType() {
        return msgType;
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // msgType stays 0 until this point; onResume runs after onCreateView, so the first request
        // already sees the real type.
        msgType = requireArguments().getInt(EXTRA_TYPE);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        // Bound to the view's lifecycle, so the observer goes away with the view, and a new view
        // gets the last posted list at once.
        messages.data.observe(getViewLifecycleOwner(), adapter::setData);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        repository.requestMessageListByType(msgType, 0, PAGE_SIZE, messages);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        repository.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position, MessageStatusBean bean) {
        // Kind-5 rows open their source only when the message carries a msgSrcId; without one they
        // fall through to the link.
        if (bean.getType() == 5 && bean.getData().getMsgSrcId() != null) {
            repository.requestMessageBySrcId(msgType, bean.getData().getMsgSrcId(), 0, PAGE_SIZE, messages);
        } else {
            onGoNextClick(view, position, bean);
        }
    }

    @Override
    public void onGoNextClick(View view, int position, MessageStatusBean bean) {
        String url = bean.getData().getActionURL();
        // A null or empty actionURL makes the tap do nothing.
        if (url != null && !url.isEmpty()) {
            UrlRouter.execute(view.getContext(), url);
        }
    }

    @Override
    public void onMediaClick(View view, MediaType type, int position, String url, MessageStatusBean bean) {
    }

    @Override
    public void onCheckedChanged(int position, MessageStatusBean bean) {
    }
}
