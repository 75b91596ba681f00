package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * What a menu tap hands the listener: the side (SwipeMenuRecyclerView.LEFT_DIRECTION or
 * RIGHT_DIRECTION), the item's index in its menu, the row's adapter position, and a way to close
 * the menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int position, int adapterPosition) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mRecyclerView.smoothCloseMenu();
    }
}
