/*
 * Turns incoming push messages into a system notification while a user is logged in.
 * onMessageReceived checks for login content, a user token and a data payload. It then pulls the
 * message, title, time, category and type fields from the data map, and uses the notification body
 * if there is one, else an empty string. sendNotification builds a notification whose tap opens
 * the notification screen with those fields as extras, and whose expanded view is a custom layout
 * showing the category, message and time. If the checks fail, the message is logged and dropped.
 */
package resident.reliantparking.com.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.module.notification.NotificationActivity;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class NewsFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (AppContent.getInstance().getLoginContent() != null && AppContent.getInstance().getLoginContent().getUserToken() != null && remoteMessage.getData() != null) {

            // A missing key comes back as null and is passed on as a null extra and null layout
            // text.
            String message = remoteMessage.getData().get("message");
            String title = remoteMessage.getData().get("title");
            String time = remoteMessage.getData().get("time");
            String category = remoteMessage.getData().get("category");
            String type = remoteMessage.getData().get("type");
            String messageBody;
            if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null)
                messageBody = remoteMessage.getNotification().getBody();
            else messageBody = "";


            sendNotification(type, category, title, message, time, messageBody);

        } else {
            Timber.e("User logged out");
        }

    }


    private void sendNotification(String type, String category, String title, String message, String time, String messageBody) {

        Intent intent = new Intent(this, NotificationActivity.class);
        // With CLEAR_TOP, an instance of the notification screen that is already in the task is
        // brought forward and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("category", category);
        intent.putExtra("type", type);
        // FLAG_ONE_SHOT lets this intent be sent only once. The notification id below is the same
        // constant, so each new push replaces the previous notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this /* Context */, Constant.FAILED /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        contentView.setTextViewText(R.id.text_view_category_notification_item, category);
        // The custom layout's title view shows the message, while the standard collapsed view
        // shows the title and the notification body.
        contentView.setTextViewText(R.id.text_View_title_notification_item, message);
        contentView.setTextViewText(R.id.text_view_time_notification_item, time);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default_notification_channel_id")
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(title)
                        .setWhen(System.currentTimeMillis())
                        .setContentText(messageBody == null ? " " : messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setCustomBigContentView(contentView)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setStyle(new NotificationCompat.BigPictureStyle())
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on Android 8.0 (API 26) and later, and this channel id must match
        // the one given to the builder, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default_notification_channel_id", "default_notification_channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }

        // Posting under the fixed id replaces any earlier notification from this service instead
        // of adding a second one.
        notificationManager.notify(Constant.FAILED, notificationBuilder.build());

    }

}
