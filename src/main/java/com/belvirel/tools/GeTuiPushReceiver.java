/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. Action 10001
 * carries pass-through data: the receiver reports receipt back to the push service and hands the
 * payload text to XGameNotificationTools.ShowNotification. Action 10006 is the result of that
 * receipt report and is only logged. Any other action is ignored.
 */
package com.belvirel.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

public class GeTuiPushReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        Log.d("GetuiSdkDemo", "onReceive() action=" + data.getInt("action"));

        switch (data.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = data.getByteArray("payload");
                String taskid = data.getString("taskid");
                String messageid = data.getString("messageid");
                    
                // 第三方回执调用接口
            	Log.d("ttttt", "payload="+(payload == null ? null : new String(payload))+", taskid="+taskid+", messageid="+messageid);                
                // The receipt is sent before the payload null check, so it is reported even when
                // no payload arrived; 90001 is the action id passed with it.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    // new String(byte[]) decodes with the platform default charset.
                    String payloadText = new String(payload);
                    
                    Log.d("GetuiSdkDemo", "Got Payload:" + payloadText);
                    
                    // ShowNotification expects JSON text and silently drops it when parsing fails
                    // or the app is in the foreground.
                    XGameNotificationTools.ShowNotification(context, payloadText);
                }
                break;
                
            case 10006:
                // 第三方回执调用接口的回调反馈内容
                String appid = data.getString("appid");
                String receiptTaskid = data.getString("taskid");
                String actionid = data.getString("actionid");
                String receiptResult = data.getString("result");
                long timestamp = data.getLong("timestamp");
                
                Log.d("GetuiSdkDemo", "appid = " + appid);
                Log.d("GetuiSdkDemo", "taskid = " + receiptTaskid);
                Log.d("GetuiSdkDemo", "actionid = " + actionid);
                Log.d("GetuiSdkDemo", "result = " + receiptResult);
                Log.d("GetuiSdkDemo", "timestamp = " + timestamp);
                break;
                
            default:
                break;
        }
    }
}
