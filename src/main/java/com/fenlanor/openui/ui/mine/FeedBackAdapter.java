/*
 * Backs the feedback screen's image grid with one tile per chosen image path, plus a trailing
 * "add" tile while fewer than three are chosen. Clicks are passed to an OnAddImageCallback, which
 * owns the list. Because the adapter holds the same list object it was given, the callback must
 * call notifyDataSetChanged after changing it.
 */
package com.fenlanor.openui.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    private List<String>        data;
    private Context             context;
    private OnAddImageCallback callback;

    public FeedBackAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setAddImageCallback(OnAddImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        // Two paths give a count of three, with position 2 as the add tile. At three paths the add
        // tile disappears.
        if (data.size() < 3)
            return data.size() + 1;
        else
            return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so listeners never
        // carry over from an earlier position.
        View view = View.inflate(context, R.layout.item_feedback, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
        ImageView img_view_del = (ImageView) view.findViewById(R.id.img_view_del);
        // The position just past the last path is the add tile.
        if (position == data.size()) {
            // 添加图片
            imageView.setImageResource(R.drawable.shangchuan_icon);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddImageClick();
                }
            });
            img_view_del.setVisibility(View.GONE);
        } else {
            // 显示图片
            GlideLoader.loadUriCropped(AppUtils.getFileUri(imageView.getContext(), data.get(position)), 200, 200, imageView);
            img_view_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tapped position, and the callback removes that path and
                    // refreshes the grid.
                    callback.onDeleteImage(position);
                }
            });
        }

        return view;
    }

    public interface OnAddImageCallback {
        void onAddImageClick();

        void onDeleteImage(int position);
    }
}
