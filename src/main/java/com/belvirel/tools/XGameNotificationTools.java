/*
 * Shows a local notification built from a JSON push payload, but only while the app is not in the
 * foreground. Each top-level JSON value is read as a string into a map, then title, content, icon,
 * sound, vibrate, clearable and payload are taken with defaults. A notification is posted only if
 * title or content is non-empty; an empty title falls back to the app_name string. Tapping it
 * opens the activity named by the package name plus ".XGame". Ids come from a static counter, so
 * successive notifications do not replace one another.
 */
package com.belvirel.tools;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XGameNotificationTools {
	
	/**
	 * Bumped once per posted notification and added to the title resource id; with a title id R
	 * the ids run R, R+1, R+2 until the process restarts and the count starts at 0 again.
	 */
	static int s_nNotifyCount = 0;

    /**
     * Background means the first recent task's base intent does not mention this package; a null
     * or empty task list counts as background.
     */
    static public boolean IsAppOnForeground(Context context) {
    	ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);   
    	String mPackage = context.getPackageName();   
    	//获取当前正在使用的task   
    	List<ActivityManager.RecentTaskInfo> mRecentTaskLists = mActivityManager.getRecentTasks(Integer.MAX_VALUE, 
    			ActivityManager.RECENT_WITH_EXCLUDED);   
    	if (mRecentTaskLists == null || mRecentTaskLists.isEmpty()) {   
    		return false;   
    	}   
    	else {   
    		// Compares against the whole Intent description, which includes the component's
    		// package name.
    		return mRecentTaskLists.get(0).baseIntent.toString().contains(mPackage);    
    	}   
    } 
	    
    /**
     * Reads a vibrate or clearable value: an integer as it is, the boolean "false" as 0, and any
     * other text as 1, like a missing key.
     */
    static private int ParseFlag(String sFlag) {
    	try {
    		return Integer.parseInt(sFlag);
    	} catch (NumberFormatException e) {
    		return sFlag.equals("false") ? 0 : 1;
    	}
    }

    static public void ShowNotification(Context context, String message) {
	    if (!IsAppOnForeground(context)) {
	    	Resources res = context.getResources(); 
	    	
	    	// getIdentifier returns 0 when no resource of that name and type exists.
	    	int nNotificationIconResID = res.getIdentifier("icon", "drawable", context.getPackageName()); 					    
	        int nNotificationTitleResID = res.getIdentifier("app_name", "string", context.getPackageName());
		    
		    HashMap<String, String> tmpHashMap = new HashMap<String, String>();
		     
		    try {
		    	// Non-JSON text throws JSONException and the method returns with nothing shown.
		    	JSONObject jsonObject = new JSONObject(message);
		     
		    	Iterator<String> jsonKeyIterator = jsonObject.keys();
            
		    	while (jsonKeyIterator.hasNext()) {
		    		String jsonKey = jsonKeyIterator.next();
		    		// getString also converts non-string values to text: "vibrate": false becomes
		    		// "false", which ParseFlag turns into 0.
		    		String value = jsonObject.getString(jsonKey);
			 
		    		tmpHashMap.put(jsonKey, value);
		    	}
		    } catch (JSONException e) {
		    	e.printStackTrace();
		    	return;
		    }
		    
		    String sTitle = tmpHashMap.get("title");
		    if (sTitle == null) {
		    	sTitle = "";
		    }
		    String sContent = tmpHashMap.get("content");
		    if (sContent == null) {
		    	sContent = "";
		    }
		    String sIcon = tmpHashMap.get("icon");
		    if (sIcon == null) {
		    	sIcon = "";
		    }
		    String sSound = tmpHashMap.get("sound");
		    if (sSound == null) {
		    	sSound = "";
		    }
		    String sVibrate = tmpHashMap.get("vibrate");
		    if (sVibrate == null) {
		    	sVibrate = "1";
		    }
		    int nVibrate = ParseFlag(sVibrate);
		    
		    String sClearable = tmpHashMap.get("clearable");
		    if (sClearable == null) {
		    	sClearable = "1";
		    }
		    int nClearable = ParseFlag(sClearable);
		    
		    String sPayload = tmpHashMap.get("payload");
		    if (sPayload == null) {
		    	sPayload = "";
		    }
		    
		    // A message with neither title nor content is dropped.
		    if (!sTitle.equals("") || !sContent.equals("")) {
		    	if ( sTitle.equals("") ) {
		    		sTitle = context.getString(nNotificationTitleResID);
		    	}
		    	
		    	Log.d("", "xym @@# sTitle="+sTitle+", sContent="+sContent+", sIcon="+sIcon+"," +
		    			" sSound="+sSound+", nVibrate="+nVibrate+", nClearable="+nClearable+", sPayload="+sPayload);
		    	
		    	NotificationManager notificationManager = 
		    			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		    	
		    	long when = System.currentTimeMillis();		    	
		    	// The ticker text is empty; the small icon is the app's "icon" drawable.
		    	Notification notification = new Notification(nNotificationIconResID, "", when);	 

		    	if ( !sIcon.equals("") ) {
		    	}
		    	
		    	if ( !sSound.equals("") ) {
		    		// A non-empty sound is used as a URI; otherwise the system default sound is
		    		// added.
		    		notification.sound = Uri.parse(sSound);
		    	}
		    	else {
		    		notification.defaults |= Notification.DEFAULT_SOUND;
		    	}
		    	
		    	// Only exactly 1 enables vibration: "vibrate": 2 parses to 2 and leaves it off.
		    	if ( nVibrate==1 ) {
		    		notification.defaults |= Notification.DEFAULT_VIBRATE;
		    	}
		    	
		    	if ( nClearable==0 ) {
		    		// Flags are assigned, not OR-ed: 0 makes the notification non-clearable, and
		    		// any other value, such as "no" parsed to 1, makes it cancel when tapped.
		    		notification.flags = Notification.FLAG_NO_CLEAR;	
		    	}
		    	else {
		    		notification.flags = Notification.FLAG_AUTO_CANCEL;
		    	}			    
		    	
		    	Class<?> cls;
				try {
					// If the package has no XGame class, no notification is posted.
					cls = Class.forName(context.getPackageName() + ".XGame");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				
		    	Intent intent = new Intent(context, cls);
		    	// NEW_TASK is needed to start an activity from a non-activity context such as a
		    	// receiver; CLEAR_TOP reuses an existing instance by clearing activities above it.
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  
		    	        Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		    	// Request code 0 and equal intents mean every notification shares one
		    	// PendingIntent.
		    	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);  	
		    	// 设置通知标题
		    	notification.setLatestEventInfo(context, sTitle, sContent , pendingIntent);		    	
		    	
		    	// Post-increment: the current count is used, then bumped for the next call.
		    	int nNotifyID = s_nNotifyCount++ + nNotificationTitleResID;
		    	notificationManager.notify(nNotifyID, notification);
		    }	    		    		   
	    }
	 }
}
