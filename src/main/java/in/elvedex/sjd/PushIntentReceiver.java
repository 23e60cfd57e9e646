/*
 * Posts a status-bar notification for each of four database branches under ts (chats, messages,
 * news and events) that has gained entries since the user last saw it. On every unlock broadcast
 * it attaches one value listener per branch. Each listener reads that branch's stored mark from
 * SharedPref, counts the children newer than it, saves the newest timestamp back and, if the count
 * is positive, shows a notification that opens LoginActivity. Static fields hold the listeners so
 * that the next unlock can detach them first, and the saved marks stop an entry from being counted
 * on later callbacks.
 */
package in.elvedex.sjd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

public class PushIntentReceiver extends BroadcastReceiver {
    public static String TAG = "PushIntentReceiver";
    // One listener per branch; each unlock replaces the one that the unlock before it added.
    private static ValueEventListener chatListener, msgListener, newsListener, eventsListener;
    /**
     * Any action other than ACTION_USER_PRESENT falls through and does nothing. The four listeners
     * capture the Context passed to this call and keep receiving database callbacks after
     * onReceive has returned, because Firebase delivers them asynchronously.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
            //the user unlocked the phone
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
           // start chat notification
            //get the database
            Log.i("TICK",ServerValue.TIMESTAMP.toString());
            // This path is the same on every unlock, which lets the removal on the next line find
            // the listener that the previous unlock attached here.
            DatabaseReference uDatabase = FirebaseDatabase.getInstance().getReference().child("ts").child("chats");
            //add listener
            if (chatListener != null) uDatabase.removeEventListener(chatListener);
            // addValueEventListener returns the listener it was given, so storing the result is
            // what lets the next unlock detach it. Firebase calls onDataChange once with the
            // branch's current contents right after attaching, then again after each later change
            // to the branch.
            chatListener = uDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Long timestamp;
                    // lts stays fixed for the whole loop, so every child is compared against the
                    // same threshold while timestamp climbs to the newest value seen. An absent
                    // key reads as 0, so on a first run every child with a positive timestamp
                    // counts.
                    Long lts = SharedPref.getLastChatTs(context);
                    timestamp = lts;
                    int messageCount = 0;
                    // Every child newer than the stored mark counts, and the newest becomes the
                    // mark. Stored 100 with children 150, 120, 200: all three count, giving 3 and a
                    // new mark of 200.
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Log.w(TAG,"postSnapshot getkey:"+postSnapshot.getKey());
                        // Each child must be an object with a timestamp field that reads as a
                        // whole number. Going through toString and parseLong accepts it whether it
                        // is stored as a number or as a string of digits.
                        Map<String, Object> newPost = (Map<String, Object>) postSnapshot.getValue();
                        Log.w(TAG, "timestamp:" + newPost.get("timestamp"));
                        // The comparison is strict, so a child whose timestamp equals the mark is
                        // not counted again. With a mark of 200, a child at 200 is skipped and a
                        // child at 201 counts.
                        if (lts < (Long.parseLong(newPost.get("timestamp").toString()))) {
                            // Taking the maximum makes the new mark independent of the order in
                            // which the children arrive.
                            timestamp = Math.max(timestamp, Long.parseLong(newPost.get("timestamp").toString()));
                            messageCount++;
                        }
                    }
                    // With a stored mark of 0 and no newer child, timestamp stays 0 and nothing is
                    // written. Otherwise the mark is rewritten, keeping its old value if nothing
                    // was newer. The saved mark is what makes the next onDataChange for this
                    // branch count only entries added after this pass.
                    if(timestamp>0) {
                        SharedPref.setLastChatTs(context, timestamp);
                    }
                    if(messageCount>0) {
                        // Tapping the notification opens LoginActivity, whichever branch raised
                        // it.
                        Intent notificationIntent = new Intent(context, LoginActivity.class);
                        // The request code is the current time in milliseconds cut to its low 32
                        // bits, so calls made at different moments use different request codes.
                        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
                        Notification noti = new Notification.Builder(context) .setContentTitle("S.J.D")
                                .setContentText("you have " + messageCount + " new chat messages").setSmallIcon(R.drawable.sjd_logo_s)
                                .setContentIntent(pIntent).build();
                        NotificationManager mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // hide the notification after its selected
                        noti.flags |= Notification.FLAG_AUTO_CANCEL;

                        // All four branches share notification id 0, so a notification from one
                        // branch replaces whichever one is currently showing instead of adding a
                        // second.
                        mNotificationManager.notify(0, noti);
                    }
                }
                // When Firebase cancels the listener, for example because read access is denied,
                // this only logs. No notification is posted and the stored mark stays as it was.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Getting Post failed, log a message
                    Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
                }
            });

// start message notification
            //get the database
            DatabaseReference uMsgDatabase = FirebaseDatabase.getInstance().getReference().child("ts").child("messages");
            //add listener
            if (msgListener != null) uMsgDatabase.removeEventListener(msgListener);
            // Counts and notifies exactly as the chats listener does, but reads ts/messages and
            // keeps its own mark through getLastMsgTs and setLastMsgTs.
            msgListener = uMsgDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Long timestamp;
                    Long lts = SharedPref.getLastMsgTs(context);
                    timestamp = lts;
                    int messageCount = 0;
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Log.w(TAG,"postSnapshot getkey:"+postSnapshot.getKey());
                        Map<String, Object> newPost = (Map<String, Object>) postSnapshot.getValue();
                        Log.w(TAG, "timestamp:" + newPost.get("timestamp"));
                        if (lts < (Long.parseLong(newPost.get("timestamp").toString()))) {
                            timestamp = Math.max(timestamp, Long.parseLong(newPost.get("timestamp").toString()));
                            messageCount++;
                        }
                    }
                    // Same rule as for chats: the mark is written only when it is positive, so a
                    // first run over an empty or all-zero branch leaves the key absent.
                    if(timestamp>0) {
                        SharedPref.setLastMsgTs(context, timestamp);
                    }
                    if(messageCount>0) {
                        Intent notificationIntent = new Intent(context, LoginActivity.class);
                        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
                        Notification noti = new Notification.Builder(context) .setContentTitle("S.J.D")
                                .setContentText("you have " + messageCount + " new messages").setSmallIcon(R.drawable.sjd_logo_s)
                                .setContentIntent(pIntent).build();
                        NotificationManager mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // hide the notification after its selected
                        noti.flags |= Notification.FLAG_AUTO_CANCEL;

                        // Shares id 0, so this replaces a chat, news or events notification if one
                        // is showing.
                        mNotificationManager.notify(0, noti);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Getting Post failed, log a message
                    Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
                }
            });




// start news notification
            //get the database
            DatabaseReference uNewsDatabase = FirebaseDatabase.getInstance().getReference().child("ts").child("news");
            //add listener
            if (newsListener != null) uNewsDatabase.removeEventListener(newsListener);
            // Same logic again, for ts/news, with its mark kept under getLastNewsTs and
            // setLastNewsTs.
            newsListener = uNewsDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Long timestamp;
                    Long lts = SharedPref.getLastNewsTs(context);
                    timestamp = lts;
                    int messageCount = 0;
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Log.w(TAG,"postSnapshot getkey:"+postSnapshot.getKey());
                        Map<String, Object> newPost = (Map<String, Object>) postSnapshot.getValue();
                        Log.w(TAG, "timestamp:" + newPost.get("timestamp"));
                        if (lts < (Long.parseLong(newPost.get("timestamp").toString()))) {
                            timestamp = Math.max(timestamp, Long.parseLong(newPost.get("timestamp").toString()));
                            messageCount++;
                        }
                    }
                    // Saving the news mark here keeps already-seen news items out of the count
                    // when Firebase calls back after the next change.
                    if(timestamp>0) {
                        SharedPref.setLastNewsTs(context, timestamp);
                    }
                    if(messageCount>0) {
                        Intent notificationIntent = new Intent(context, LoginActivity.class);
                        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
                        Notification noti = new Notification.Builder(context) .setContentTitle("S.J.D")
                                .setContentText("you have " + messageCount + " news item").setSmallIcon(R.drawable.sjd_logo_s)
                                .setContentIntent(pIntent).build();
                        NotificationManager mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // hide the notification after its selected
                        noti.flags |= Notification.FLAG_AUTO_CANCEL;

                        mNotificationManager.notify(0, noti);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Getting Post failed, log a message
                    Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
                }
            });



            // start event notification
            //get the database
            DatabaseReference uEventsDatabase = FirebaseDatabase.getInstance().getReference().child("ts").child("events");
            //add listener
            if (eventsListener != null) uEventsDatabase.removeEventListener(eventsListener);
            // Last of the four listeners: ts/events, with its mark kept under getLastEventsTs and
            // setLastEventsTs. Each branch's mark is independent, so new chats never affect the
            // events count.
            eventsListener = uEventsDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Long timestamp;
                    Long lts = SharedPref.getLastEventsTs(context);
                    timestamp = lts;
                    int messageCount = 0;
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Log.w(TAG,"postSnapshot getkey:"+postSnapshot.getKey());
                        Map<String, Object> newPost = (Map<String, Object>) postSnapshot.getValue();
                        Log.w(TAG, "timestamp:" + newPost.get("timestamp"));
                        if (lts < (Long.parseLong(newPost.get("timestamp").toString()))) {
                            timestamp = Math.max(timestamp, Long.parseLong(newPost.get("timestamp").toString()));
                            messageCount++;
                        }
                    }
                    if(timestamp>0) {
                        SharedPref.setLastEventsTs(context, timestamp);
                    }
                    if(messageCount>0) {
                        Intent notificationIntent = new Intent(context, LoginActivity.class);
                        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
                        Notification noti = new Notification.Builder(context) .setContentTitle("S.J.D")
                                .setContentText("you have " + messageCount + " new events").setSmallIcon(R.drawable.sjd_logo_s)
                                .setContentIntent(pIntent).build();
                        NotificationManager mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // hide the notification after its selected
                        noti.flags |= Notification.FLAG_AUTO_CANCEL;

                        // Also id 0, so whichever branch notifies last is the only one left
                        // visible.
                        mNotificationManager.notify(0, noti);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Getting Post failed, log a message
                    Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
                }
            });




            }
    }
}
