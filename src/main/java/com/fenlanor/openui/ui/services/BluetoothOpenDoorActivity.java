/*
 * Runs a Bluetooth door-opening attempt: it shows the stored door password, scans for a nearby
 * device whose name contains one of a fixed set of substrings, connects to it, sends the password
 * and shows the reply. Control runs from onStart, which enables the adapter and starts discovery
 * five seconds later, to discoveryReceiver, which hands the first matching device to
 * serviceReceiver to start a client connection thread. That thread reports through
 * communicationHandler, whose messages become intents passed straight to connectionReceiver's
 * onReceive. The counters discoveryState, connectedCount and errorCount make each stage act once
 * per attempt, and the retry button restarts the activity for a new attempt.
 */
package com.fenlanor.openui.ui.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.BluetoothConnectActivityReceiver;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.ui.services.bluetoothUtil.BluetoothClientConnThread;
import com.fenlanor.openui.ui.services.bluetoothUtil.BluetoothCommunThread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BluetoothOpenDoorActivity extends BaseTitleActivity {

    private int connState=1;
    /**
     * Scan stage: 0 before scanning, 1 while discovery runs, 2 once a device was picked or
     * reported missing; the found and not-found branches act only at 1, so at most one of them
     * runs per attempt.
     */
    private int discoveryState=0;
    /**
     * Make the connect-success and connect-error branches run at most once per activity instance.
     */
    private int connectedCount=0;private int errorCount=0;
    private ProgressBar progressBar;
    private TextView logView;
    private TextView codeFirstPart,codeSecondPart,endDateView;
    /**
     * fullPassword is the exact string written to the connected device once the socket is up.
     */
    private String fullPassword,firstCode,doorEndDate;
    private Button sendButton;
    private ImageView imageView;
    private long time;
    /**
     * Set only when the client thread reports a connected socket; stays null until then, so writes
     * and stop requests before that do nothing.
     */
    private BluetoothCommunThread communThread;
    private List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private boolean deviceFound=false;

    /**
     * Never registered with the system; communicationHandler calls it directly with locally built
     * intents, so it runs on the main thread and may touch the views.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            if ("ACTION_CONNECT_SUCCESS".equals(action)) {
                // Sending the password only on the first success keeps a repeated success report
                // from writing it twice.
                if(connectedCount==0) {
                    connectedCount++;
                    logView.append(context.getResources().getString(R.string.bluetoothconnection)+ "\r\n\r\n");

                    Intent intenttmp = new Intent("ACTION_DATA_TO_SERVICE");
                    intenttmp.putExtra("DATA",fullPassword);
                    // Calls serviceReceiver directly, which writes fullPassword to communThread;
                    // communicationHandler creates that thread before building the success intent,
                    // so it is already set here.
                    serviceReceiver.onReceive(context, intenttmp);
                    LogUtil.e("Bluetooth","Data sent, length: " + (fullPassword == null ? 0 : fullPassword.length()));
                }

            }else if ("ACTION_DATA_TO_GAME".equals(action)) {
                String data = (String) intent.getExtras().getSerializable("DATA");
                // Only the exact reply "ok" counts as success; any other string is shown as no
                // permission and a failed opening.
                if(data.equals("ok")){
                    progressBar.setVisibility(View.GONE);

                    logView.append(context.getResources().getString(R.string.open_succ)+ "\r\n\r\n");
                    LogUtil.e("Bluetooth",data);
                    // The three-second delay leaves the success message readable before the screen
                    // closes.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            finish();
                        }
                    }, 3000);

                }else{
                    // The button is re-enabled only after five seconds, so a retry cannot start
                    // right after a refusal.
                    logView.append(context.getResources().getString(R.string.not_permission)+"，"+context.getResources().getString(R.string.open_fail)+ "\r\n\r\n");
                    new Handler().postDelayed(new Runnable(){
                        public void run() {

                            progressBar.setVisibility(View.GONE);
                            sendButton.getBackground().setAlpha(255);
                            sendButton.setEnabled(true);

                        }
                    }, 5000);

                }

            }else if ("ACTION_CONNECT_ERROR".equals(action)) {
                // After a connection error the retry button comes back after ten seconds, the
                // longest of the delays in this activity.
                if(errorCount==0) {
                    errorCount++;
                    logView.append(context.getResources().getString(R.string.bluetoothconnectionfailure)+ "\r\n\r\n");
                    logView.append(context.getResources().getString(R.string.operationneardoor)+ "\r\n\r\n");
                    new Handler().postDelayed(new Runnable(){
                        public void run() {

                            progressBar.setVisibility(View.GONE);
                            sendButton.getBackground().setAlpha(255);
                            sendButton.setEnabled(true);

                        }
                    }, 10000);
                }


            }
        }
    };

    /**
     * Handles three local actions: starting a client connection for a chosen device, stopping the
     * communication thread, and writing data through it.
     */
    private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_SELECTED_DEVICE".equals(action)) {
                BluetoothDevice selectedDevice = (BluetoothDevice) intent.getExtras().get("DEVICE");
                // Stores the chosen address in a static field of BluetoothConnectActivityReceiver
                // before the connection thread starts.
                BluetoothConnectActivityReceiver.pairingAddress = selectedDevice.getAddress();
                BluetoothClientConnThread clientConnectThread = new BluetoothClientConnThread(communicationHandler, selectedDevice);
                clientConnectThread.start();
            } else if ("ACTION_STOP_SERVICE".equals(action)) {
                if (communThread != null) {
                    // Clearing the running flag is the only stop signal given to the communication
                    // thread.
                    communThread.running=false;
                }
            } else if ("ACTION_DATA_TO_SERVICE".equals(action)) {
                Serializable data = intent.getSerializableExtra("DATA");
                if (communThread != null) {
                    communThread.write(data);
                }
            }
        }
    };

    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//搜索开始
                logView.append(context.getResources().getString(R.string.findingdevice) + "\r\n\r\n");
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//每发现一个蓝牙设备
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Concatenating with "" turns a null name into the text "null", which matches none
                // of the substrings below, so unnamed devices are skipped.
                String devicename=""+device.getName();
                if(devicename.contains("acs")||devicename.contains("3288")||devicename.contains("tulip")||devicename.contains("ANDROID")){
                   // Only the first matching device while discoveryState is 1 is used; moving it
                   // to 2 ignores later matches and the not-found branch.
                   if(discoveryState==1) {//当蓝牙扫描开始到该蓝牙设备被发现只能执行一次
                        LogUtil.e("Bluetooth", "Service name：" + devicename);
                        discoveryState++;
                        deviceFound = true;
                        // Discovery is cancelled before connecting because the chosen device no
                        // longer needs to be searched for.
                        bluetoothAdapter.cancelDiscovery();
                        Intent intenttmp = new Intent("ACTION_SELECTED_DEVICE");
                        intenttmp.putExtra("DEVICE", device);
                        serviceReceiver.onReceive(context, intenttmp);
                        logView.append(context.getResources().getString(R.string.findeddevice)+ "\r\n\r\n");
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索完成
                // When discovery ends with no match, this receiver calls itself with the not-found
                // action to share that branch's once-only handling.
                if(!deviceFound) {
                    Intent intenttmp = new Intent("ACTION_NOT_FOUND_DEVICE");
                    onReceive(context, intenttmp);
                }

            }else if ("ACTION_NOT_FOUND_DEVICE".equals(action)) {
                bluetoothAdapter.cancelDiscovery();
                // If a device was already chosen, discoveryState is 2 and no missing-device
                // message appears.
                if(discoveryState==1) {//当蓝牙扫描开始到该蓝牙设备未被发现只能执行一次
                    discoveryState++;
                    new Handler().postDelayed(new Runnable(){
                        public void run() {

                            logView.append(context.getResources().getString(R.string.canotfindbluedevice)+ "\r\n\r\n");
                            progressBar.setVisibility(View.GONE);
                            sendButton.getBackground().setAlpha(255);
                            sendButton.setEnabled(true);

                        }
                    }, 5000);

                }

            }
        }
    };


    /**
     * Created on the main thread at field setup, so messages sent by the connection and
     * communication threads are handled on the main thread.
     */
    Handler communicationHandler=new Handler(){


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 3 is treated as a failed connection.
                case 3:
                    Intent intent1 = new Intent("ACTION_CONNECT_ERROR");
                    connectionReceiver.onReceive(BluetoothOpenDoorActivity.this, intent1);
                    break;
                // Message 2 carries the connected socket; the communication thread must start
                // before the success branch writes the password.
                case 2:
                    communThread=new BluetoothCommunThread(communicationHandler, (BluetoothSocket)msg.obj) ;
                    communThread.start();
                    Intent intent = new Intent("ACTION_CONNECT_SUCCESS");
                    connectionReceiver.onReceive(BluetoothOpenDoorActivity.this, intent);
                    break;
                // Message 4 carries the device's reply, passed on unchanged as the "DATA" extra.
                case 4:
                    Intent intenttmp = new Intent("ACTION_DATA_TO_GAME");
                    intenttmp.putExtra("DATA",(Serializable)msg.obj);
                    connectionReceiver.onReceive(BluetoothOpenDoorActivity.this, intenttmp);
                    break;

            }
            super.handleMessage(msg);
        }



    };



    @Override
    public void initData() {

        String bluetoothPD=ZghlMClient.getInstance().getDoorPassword();
        // The password must have at least four characters, or substring throws; for "12345678" the
        // two views show "1234" and "5678".
        firstCode=bluetoothPD.substring(0,4);
        String code_2=bluetoothPD.substring(4,bluetoothPD.length());
        codeFirstPart.setText(firstCode);
        codeSecondPart.setText(code_2);

        doorEndDate=ZghlMClient.getInstance().getDoorPasswordEndDate();
        endDateView.setText(String.format(getResources().getString(R.string.service_pwd_end_data),doorEndDate));
        // Joining the two halves gives back the original password, which is what gets sent.
        fullPassword=firstCode+code_2;

    }

    @Override
    public void initView() {

        codeFirstPart=(TextView)findViewById(R.id.text_code_1);
        codeSecondPart=(TextView)findViewById(R.id.text_code_2);
        endDateView=(TextView)findViewById(R.id.text_end_date);
        progressBar=(ProgressBar)findViewById(R.id.doorroom_progressbar);
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bluetooth_open_door);
        setTitle(getString(R.string.bluetooth_opendoor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups come after super.onCreate so that the layout is already set.
        logView=(TextView) findViewById(R.id.clientSendEditText);
        sendButton=(Button)findViewById(R.id.clientSendMsgBtn);
        logView.setText(getString(R.string.bluetoothstart)+"\r\n\r\n");

        sendButton.getBackground().setAlpha(100);
        sendButton.setEnabled(false);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the attempt state, then restarts this activity with its own intent and no
                // transition, so the new instance scans again from discoveryState 0.
                deviceFound=false;discoveryState=0;errorCount=0;connectedCount=0;
                progressBar.setVisibility(View.VISIBLE);
                sendButton.getBackground().setAlpha(100);
                sendButton.setEnabled(false);
                logView.setText("");
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });

    }

    public BluetoothCommunThread getCommunThread() {
        return communThread;
    }



    @Override
    public void onDestroy() {
        // Stops the communication thread if a connection was ever made.
        if (communThread != null) {
            communThread.running=false;
        }
        // Both receivers are registered together in onStart, so both are removed here.
        unregisterReceiver(discoveryReceiver);
        unregisterReceiver(serviceReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // onStart runs again each time the activity comes back into view; the guard keeps the
        // receivers from being registered twice and the scan from restarting.
        if(discoveryState==0) {
            deviceFound=false;
            discoveryState++;
            LogUtil.e("Bluetooth", "onCreate");
            IntentFilter discoveryFilter = new IntentFilter();
            discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);

            IntentFilter connectionFilter = new IntentFilter();
            // Priority 1000 puts this receiver early among ordered receivers for the
            // pairing-request broadcast.
            connectionFilter.setPriority(1000);
            connectionFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

            registerReceiver(discoveryReceiver, discoveryFilter);
            registerReceiver(serviceReceiver, connectionFilter);

            deviceList.clear();
            // Discovery waits five seconds after enable(), giving the adapter time to switch on
            // before scanning.
            bluetoothAdapter.enable();
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    bluetoothAdapter.startDiscovery();
                }
            }, 5000);

        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
