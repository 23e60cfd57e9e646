/*
 * Turns each incoming Firebase message into a system notification. The "message" entry of the data
 * payload becomes the notification text, and tapping the notification opens MainActivity.
 */
package in.elvedex.sjd;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
       // If the data payload has no "message" key, get returns null and the notification shows no
       // text.
       showNotification(remoteMessage.getData().get("message"));
    }
    private void showNotification(String message){
        Intent i= new Intent(this, MainActivity.class);
        // CLEAR_TOP makes an existing MainActivity come to the front with the activities above it
        // removed, instead of a new one being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification reuses and refreshes the
        // same PendingIntent.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,i,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder=  new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("sjd")
                .setContentText(message)
                .setSmallIcon(R.drawable.sjdlogo)
                .setContentIntent(pendingIntent);
        NotificationManager manager= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 means each new message replaces the previous notification rather than
        // adding another one.
        manager.notify(0,builder.build());
    }
}
