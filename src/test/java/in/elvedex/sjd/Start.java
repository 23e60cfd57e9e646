package in.elvedex.sjd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in starting SJD under Robolectric: starts the launcher activity that the manifest
 * names, as a launcher would, runs the main looper, follows each activity that the app starts and
 * prints which one is showing. Run with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        run(5000);
    }

    /** Runs the app for millis of real time; returns the activities that showed, in order. */
    public static List<Activity> run(long millis) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown.add(Robolectric.buildActivity(type, next).setup().get());
                System.out.println("Showing: " + type.getSimpleName());
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(shown.get(shown.size() - 1)).getNextStartedActivity();
        }
        return shown;
    }
}
