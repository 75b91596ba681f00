/*
 * Hands the list to ArrayAdapter with the platform's single-choice row, so each row's text is the
 * element's toString.
 */
package com.fenlanor.tuyaui.others;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 单选列表：每行一个值，选中状态由 ListView 的单选模式显示
 */
public class SingleCheckAdapter extends ArrayAdapter<Object> {

    public SingleCheckAdapter(Context context, ArrayList list) {
        super(context, android.R.layout.simple_list_item_single_choice, list);
    }
}
