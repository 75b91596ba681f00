/*
 * Data-binding base class for the activity_login layout. It exposes the layout's fifteen views as
 * final fields and offers static factories that inflate or bind that layout. Each inflate overload
 * ends in ViewDataBinding.inflateInternal and each bind overload in ViewDataBinding.bind, both
 * with R.layout.activity_login. Unless a component is given, the default DataBindingComponent is
 * used. A subclass such as ActivityLoginBindingImpl locates the views and passes them to the
 * protected constructor, so the fields are set once and never change.
 */
package com.fenlanor.openui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlanor.openui.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final EditText edLoginPhone;

    @NonNull
    public final EditText edLoginPwd;

    @NonNull
    public final ImageView imgTest;

    @NonNull
    public final LinearLayout layoutCodeBg;

    @NonNull
    public final LinearLayout layoutPhoneBg;

    @NonNull
    public final CheckBox rgCheckAgreement;

    @NonNull
    public final TextView textLoginError;

    @NonNull
    public final TextView textLoginGetCode;

    @NonNull
    public final TextView textLoginPhoneError;

    @NonNull
    public final TextView textUserAgreement;

    @NonNull
    public final TextView textUserPrivacy;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final View tvCountryCodeLine;

    @NonNull
    public final TextView tvTag;

    /**
     * _localFieldCount is passed on to ViewDataBinding unchanged, and ActivityLoginBindingImpl
     * passes 0. The view arguments must arrive in exactly this order, because each is stored
     * straight into the field of the same name and a mix-up would bind the wrong view.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnLogin, EditText edLoginPhone, EditText edLoginPwd, ImageView imgTest,
        LinearLayout layoutCodeBg, LinearLayout layoutPhoneBg, CheckBox rgCheckAgreement,
        TextView textLoginError, TextView textLoginGetCode, TextView textLoginPhoneError,
        TextView textUserAgreement, TextView textUserPrivacy, TextView tvCountryCode,
        View tvCountryCodeLine, TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.edLoginPhone = edLoginPhone;
        this.edLoginPwd = edLoginPwd;
        this.imgTest = imgTest;
        this.layoutCodeBg = layoutCodeBg;
        this.layoutPhoneBg = layoutPhoneBg;
        this.rgCheckAgreement = rgCheckAgreement;
        this.textLoginError = textLoginError;
        this.textLoginGetCode = textLoginGetCode;
        this.textLoginPhoneError = textLoginPhoneError;
        this.textUserAgreement = textUserAgreement;
        this.textUserPrivacy = textUserPrivacy;
        this.tvCountryCode = tvCountryCode;
        this.tvCountryCodeLine = tvCountryCodeLine;
        this.tvTag = tvTag;
    }

    /**
     * Inflates with no parent and no attachment by way of the component overload below, which
     * passes a null root and false.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a root lets the inflater take layout params for the inflated root view from it.
     * attachToRoot decides whether the result is also added to that root.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflating paths meet here, so changing the layout id in this method and the one
        // below switches which layout every factory inflates.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * Binds an already inflated activity_login view tree using the default component. The result
     * is cast to ActivityLoginBinding, so the view must come from this layout.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
