/*
 * Turns the broadcasts from PushAndCounters into system notifications. The DATA extra picks the
 * branch. For counters, it posts a notification for new messages and one for new events when their
 * counts are above zero. For system pushes, it posts one notification per push and saves the push
 * date for the next fetch. Each notification opens SocialActivity with a social URL from
 * RestManager.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Event.PushEvent;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.SocialActivity;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import com.orhanobut.logger.Logger;

import java.util.Random;

public class PushStartReciever extends BroadcastReceiver {

    private RestManager restManager;
    private NotificationManagerCompat notificationManager;

    /**
     * Fixed IDs. A later notification with the same ID replaces the earlier one, so only one
     * messages and one events notification is shown at a time. The IDs also serve as PendingIntent
     * request codes.
     */
    private final int NOTIFICATION_EVENTS = 986401;
    private final int NOTIFICATION_MESSAGES = 82356875;
    private final int NOTIFICATION_SYSTEM_MESSAGES = 88723487;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both fields are created again on each onReceive and then used by the helper methods.
        restManager = new RestManager(context);
        notificationManager = NotificationManagerCompat.from(context);
        Logger.d("onReceive");
        // получаем что пришло
        String type = intent.getStringExtra(PushAndCounters.DATA);
        Logger.d("type is " + type);
        // The value of DATA is compared with COUNTERS first and then with SYSTEM_PUSH. Any other
        // value does nothing.
        if(type.equals(PushAndCounters.COUNTERS)){
            Logger.d(" counters recived");
            CounterEvent counterEvent = (CounterEvent) intent.getSerializableExtra(PushAndCounters.COUNTERS);
            // Example: messagesNew = 3 gives the notification_messages format filled with 3, under
            // the fixed messages ID.
            if( counterEvent.getMessagesNew() > 0){ // уведомление на сообщения
                int messageCount = counterEvent.getMessagesNew();
                String title = StringUtils.getString(context, R.string.notification_messages_title);
                String text = String.format(StringUtils.getString(context, R.string.notification_messages), messageCount);
                sendNotification(NOTIFICATION_MESSAGES, title, text, getMessageActivityIntent(context), context);
            }
            // Same steps as for messages, but using uvedNew, the events strings and the wall URL.
            if(counterEvent.getUvedNew() > 0){  // уведомлеие на события
                int messageCount = counterEvent.getUvedNew();
                String title = StringUtils.getString(context, R.string.notification_events_title);
                String text = String.format(StringUtils.getString(context, R.string.notification_events), messageCount);
                sendNotification(NOTIFICATION_EVENTS, title, text, getEventActivityIntent(context), context);
            }
        }else if(type.equals(PushAndCounters.SYSTEM_PUSH)){
            Logger.d(" system push recived");
            PushEvent pushEvent = (PushEvent) intent.getSerializableExtra(PushAndCounters.SYSTEM_PUSH);
            // PushAndCounters broadcasts only a non-empty list, so -1 is replaced before it is
            // saved.
            long lastDate = -1;
            // Each push gets a random ID, so several pushes show as separate notifications.
            for(PushEvent.Push push : pushEvent.getPushList()){
                sendNotification(getRandomNotificationId(), push.getText(), getSystemMessageActivityIntent(context), context);
                // The last push in list order decides the saved date, not the largest date.
                // PushAndCounters shows only pushes newer than this date.
                lastDate = push.getDateInMilsec();
            }
            // спохраняем следующее дату
            Preferences.saveLongData(context, "push_date", lastDate);
        }
    }

    /**
     * генерация ИД для отправки сообщения
     */
    private int getRandomNotificationId() {
        // nextInt(10001) + 90000 gives an ID from 90000 to 100000 inclusive. This range stays
        // clear of the three fixed IDs. Two pushes can still draw the same ID and replace each
        // other.
        int min = 90000; int max = 100000;
        return new Random().nextInt((max - min) + 1) + min;
    }


    /////////////////////////////////////////////////////////
    //                  NOTIFICATIONS
    /////////////////////////////////////////////////////////

    /**
     * шаблон для простой нотификации на сервис
     */
    private void sendNotification(int notifId, String text, PendingIntent contentIntent, Context context) {
        // Used for system pushes. The title is always notification_system_title, and the push text
        // is the body.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(StringUtils.getString(context, R.string.notification_system_title))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();
        notificationManager.notify(notifId, notification);
    }

    private void sendNotification(int notifId, String title, String text, PendingIntent contentIntent, Context context) {
        // Used for counters. The caller passes the title and the text. Tapping the notification
        // opens the given PendingIntent, and the notification is then dismissed.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();
        notificationManager.notify(notifId, notification);
    }

    /**
     *  интент на запуск акивити событий
     */
    private PendingIntent getEventActivityIntent(Context context) {
        // Opens the "wall" social URL.
        Intent activityIntent = new Intent(context, SocialActivity.class);
        activityIntent.putExtra("url", restManager.getSocialUrl("wall"));
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // свой requestCode, чтобы PendingIntent не совпадал с другими и хранил свой url
        return PendingIntent.getActivity(context, NOTIFICATION_EVENTS, activityIntent, 0);
    }

    /**
     *  интент на запуск акивити сообщений
     */
    private PendingIntent getMessageActivityIntent(Context context) {
        // Opens the "messages" URL. Its own request code keeps this PendingIntent apart from the
        // events and system ones.
        Intent activityIntent = new Intent(context, SocialActivity.class);
        activityIntent.putExtra("url", restManager.getSocialUrl("messages"));
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, NOTIFICATION_MESSAGES, activityIntent, 0);
    }

    /**
     *  интент на запуск акивити о пользовательских данных
     */
    private PendingIntent getSystemMessageActivityIntent(Context context) {
        // Opens the "profile" URL and is shared by all system push notifications.
        Intent activityIntent = new Intent(context, SocialActivity.class);
        activityIntent.putExtra("url", restManager.getSocialUrl("profile"));
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, NOTIFICATION_SYSTEM_MESSAGES, activityIntent, 0);
    }

}
