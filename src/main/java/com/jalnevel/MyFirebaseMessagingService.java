/*
 * Handles Firebase Cloud Messaging for the app. When a new token arrives, it stores the token in
 * preferences with pushTokenStatus "false" and registers it with the backend, together with the
 * ANDROID_ID and device type "1". The status becomes "true" only after the backend reply string
 * contains "Success". Each incoming message is shown as a single high-importance notification with
 * a custom layout. Tapping it opens the splash screen only if the app was not in the foreground
 * when the message arrived.
 */
package com.jalnevel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalnevel.Activity.SplashActivity;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Created in onNewToken; the save callback creates it again if it is still null when the reply
     * arrives.
     */
    private SharedPreferenceClass sPref;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN", "length " + s.length());
        // The ANDROID_ID serves as the device identifier and is sent in the parameter named IMEI.
        String imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("NEW_TOKEN"+imei.length(), imei);
        sPref = new SharedPreferenceClass(this);
        sPref.setPrefValue("pushToken", s);
        // The status is reset before the server call, so a failed or unsuccessful save leaves the
        // token marked as not registered.
        sPref.setPrefValue("pushTokenStatus", "false");
        callSaveDeviceInfoService(imei, "1", s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // The notification payload takes priority; otherwise the "title" and "body" data keys are
        // used, and a missing key gives null text.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        } else if (remoteMessage.getData() != null) {
            showNotification(remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"));
        }
    }

    /**
     * Builds the collapsed notification view from the notification layout, using the launcher
     * icon.
     */
    private RemoteViews getCustomDesign(String title, String body){
        RemoteViews remoteViews= new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title,title);

        remoteViews.setTextViewText(R.id.message, body);

        remoteViews.setImageViewResource(R.id.icon,R.mipmap.ic_launcher);

        return remoteViews;
    }

    @SuppressLint("NotificationTrampoline")
    public void showNotification(String title, String message){

        Intent intent;
        // In the foreground, an Intent with no target component is used, so the tap does not start
        // the splash screen.
        if (isApplicationNotInForeground()) {
            intent = new Intent(this, SplashActivity.class);
        }
        else{
            intent = new Intent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_ONE_SHOT gives a pending intent that can be fired only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent, PendingIntent
        .FLAG_ONE_SHOT);


        String channelId = "notification_channel";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),channelId)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000,1000,1000,1000,1000})
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pendingIntent);


        builder=builder.setContentTitle(title)
                    .setCustomContentView(getCustomDesign(title, message))
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setSmallIcon(R.drawable.ic_stat_name);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; re-creating an existing channel id keeps the
        // importance the user has already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelId,"web_app", NotificationManager
            .IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the one before it.
        notificationManager.notify(0,builder.build());


    }

    /**
     * getMyMemoryState fills in this process's importance; any value other than
     * IMPORTANCE_FOREGROUND, including merely visible, counts as not in the foreground.
     */
    public static boolean isApplicationNotInForeground() {

        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);

        return (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo
                .IMPORTANCE_FOREGROUND);
    }

    private void callSaveDeviceInfoService(String IMEI, String deviceType, String pushToken) {
        // Only a successful WS_SaveDeviceInfo reply whose string contains "Success" marks the
        // token as registered; any other reply leaves the status "false".
        CommonBL bl = new CommonBL(this, new DataListener(){
            @Override
            public void dataRetreived(Response response) {
                if (response != null && !response.isError
                        && response.method == ServiceMethods.WS_SaveDeviceInfo) {
                    if(null != response.data && response.data instanceof String){
                        String str = (String)response.data;
                        if(null != str && str.contains("Success")){
                            if(sPref == null){
                                sPref = new SharedPreferenceClass(MyFirebaseMessagingService.this);
                            }
                            sPref.setPrefValue("pushTokenStatus", "true");
                        }
                    }
                }
            }
        });
        // Sends the identifier, device type and token; the call's return value is not checked
        // here.
        bl.getDeviceInfo(IMEI,deviceType,pushToken);

    }
}
