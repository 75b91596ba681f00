package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * Told which menu item of which row was tapped.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
