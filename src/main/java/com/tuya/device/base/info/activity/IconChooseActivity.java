/*
 * Shows icons in a five-column grid in which the adapter decides each cell's width, and hands the
 * tapped value to IconChoosePresenter. The presenter reads its product from the intent, loads the
 * icons and answers through updateIconListView. updateIconListView replaces all of the adapter's
 * cells.
 */
package com.tuya.device.base.info.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.device.base.info.R;
import com.tuya.device.base.info.adapter.IconChooseAdapter;
import com.tuya.device.base.info.bean.ChooseIconGridData;
import com.tuya.device.base.info.presenter.IconChoosePresenter;
import com.tuya.device.base.info.view.IIconChooseView;

import java.util.List;

/**
 * The product's cloud icons ("data_intent"), in groups of five a row; the one tapped goes back to
 * the caller.
 */
public class IconChooseActivity extends AppCompatActivity implements IIconChooseView {

    private IconChoosePresenter mPresenter;
    private IconChooseAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_icon_choose);
        RecyclerView list = findViewById(R.id.rv_icon_choose);
        mAdapter = new IconChooseAdapter(this);
        // Five columns. getSpanSize gives each cell's width in columns, for example 5 for a cell
        // that fills a whole row, so the next icon starts on a new row.
        GridLayoutManager layout = new GridLayoutManager(this, 5);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        list.setLayoutManager(layout);
        list.setAdapter(mAdapter);
        mPresenter = new IconChoosePresenter(this, this, getIntent());
        // The lambda reads mPresenter when a cell is tapped, not when the lambda is created.
        mAdapter.setListener(value -> mPresenter.onItemClick(value));
        // Loads last, once the grid and its tap listener are ready for the answer.
        mPresenter.getIconList();
    }

    @Override
    public void updateIconListView(List<ChooseIconGridData> list) {
        mAdapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
