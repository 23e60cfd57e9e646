/*
 * Static helpers for the Robolectric tests. main builds MainActivity through its lifecycle and
 * drains the looper, show and page drive and inspect the fragment in content_frame, and db, map
 * and read write to and read from the database. signIn reads the current user straight after
 * calling sign-in, so it depends on FirebaseAuth finishing the sign-in at once. It then writes a
 * users record for that uid.
 */
package in.elvedex.sjd;

import android.support.v4.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** What the tests share: starting MainActivity, the database, signing in and running the main looper. */
final class Helper {
    private Helper() {
    }

    static MainActivity main() {
        // setup runs create, start, post-create, resume and visible; idle then runs whatever those
        // steps posted, such as fragment transactions.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper for a while in real time, so that Picasso's thread can deliver too. */
    static void idle() {
        // Four rounds, each of 100 ms of looper time and 100 ms of real sleep, give callbacks
        // posted from other threads time to reach the main looper.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final pass runs anything that the last round posted.
        ShadowLooper.idleMainLooper();
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are read in key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated key overwrites its
        // earlier value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Object read(String path) {
        // The one-element array lets the anonymous listener store a result that this method can
        // return.
        final Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // After one looper pass the method returns whatever the listener stored; if the listener
        // has not fired, the result is null, the same as for an absent node.
        ShadowLooper.idleMainLooper();
        return value[0];
    }

    /** Signs in a member of that type, written to users/&lt;uid&gt;; returns the uid. */
    static String signIn(String email, String member) {
        // Any email is signed in with the same fixed password, and the returned task is not
        // awaited.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The record always has the same name and surname, so pages that read it show the same
        // full name in every test.
        db("users").child(uid).setValue(map("name", "Asha", "surname", "Patil", "member", member));
        return uid;
    }

    static void show(MainActivity activity, String page) {
        activity.gotoPage(page, "");
        idle();
    }

    static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }
}
