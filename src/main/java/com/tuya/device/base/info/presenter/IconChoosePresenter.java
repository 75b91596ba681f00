/*
 * Turns the product icon groups passed in the launching intent into one flat grid list for the
 * view, and returns a picked icon URL to the previous screen. The groups are read once in the
 * constructor from the data_intent extra, and onItemClick ends the activity with the chosen URL.
 */
package com.tuya.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.device.base.info.bean.ChooseIconGridData;
import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.device.base.info.view.IIconChooseView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class IconChoosePresenter extends BasePresenter {
    private IIconChooseView mView;
    private Context mContext;
    private ArrayList<ProductImageBean> list;

    public IconChoosePresenter(Context context, IIconChooseView iPanelMoreView, Intent intent) {
        mView = iPanelMoreView;
        mContext = context;
        list = intent.getParcelableArrayListExtra("data_intent");
    }

    public void getIconList() {
        // Each group adds a type 1 header holding its tag, followed by one type 2 entry per URL;
        // for example, groups with 3 URLs and with none give 1+3+1 = 5 entries. A group whose URL
        // list is null still gets its header.
        ArrayList<ChooseIconGridData> list = new ArrayList<>();
        for (ProductImageBean bean: this.list) {
            ChooseIconGridData title = new ChooseIconGridData();
            title.setType(1);
            title.setValue(bean.getTag());
            title.setSelected(false);
            list.add(title);//分组头
            if(bean.getUrlList()!=null){
                for (String iconUrl : bean.getUrlList()) {
                    ChooseIconGridData data = new ChooseIconGridData();
                    data.setType(2);
                    data.setValue(iconUrl);
                    list.add(data);//分组item
                }
            }
        }


        mView.updateIconListView(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mContext = null;
    }

    /**
     * Returns the URL under "url" with result code READ_FROM_CLOUD. This must not run after onDestroy, because
     * mContext is cleared there.
     */
    public void onItemClick(String iconUrl) {
        Intent intent = new Intent();
        intent.putExtra("url",iconUrl);
        ((Activity) mContext).setResult(DevBaseInfoPresenter.READ_FROM_CLOUD, intent);
        ((Activity) mContext).finish();
    }
}
