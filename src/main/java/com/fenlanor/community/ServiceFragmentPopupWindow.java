/*
 * Builds a popup with two tappable options from the pop_servicefragment layout and reports the
 * choice through two optional listeners. createPopupWindow must be called first: it creates the
 * window, inflates the view and wires the clicks, and the caller is left to show the PopupWindow
 * it returns. The listeners can be set before or after creation, because the handlers read the
 * fields only when an event fires. A tap on an option closes the window and reports 1 or 2 to
 * checkListener.
 */
package com.fenlanor.community;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ServiceFragmentPopupWindow {

    private Context context;
    //定义成员变量，PopupWindow  
    private PopupWindow popupWindow;
    //弹窗视图
    private View contentView;
    //选项1
    private LinearLayout option1View;
    //选项2
    private LinearLayout option2View;

    /**
     * Public and also settable through the setters; a null listener only skips that notice.
     */
    public DisMissListener dismissListener;
    public WhtchCheckListener checkListener;

    //创建popupWindow
    public PopupWindow createPopupWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        //初始化视图
        contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        )).inflate(R.layout.pop_servicefragment, null);
        //初始化选项1
        option1View = contentView.findViewById(R.id.pop_tv1);
        //初始化选项2
        option2View = contentView.findViewById(R.id.pop_tv2);
        //PopupWindow中显示控件的宽，高
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置焦点,点击PopupWindow以外任何区域,PopupWindow都dismiss  
        popupWindow.setFocusable(true);
        //充许click外部
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        // Every dismissal, whether from a tap outside or from the dismiss() calls in the option
        // handlers, notifies dismissListener if one is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null)
                    dismissListener.dissmiss();
            }
        });
        //设置选项1的点击事件
        this.option1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后关闭弹窗
                popupWindow.dismiss();
                //弹窗关闭事件
                if (dismissListener != null)
                    dismissListener.dissmiss();
                // dismiss() above has already run the OnDismissListener, so by now dismissListener
                // has been told twice; checkListener hears last, with 1.
                if (null != checkListener)
                    checkListener.check(1);
            }
        });
        //设置选项2的点击事件
        this.option2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后关闭弹窗
                popupWindow.dismiss();
                //弹窗关闭事件
                if (dismissListener != null)
                    dismissListener.dissmiss();
                // Same order as option 1, but reporting 2.
                if (null != checkListener)
                    checkListener.check(2);
            }
        });
        return popupWindow;
    }

    /**
     * 弹窗关闭接口
     */
    public interface DisMissListener {
        void dissmiss();
    }

    /**
     * 设置弹窗关闭监听
     */
    public void setDismissListener(DisMissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 选择接口
     */
    public interface WhtchCheckListener {
        /**
         * which is 1 for pop_tv1 and 2 for pop_tv2.
         */
        void check(int which);
    }

    /**
     * 设置选择监听
     */
    public void setCheckListener(WhtchCheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
