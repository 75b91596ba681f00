/*
 * Lets the presenter give the cloud icon picker the grid entries it should show.
 */
package com.tuya.device.base.info.view;

import com.tuya.device.base.info.bean.ChooseIconGridData;

import java.util.List;

/**
 * The cloud icon picker as its presenter drives it.
 */
public interface IIconChooseView {
    void updateIconListView(List<ChooseIconGridData> list);
}
