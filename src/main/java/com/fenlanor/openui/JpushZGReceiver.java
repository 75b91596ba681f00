/*
 * Handles JPush broadcasts. Registration, custom message, connection and rich-push actions are
 * only logged, while notification receipt and notification taps go to two handlers. Both handlers
 * first read the login flag "sp_islogin" from ZGSpUtil and ignore everything while logged out,
 * then read the JSON string under the EXTRA key. A payload containing "push" carries a door-call
 * message, which is used only when the notification is opened, to show the call screen or the door
 * record list. Any other object-shaped payload is parsed as NoticePush, whose type selects an
 * EventBus refresh on receipt or the notice or door record screen on tap.
 */
package com.fenlanor.openui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.beans.MQFromPY;
import com.fenlanor.mclient.client.beans.MqttData;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.NoticePush;
import com.fenlanor.openui.ui.main.NoticeActivity;
import com.fenlanor.openui.ui.main.PhoneActivity;
import com.fenlanor.openui.ui.main.SplashActivity;
import com.fenlanor.openui.ui.services.DoorRecordActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ZGSpUtil;

import org.greenrobot.eventbus.EventBus;

public class JpushZGReceiver extends BroadcastReceiver {
  private static final String TAG = "JIGUANG";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling, for example from a missing extras bundle or a
        // payload that fails to parse, is caught here, and the broadcast ends without further
        // action.
        try{
            Bundle bundle = intent.getExtras();
            LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each comparison calls equals on the literal, so an intent with no action falls
            // through to the final branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                handleNotificationReceived(context,bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(context,bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
        }
    }

    private static String printBundle(Bundle bundle) {
      // Ignores the bundle and returns a fixed text, so the logs never show the extras' contents.
      return "DEBUG false";
    }

    /**
     * 有通知展示的推送
     * @param context
     * @param bundle
     */
    private void handleNotificationReceived(Context context, Bundle bundle) {
        // This is the same login flag that MQTTServiceHelper reads; while it is false, pushes are
        // dropped.
        boolean islogin = (boolean) ZGSpUtil.get("sp_islogin",false);
        if(!islogin){
            return;
        }
      String notificationStr = "";
        notificationStr =bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(notificationStr))
            return;
        LogUtil.e("JIGUANG", notificationStr);
        // Call payloads containing "push" are not acted on at receipt; handleNotificationOpened
        // deals with them when the notification is tapped.
        if (notificationStr.contains("push")) {
        } else if(notificationStr.startsWith("{") && notificationStr.endsWith("}")){
            NoticePush noticePush = NetDataFormat.getDataByT(NoticePush.class, notificationStr);
            if(noticePush==null){
                return;
            }
            int type = noticePush.getType();
            // Type 1 posts EVENT_REFRESH_NOTICE so that screens subscribed to EventBus can reload
            // their notices; other types do nothing on receipt.
            if(type == 1){//刷新通知
                EventBusBean busBean=new EventBusBean(0,ZgUIEventConstants.EVENT_REFRESH_NOTICE,"");
                EventBus.getDefault().post(busBean);
                LogUtil.e("JIGUANG", "通知主页刷新推送 ");
            }
        }

    }

    /**
     * 用户点击通知后的处理
     * @param context
     * @param bundle
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        boolean islogin = (boolean) ZGSpUtil.get("sp_islogin",false);
        if(!islogin){
            return;
        }
        String notificationStr = "";
       notificationStr = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(notificationStr)) {
            return;
        }
        LogUtil.e("JIGUANG", notificationStr);
        // Used as the bottom of the back stack when AppUtils.isAppRunning(context) is false. When it
        // is true, the target activity starts alone.
        Intent mainAct = new Intent(context, SplashActivity.class);
        mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (notificationStr.contains("push")) {
            // The call message sits as a string under the "push" key and is parsed a second time
            // below as MqttData.
            String tempmessage = JSON.parseObject(notificationStr).getString("push");
            if (TextUtils.isEmpty(tempmessage)) {
                return;
            }
          // Defaults to now, so for any command other than callUp the elapsed time computed below
          // is close to zero.
          long callUpTime = System.currentTimeMillis();
            LogUtil.e("push", "push. " + tempmessage);
            MqttData source = NetDataFormat.getDataByT(MqttData.class, tempmessage);
            boolean isHangUp = false;
            MQFromPY mqFromPY = null;
            switch (source.getC()) {
                case "callUp":
                    // Stores the raw call message with the client before the call fields are read
                    // from it.
                    ZghlMClient.getInstance().saveCallUpInfoFromPush(tempmessage);
                    String m = NetDataFormat.toJSONString(source.getM());
                    LogUtil.e("push", "json   " + m+"   ");
                    mqFromPY = NetDataFormat.getDataByT(MQFromPY.class, m);
                    // Keeps the first ten characters of the timestamp as seconds and converts them
                    // to milliseconds. For example, "1700000000123" becomes 1700000000 and then
                    // 1700000000000. A timestamp shorter than ten characters makes substring
                    // throw, and the catch in onReceive absorbs it.
                    callUpTime = Long.parseLong(mqFromPY.getTimestamp().substring(0, 10)) * 1000L;
                    LogUtil.e("push", "callUpTime   " + callUpTime + "  "+ callUpTime);
                    break;
                case "hangUp":
                    isHangUp = true;
                    break;
            }
            long nowTime = System.currentTimeMillis();
            long  time = nowTime- callUpTime;
            LogUtil.e("push", "callUpTime   " + callUpTime + "  "+ nowTime+"   "+time);
            LogUtil.e("push", "isHangUp   " + isHangUp + "  time  " + (time - 20000));
            // A hang-up, or a call older than 25000 ms, opens the door record list instead of the
            // call screen. For example, a call stamped 1700000000000 and opened at 1700000030000
            // gives 30000, which is over the limit.
            if(isHangUp || time>25000){
                Intent listAct = new Intent(context, DoorRecordActivity.class);
                listAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent[] list = new Intent[]{mainAct , listAct};
                if(AppUtils.isAppRunning(context)){
                    context.startActivity(listAct);
                }else {
                    context.startActivities(list);
                }
                return;
            }
            // Only a recent callUp reaches here with mqFromPY set; any other command leaves it
            // null, and the tap then does nothing.
            if (mqFromPY != null) {
                Intent listAct = new Intent(context, PhoneActivity.class);
                listAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent[] list = new Intent[]{mainAct , listAct};
                if(AppUtils.isAppRunning(context)){
                    context.startActivity(listAct);
                }else {
                    context.startActivities(list);
                }
                // Once the call screen has started, MQTTServiceHelper starts the MQTT service or
                // reconnects the existing one.
                LogUtil.e("-->checkMQTT:", getClass().getSimpleName() + " try startService MQTTServiceHelper");
                // 重启MQTT
                MQTTServiceHelper.getInstance().startOrConnectMqtt();
            }
        } else if (notificationStr.startsWith("{") && notificationStr.endsWith("}")) {
            // An object-shaped payload without "push" is a notice; if parsing returns null,
            // handling ends.
            NoticePush noticePush = NetDataFormat.getDataByT(NoticePush.class, notificationStr);
            if (noticePush == null) {
                return;
            }
            Intent listAct = null;
            // Type 1 opens the notice screen with its uid, with its source as the title and with
            // status 0; type 2 opens the door record list. Only these two types assign a target.
            if (noticePush.getType() == 1) {
                listAct = new Intent(context, NoticeActivity.class);
                listAct.putExtra("notice_uid", noticePush.getUid());
                listAct.putExtra("title", noticePush.getNotice_source());
                listAct.putExtra("status", 0);
            } else if (noticePush.getType() == 2) {
                listAct = new Intent(context, DoorRecordActivity.class);
            }
            listAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //打开自定义的Activity
            LogUtil.d(TAG, "[MyReceiver] startActivities start");
            if(AppUtils.isAppRunning(context)){
                context.startActivity(listAct);
            }else{
                Intent[] list;
                list = new Intent[]{mainAct , listAct};
                context.startActivities(list);
            }
            LogUtil.d(TAG, "[MyReceiver] startActivities end");

        }
    }


}
