/*
 * Exercises the three ways out of LoginActivity: a sign-in that succeeds, a sign-in refused
 * locally because a field is empty, and guest entry. login builds the activity, fills both fields,
 * taps sign in and drains the looper, so the asynchronous sign-in callback has run before the
 * assertions. assertOpensMain checks both halves of openMain: the started intent and finish.
 */
package in.elvedex.sjd;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static in.elvedex.sjd.Helper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
        idle();
        return activity;
    }

    private static void assertOpensMain(LoginActivity activity) {
        // Robolectric removes the intent as it returns it, so a second call on the same activity
        // would give null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signingInOpensMainWithTheUserAndASignedInUserGoesStraightOn() {
        assertOpensMain(login("member@example.org", "secret"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // A second LoginActivity, built after the sign-in, finds a current user in onCreate and
        // moves on without any click.
        assertOpensMain(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void anEmptyPasswordStaysWithAMessage() {
        LoginActivity activity = login("member@example.org", "");
        assertFalse(activity.isFinishing());
        // Null means no activity was started, so the empty-field check stopped the flow before
        // openMain.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.fill_both), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestOpensMainSignedOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The guest click calls openMain synchronously, so no idle is needed before the
        // assertions.
        activity.findViewById(R.id.guest).performClick();
        assertOpensMain(activity);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
