/*
 * Per-row state shared by the adapter and its holders: the adapter reads type, month and day to
 * choose views and headings, and the base holder reads edit and flips checked in place.
 */
package com.tuya.smart.message.base.bean;

import com.tuya.smart.sdk.bean.message.MessageBean;

/**
 * One row of a message list: the message, the row kind (2 family, 3/4 notice, 5 alarm), its day
 * and month, and whether the list is in edit mode and the row is checked.
 */
public class MessageStatusBean {
    private MessageBean data;
    /**
     * Compared against 4 and 5 by the adapter and the fragment; it must not be 100, which is the
     * heading view type.
     */
    private int type;
    private String day;
    private String month;
    private boolean checked;
    private boolean edit;

    public MessageBean getData() { return data; }
    public void setData(MessageBean data) { this.data = data; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }
}
