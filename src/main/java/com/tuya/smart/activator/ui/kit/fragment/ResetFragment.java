/*
 * Fragment that shows a help page. Its view is a bare WebView built in code, and once the view
 * exists it loads the address passed in the "Uri" argument. Callers set that argument before the
 * fragment is attached.
 */
package com.tuya.smart.activator.ui.kit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syteno.stencil.base.fragment.BaseFragment;

/**
 * A pairing help page (its address in the "Uri" argument) shown inside a pairing screen.
 */
public class ResetFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is built from the inflater's context, so no layout file is involved.
        return new WebView(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing "Uri" key leave the WebView blank rather than failing.
        String uri = getArguments() == null ? null : getArguments().getString("Uri");
        if (uri != null) {
            ((WebView) view).loadUrl(uri);
        }
    }
}
