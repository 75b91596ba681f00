package com.tuya.smart.uispecs.component.recyclerView.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items one side of a row reveals when swiped.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public boolean hasMenuItems() {
        return !mItems.isEmpty();
    }

    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : mItems) {
            width += item.getMeasuredWidth();
        }
        return width;
    }
}
