/*
 * Runs the app through Start.run for six seconds and expects exactly two activities: SplashScreen
 * first, then the LoginActivity it starts.
 */
package in.elvedex.sjd;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartShowsTheSplashThenTheLogin() throws Exception {
        List<Activity> shown = Start.run(6000);
        assertEquals(2, shown.size());
        assertEquals(SplashScreen.class, shown.get(0).getClass());
        assertEquals(LoginActivity.class, shown.get(1).getClass());
    }
}
