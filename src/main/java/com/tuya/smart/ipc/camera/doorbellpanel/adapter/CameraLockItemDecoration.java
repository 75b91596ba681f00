/*
 * Adds horizontal offsets to RecyclerView items in one of two modes, chosen by itemWidth. A
 * nonzero width gives every item a left offset that centres an item of that width on the screen.
 * With zero, the first adapter item gets a leading gap and every item gets a fixed right gap.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.ui.R;

public class CameraLockItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;
    private int itemBeginSpace;
    private int itemWidth;

    public CameraLockItemDecoration(Context context, int itemWidth){
        this.itemBeginSpace = context.getResources().getDimensionPixelSize(R.dimen.dp_61);
        this.itemSpace = context.getResources().getDimensionPixelSize(R.dimen.dp_24);
        this.itemWidth = itemWidth;
    }
    public CameraLockItemDecoration(Context context) {
        // A width of zero selects the spacing mode instead of centring.
        this(context,0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(itemWidth != 0){
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Uses the default display's width, not the parent's. Example: with a 1080 px display
            // and itemWidth 600, the left offset is (1080 − 600) / 2 = 240.
            outRect.left = (width - itemWidth) / 2;
        } else {
            // Checks the adapter position rather than the child index, so only the real first item
            // gets itemBeginSpace, even after scrolling.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = itemBeginSpace;
            }
            outRect.right = itemSpace;
        }
    }
}
