/*
 * Builds a focusable, wrap-content popup from R.layout.pop_tuya_add with two clickable rows;
 * clicking a row closes the popup and reports 1 or 2 through the check listener. The dismiss
 * listener is called by the popup's OnDismissListener on every close and also from each row's
 * click handler. Both listeners are read from fields when events fire, so they can be set before
 * or after getPopupWindow.
 */
package com.fenlanor.tuyaui.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenlanor.tuyaui.R;

public class TuyaAddPopupWindow {
    private Context context;
    private PopupWindow popupwindow;
    private View dataSelectView;

    /**
     * Rows pop_tv1 and pop_tv2, reporting 1 and 2 respectively.
     */
    private LinearLayout firstItemLayout, secondItemLayout;

    public interface DisMissListener {
        void dissmiss();
    }

    /**
     * May stay null; every call site checks it before use.
     */
    public DisMissListener disMissListener;

    public interface WhtchCheckListener {
        void check(int whitch);
    }

    public WhtchCheckListener whtchCheckListener;

    /**
     * Each call makes a new PopupWindow and replaces the stored context, view and rows; the caller
     * shows the returned window.
     */
    public PopupWindow getPopupWindow(Context ctx) {
        context = ctx;
        popupwindow = new PopupWindow(context);

        // Inflated with no parent, so the layout's root layout_ attributes are dropped and the
        // popup's WRAP_CONTENT size applies.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataSelectView = inflater.inflate(R.layout.pop_tuya_add, null);
        firstItemLayout = dataSelectView.findViewById(R.id.pop_tv1);
        secondItemLayout = dataSelectView.findViewById(R.id.pop_tv2);

        popupwindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, focusable plus outside-touchable lets a tap outside or the back
        // key close the popup.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setContentView(dataSelectView);


        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (disMissListener != null) {
                    disMissListener.dissmiss();
                }
            }
        });
        firstItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindow.dismiss();
                if (disMissListener != null) {
                    disMissListener.dissmiss();
                }
                if (whtchCheckListener != null) {
                    whtchCheckListener.check(1);
                }
            }
        });
        secondItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindow.dismiss();
                if (disMissListener != null) {
                    disMissListener.dissmiss();
                }
                if (whtchCheckListener != null) {
                    whtchCheckListener.check(2);
                }
            }
        });
        return popupwindow;
    }

    public void setonDisMissListener(DisMissListener disMissListener) {
        this.disMissListener = disMissListener;
    }

    public void setonWhtchCheckListener(WhtchCheckListener whtchCheckListener) {
        this.whtchCheckListener = whtchCheckListener;
    }
}
