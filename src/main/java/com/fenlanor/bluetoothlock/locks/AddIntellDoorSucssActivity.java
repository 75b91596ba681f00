/*
 * Lets the user rename a lock that was just added, then informs other screens through EventBus
 * when it closes. setRootView reads the lock uid and default alias from the launching Intent, and
 * initView, which needs that alias for the field hint, wires the save button to a PUT of the new
 * alias. Every path through the button ends in finish(), and onDestroy then posts its events.
 */
package com.fenlanor.bluetoothlock.locks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlanor.bluetoothlock.LockConstants;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddIntellDoorSucssActivity extends BaseTitleActivity {


    private EditText aliasEditText;
    private Button saveButton;
    private String lockUid;
    private String aliasHint;

    @Override protected void onDestroy() {
        super.onDestroy();
        // Only one branch runs: when enabledFlag is set, activeFlag is not checked and only the
        // 12002 event is posted. When neither flag is set, nothing is posted.
        if (LockConstants.enabledFlag) {
            EventBus.getDefault().post(new EventBusBean<Integer>(0,12002,""));
            
        } else if (LockConstants.activeFlag) {
            EventBus.getDefault().post(new EventBusBean<Integer>(12,ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA,""));
            EventBus.getDefault().post(new EventBusBean<Integer>(0,12002,""));
            
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        aliasEditText = (EditText) findViewById(R.id.addintelsuc_edittext);
        // aliasHint is filled in setRootView, so setRootView must run before this method; a
        // missing "alias" extra leaves the field without a hint.
        aliasEditText.setHint(aliasHint);
        saveButton = (Button) findViewById(R.id.addintelsuc_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aliasName = aliasEditText.getText().toString();
                // An empty field keeps the default alias: no request is sent and the screen just
                // closes.
                if (!TextUtils.isEmpty(aliasName)){
                    DialogProgress.showWithMessage(AddIntellDoorSucssActivity.this,getStringByID(R.string.data_updata));
                    Map<String,String> mapData = new HashMap<>();
                    mapData.put("lock_alias",aliasName);
                    // The lock is addressed by appending its uid to the lock URL, so a base of
                    // "/locks" with uid "7" gives "/locks/7". Only lock_alias is sent.
                    ZghlMClient.getInstance().okGoPUT(mapData, LockUrlConfig.getLockUrl()+"/"+lockUid, new ZghlStateListener() {
                        @Override
                        public void onError(int responseCode, String errMessage) {
                            DialogProgress.dismissInstance();
                            // On error the dialog is dismissed but the screen stays open, so the
                            // user can edit the name and save again.
                            showToast(errMessage);
                        }

                        @Override
                        public void onSuccess(int requestStatus, String requestBody) {
                            DialogProgress.dismissInstance();
                            showToast(getStringByID( R.string.commit_success));
                            finish();
                        }
                    });
                }else {
                  finish();
                }
            }
        });

    }

    @Override
    public void setRootView() {
        setContentView(com.fenlanor.bluetoothlock.R.layout.activity_addintelldoorsucss);
        setTitle(getString(R.string.add_success));
        lockUid = getIntent().getStringExtra("uid");
        aliasHint = getIntent().getStringExtra("alias");
    }
}
