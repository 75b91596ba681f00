/*
 * Base fragment that builds its view in onCreateView by calling setRootView, initView and initData
 * in order. onLazyLoad runs once, the first time the fragment is both resumed and visible to the
 * user. setUserVisibleHint and onResume share the mIsFirstVisible flag so that only one of them
 * triggers it. The fragment registers with EventBus in onAttach and unregisters in onDestroy when
 * hasEventBus is true, and in onDestroy it also dismisses the shared toast and progress dialogs.
 */
package com.fenlanor.openui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogToast;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected Activity mContext;
    /**
     * Cleared just before the first onLazyLoad call, which keeps later visibility changes or
     * resumes from loading again.
     */
    private boolean mIsFirstVisible = true;

    /**
     * Returns the host activity captured in onAttach or onCreate, so it is null before the
     * fragment is attached.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    public boolean hasEventBus() {
        return false;
    }

    public abstract View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void onLazyLoad();

    private Handler handler;


    public String getStringByID(int resourcesID) {
        return mContext.getResources().getString(resourcesID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        // Registered at attach time, but unregistered only in onDestroy. hasEventBus must
        // therefore return the same value for the whole lifetime of the fragment.
        if (hasEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        handler = new Handler();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs every time the view is recreated, so initView and initData can run more than once
        // for the same fragment instance.
        View view = setRootView(inflater, container, savedInstanceState);
        initView(view);
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        DialogToast.dismissToast();
        DialogProgress.dismissInstance();
        handler.removeMessages(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onLazyLoad fires at most once, the first time the fragment is both resumed and visible.
        // A hint that arrives before resume is picked up in onResume.
        if (isResumed() && isVisibleToUser && mIsFirstVisible) {
            mIsFirstVisible = false;
            onLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && mIsFirstVisible) {
            mIsFirstVisible = false;
            onLazyLoad();
        }
    }


    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the activity version, the dialog toast stays up for 1500 ms before it is dismissed.
     */
    public void showToast(String msg, final int what) {
        DialogToast.showToastIfActive(getContext(), msg, what, getActivity());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mContext.isFinishing()) {
                    DialogToast.dismissToast();
                }
            }
        }, 1500);
    }

    public void home() {
    }


    public void startAct(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    public void startAct(Class cls, String key, String value) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActForResult(Class cls, String key, String value, int code) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, code);
    }
}
