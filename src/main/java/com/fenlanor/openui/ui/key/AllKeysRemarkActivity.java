/*
 * Collects a free-text remark and submits it through remewalKeys, along with the project,
 * building, room and record identity read from the launching intent's extras. On success it shows
 * a toast, posts EVENT_REFRESH_ROOM_STATE so subscribers reload room state, and closes. On error
 * it shows the server message and stays open so the user can retry.
 */
package com.fenlanor.openui.ui.key;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AllKeysRemarkActivity extends BaseTitleActivity {

    private EditText remarkEdit;
    private Button commitButton;
    private String recordIdentity, buildingId, roomId, projectId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_allkey_remark);
        recordIdentity = getIntent().getStringExtra("record_identity");
        projectId = getIntent().getStringExtra("project_id");
        buildingId = getIntent().getStringExtra("building_id");
        roomId = getIntent().getStringExtra("room_id");
        setTitle(getStringByID(R.string.remarks));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        remarkEdit = (EditText) findViewById(R.id.allkey_remark_edittext);
        commitButton = (Button) findViewById(R.id.allkey_remark_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitRemark();
            }
        });
    }

    /**
     * The remark is sent as typed, even when empty; extras absent from the intent arrive as null.
     * Both callbacks dismiss the progress dialog shown here.
     */
    private void commitRemark() {
        String remark = remarkEdit.getText().toString();
        DialogProgress.show(this);
        ZghlMClient.getInstance().remewalKeys(projectId, buildingId, roomId,recordIdentity,remark, new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
                DialogProgress.dismissInstance();
            }

            @Override
            public void onSuccess(int code, String msg) {
               ToastUtils.show(getStringByID(R.string.commit_success));
                EventBus.getDefault().post(new EventBusBean<String>(0, ZgUIEventConstants.EVENT_REFRESH_ROOM_STATE, ""));
                Intent intent = new Intent();
                DialogProgress.dismissInstance();
                finish();
            }
        });
    }
}
