/*
 * When the alarm broadcast arrives, this receiver posts one fixed course reminder notification,
 * and tapping it opens HomePageActivity. onReceive stores the receiving context in a field before
 * calling showNotification, which reads that field, so the two must run in that order. The
 * notification always uses id 1, so a later alarm replaces one still on screen.
 */
package com.mivalix.yzgkj.bus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.homepage.HomePageActivity;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		Calendar calendar = Calendar.getInstance();
		this.context = context;
		
		showNotification();
	}
	
	private void showNotification(){
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
        //定义通知的事件行为为打开一个指定的Activity
        Intent intent = new Intent(context, HomePageActivity.class);  
        // NEW_TASK is needed because a receiver context has no activity task behind it; CLEAR_TOP
        // reuses an existing HomePageActivity by closing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |   
         Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        // Request code 0 with UPDATE_CURRENT makes each alarm refresh the same PendingIntent
        // rather than add another one.
        PendingIntent pi = PendingIntent.getActivity(context, 0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);    
        // current Android shows a notification only through a channel; setLatestEventInfo is gone
        nm.createNotificationChannel(new NotificationChannel("course_tip", "直播间课程提醒", NotificationManager.IMPORTANCE_DEFAULT));
        //定义Notification的各种属性  
        Notification notification = new Notification.Builder(context, "course_tip")
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("注意了距离你的一周过会计直播课程还有20分钟就要开始了")
                .setAutoCancel(true) //该通知能被状态栏的清除按钮给清除掉
                .setDefaults(Notification.DEFAULT_ALL) //使用默认声音和震动
                .setContentTitle("直播间课程提醒：")
                .setContentText("快来观看直播吧")
                .setContentIntent(pi)
                .build();
          
        /*启动Notification*/   
        nm.notify(1, notification);                    
	}
}
