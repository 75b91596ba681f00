/*
 * Shows the property managers of the user's default room, each of which dials the manager's phone
 * through ZghlUtil.callPhone when tapped. initData parses the room info JSON from ZghlMClient,
 * puts the first manager in a header row and the rest in a RecyclerView, and with no managers
 * hides the header and shows the empty text instead. These steps use the views bound in initView.
 */
package com.fenlanor.openui.ui.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.ProjectManager;
import com.fenlanor.mclient.client.beans.RoomInfo;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.utils.ZghlUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactPropertyActivity extends BaseTitleActivity {

    private TextView emptyText, managerNameText;
    private RecyclerView managerList;
    private LinearLayout propertyLayout;
    private ImageView logoImage;
    /**
     * Replaced by the room info's manager list in showManagerList; the empty list stands only
     * until then.
     */
    List<ProjectManager> managers = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_contact_property);
        setTitle(getStringByID(R.string.ver_contact_property));
    }

    @Override
    public void initData() {
        RoomInfo roomInfo = NetDataFormat.getDataByT(RoomInfo.class, ZghlMClient.getInstance().getDefRoomInfo());
        // Null room info, a null manager list or an empty one all take the empty branch.
        if (roomInfo != null && roomInfo.getProject_manager() != null && roomInfo.getProject_manager().size() > 0) {
            // showFirstManager must run first, because showManagerList removes index 0; reversed,
            // the header would show the second manager and the first would be lost.
            showFirstManager(roomInfo);
            showManagerList(roomInfo);
        } else {
            // The header row is hidden here since there is no manager to show.
            propertyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.ver_no_property);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
        }
    }

    /**
     * 管家电话
     */
    private void showFirstManager(RoomInfo infoBean) {
        // The caller guarantees at least one manager, so index 0 exists.
        final ProjectManager manager = infoBean.getProject_manager().get(0);
        managerNameText.setText(manager.getName());
        // The logo is made visible only when a manager fills the header.
        logoImage.setVisibility(View.VISIBLE);
        propertyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read at tap time from the captured first manager.
                ZghlUtil.callPhone(manager.getPhone());
            }
        });
    }

    /**
     * 管家列表
     */
    private void showManagerList(RoomInfo infoBean) {
        managers = infoBean.getProject_manager();
        // Drops the entry already shown in the header, e.g. 3 managers give a header with the
        // first and a list of 2; with one manager the list is empty.
        managers.remove(0);

        managerList.setLayoutManager(new LinearLayoutManager(this));
        managerList.setAdapter(new CommonAdapter<ProjectManager>(this, R.layout.item_contact_property, managers) {
            @Override
            protected void convert(ViewHolder holder, final ProjectManager item, int position) {
                holder.setText(R.id.text_name, item.getName());
                // Each row dials the phone of its own item, captured per bind.
                holder.setOnClickListener(R.id.layout_property, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZghlUtil.callPhone(item.getPhone());
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        emptyText = (TextView) findViewById(R.id.text_empty);
        managerList = (RecyclerView) findViewById(R.id.recy_cont_prop);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        managerNameText = (TextView) findViewById(R.id.text_name);
        propertyLayout = (LinearLayout) findViewById(R.id.layout_property);
    }




}
