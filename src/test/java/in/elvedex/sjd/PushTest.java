/*
 * Robolectric tests for two paths that post a notification. One is onMessageReceived, whose text
 * comes from the message's "message" entry. The other is the ACTION_USER_PRESENT receiver, which
 * counts entries under ts/chats, ts/events and ts/news that are newer than the marks kept in
 * SharedPref. Writes made after the broadcast are still counted, so the receiver's listeners must
 * stay attached.
 */
package in.elvedex.sjd;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static in.elvedex.sjd.Helper.db;
import static in.elvedex.sjd.Helper.idle;
import static in.elvedex.sjd.Helper.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push message and the unlock check, both of which post notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Reads the notification posted under id 0, so both tests expect that id and see only the
     * latest notification.
     */
    private static String latestNotificationText(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void aPushMessagePostsItsText() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("message", "Meeting moved to Sunday");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("Meeting moved to Sunday", latestNotificationText(service));
    }

    @Test
    public void anUnlockCountsNewEntriesPerBranchAndSavesEachMark() {
        Context context = RuntimeEnvironment.getApplication();
        // With mark 100 and timestamps 150, 120 and 200, all three entries are newer, so the text
        // says 3. The saved mark is the largest timestamp, 200, not the last one counted.
        SharedPref.setLastChatTs(context, 100L);
        db("ts/chats").child("a").setValue(map("timestamp", 150));
        db("ts/chats").child("b").setValue(map("timestamp", 120));
        db("ts/chats").child("c").setValue(map("timestamp", 200));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals("you have 3 new chat messages", latestNotificationText(context));
        assertEquals(200L, (long) SharedPref.getLastChatTs(context));

        db("ts/events").child("e").setValue(map("timestamp", 300));
        idle();
        assertEquals("you have 1 new events", latestNotificationText(context));
        assertEquals(300L, (long) SharedPref.getLastEventsTs(context));
        assertEquals(0L, (long) SharedPref.getLastNewsTs(context));

        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        ShadowLog.clear();
        db("ts/news").child("n").setValue(map("timestamp", 400));
        idle();
        // Integer division lets two or three log lines pass while four fail, so after the repeated
        // unlock the one news entry must still be handled only once.
        assertEquals(1, ShadowLog.getLogsForTag(PushIntentReceiver.TAG).size() / 2);
    }
}
