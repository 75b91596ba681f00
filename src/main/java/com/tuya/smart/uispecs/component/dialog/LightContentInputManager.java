/*
 * Provides a single-line text input as dialog content and returns the typed text from getData. Its
 * Builder gathers the prefill text, hint, color and background resource ids and a listener, then
 * calls the full constructor and attaches the listener. The constructor stores the values before
 * initView, which applies them, wires the text watcher and clear button, and shows the soft
 * keyboard 100ms later. The clear button stays hidden unless setDeleteEnabled(true) is called.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.lighting.R;

public class LightContentInputManager extends IContentManager {
    private EditText mEtContent;
    private Button mButtonClear;

    String editName, hint;
    private boolean deleteEnabled = false;

    public static class Builder {
        private String editName;
        private String hint;
        @ColorRes
        private int hintColorRes;
        @ColorRes
        private int textColorRes;
        @DrawableRes
        private int inputBackgroundRes;
        private TextChangeListener listener;

        public Builder setEditName(String editName) {
            this.editName = editName;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHintColorRes(int hintColorRes) {
            this.hintColorRes = hintColorRes;
            return this;
        }

        public Builder setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Builder setInputBackgroundRes(int inputBackgroundRes) {
            this.inputBackgroundRes = inputBackgroundRes;
            return this;
        }

        public Builder setListener(TextChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public LightContentInputManager build(Context context) {
            // The constructor takes the hint before the edit text, matching the order passed here.
            LightContentInputManager manager = new LightContentInputManager(context, hint, editName, hintColorRes, textColorRes, inputBackgroundRes);
            manager.setListener(listener);
            return manager;
        }
    }

    public interface TextChangeListener {
        void onTextChange(String text);
    }

    private TextChangeListener listener;

    /**
     * Passing 0 for all three resource ids keeps the colors and background from the layout.
     */
    public LightContentInputManager(Context context, String hint, String editName) {
        this(context, hint, editName, 0, 0, 0);
    }

    @ColorRes
    private int hintColorRes;
    @ColorRes
    private int textColorRes;
    @DrawableRes
    private int inputBackgroundRes;

    public LightContentInputManager(Context context, String hint, String editName, @ColorRes int hintColorRes, @ColorRes int textColorRes, @DrawableRes int inputBackgroundRes) {
        super(context, R.layout.uipsecs_lighting_layout_dialog_content_input, null);
        this.hint = hint;
        this.editName = editName;
        this.hintColorRes = hintColorRes;
        this.textColorRes = textColorRes;
        this.inputBackgroundRes = inputBackgroundRes;
        initView();
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    private void initView() {
        mEtContent = mContentView.findViewById(R.id.et_content);
        // A resource id of 0 means that the layout's own value is kept.
        if (hintColorRes != 0) {
            mEtContent.setHintTextColor(getColor(hintColorRes));
        }
        if (textColorRes != 0) {
            mEtContent.setTextColor(getColor(textColorRes));
        }
        if (inputBackgroundRes != 0) {
            mEtContent.setBackgroundResource(inputBackgroundRes);
        }
        mButtonClear = mContentView.findViewById(R.id.btn_clear);
        // The listener is called on every edit from all three callbacks, first with the text
        // before the change and then twice with the new text.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(listener != null) {
                    listener.onTextChange(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(listener != null) {
                    listener.onTextChange(s.toString());
                }
                // Once deleting is enabled, the clear button is visible exactly while the field
                // holds text.
                if (deleteEnabled) {
                    if(TextUtils.isEmpty(s)){
                        mButtonClear.setVisibility(View.GONE);
                    } else {
                        mButtonClear.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChange(mEtContent.getText().toString());
                }
            }
        });


        mButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtContent.setText("");
            }
        });

        mEtContent.requestFocus();

        // An empty or null editName shows the hint instead. Otherwise the text is filled in and
        // the cursor is placed at its end.
        if(TextUtils.isEmpty(editName)) {
            mEtContent.setHint(hint);
            mButtonClear.setVisibility(View.GONE);
        } else{
            mEtContent.setText(editName);
            mEtContent.setSelection(mEtContent.getText().toString().length());
            if (deleteEnabled){
                mButtonClear.setVisibility(View.VISIBLE);
            }
        }

        if (null != mEtContent) {
            // Show the soft keyboard once the view is ready
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focus(activityWeakReference.get().getApplicationContext());
                }
            }, 100);
        }
    }

    public void focus(Context context){
        if (mEtContent != null) {
            // Nothing happens if the input method service is unavailable.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mEtContent, 0);
            }
        }
    }

    public int getColor(@ColorRes int colorID) {
        if(activityWeakReference.get() == null) return 0;
        return ContextCompat.getColor(activityWeakReference.get(), colorID);
    }

    @Override
    public Object getData() {
        return mEtContent.getText().toString();
    }

    /**
     * Visibility is decided from the initial editName, not the current text. With an empty
     * editName the button is hidden. With a non-empty one it is shown only when enabling, and
     * disabling leaves its visibility unchanged until the next edit.
     */
    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
        if(TextUtils.isEmpty(editName)) {
            mButtonClear.setVisibility(View.GONE);
        } else if (deleteEnabled) {
            mButtonClear.setVisibility(View.VISIBLE);
        }
    }
}
