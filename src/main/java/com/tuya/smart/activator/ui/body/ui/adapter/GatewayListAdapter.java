/*
 * Extends GatewayAdapter only to give each row's activate button a content description from
 * resources after the parent has bound the row. View creation is delegated unchanged.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tuya.smart.activator.ui.body.R;

public class GatewayListAdapter extends GatewayAdapter {

    private Context mContext;
    public GatewayListAdapter(Context context){
        super(context);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind, so recycled holders also carry the description.
        holder.mActivateBtn.setContentDescription(mContext.getString(R.string.auto_test_zigbee_gateway_add));
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return super.onCreateViewHolder(viewGroup,viewType);
    }
}
