/*
 * Concrete binding for activity_login that locates the layout's views and hands them to
 * ActivityLoginBinding. mapBindings walks the inflated tree and fills a 16-slot array: slot 0 is
 * the root LinearLayout, and slots 1 to 15 hold the views listed in sViewsWithIds. The layout
 * binds no variables or expressions, so the rebinding cycle only sets and clears the dirty flag.
 * The constructor marks it dirty through invalidateAll, and executeBindings resets it to 0.
 */
package com.fenlanor.openui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlanor.openui.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // casts in the private constructor; for example, btn_login is slot 11 and becomes
        // btnLogin.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_test, 1);
        sViewsWithIds.put(R.id.layout_phone_bg, 2);
        sViewsWithIds.put(R.id.tv_country_code, 3);
        sViewsWithIds.put(R.id.tv_country_code_line, 4);
        sViewsWithIds.put(R.id.ed_login_phone, 5);
        sViewsWithIds.put(R.id.text_login_phone_error, 6);
        sViewsWithIds.put(R.id.layout_code_bg, 7);
        sViewsWithIds.put(R.id.ed_login_pwd, 8);
        sViewsWithIds.put(R.id.text_login_get_code, 9);
        sViewsWithIds.put(R.id.text_login_error, 10);
        sViewsWithIds.put(R.id.btn_login, 11);
        sViewsWithIds.put(R.id.rg_check_agreement, 12);
        sViewsWithIds.put(R.id.text_user_privacy, 13);
        sViewsWithIds.put(R.id.text_user_agreement, 14);
        sViewsWithIds.put(R.id.tv_tag, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root plus the fifteen views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared first, and setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variableId and returns true without storing the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
