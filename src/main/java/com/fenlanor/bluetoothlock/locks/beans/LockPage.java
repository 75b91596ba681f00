/*
 * Generic holder that each lock list bean extends, fixing T to its own row type. It does no paging
 * itself, and data stays null until set, so readers have to allow for a missing list.
 */
package com.fenlanor.bluetoothlock.locks.beans;

import java.util.List;

/**
 * One page of what the lock server lists page by page (passwords, fingerprints, IC cards,
 * authorised phones, open-door records): the rows in data and the number of the last page.
 */
public class LockPage<T> {

    private List<T> data;
    private int last_page;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }
}
