package in.elvedex.sjd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
    private Timer timer;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Shows the splash for 2000 ms, then opens LoginActivity.
        startAfter(2000);
    }
    // Leaving the splash before the delay ends cancels the pending start of LoginActivity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
    private void ChangeActivity() {

        Intent intent = new Intent(this, LoginActivity.class);
        // Finishing here keeps the splash out of the back stack, so Back from login does not
        // return to it.
        finish();
        startActivity(intent);

    }
    //Start Activity After Certain Delay.
    public void startAfter(int ms){
        try{
            // The TimerTask runs on the Timer's own thread, not the main thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ChangeActivity();

                }
            }, ms);
        }catch(Exception e){
            e.printStackTrace();
        }catch(OutOfMemoryError e) {
            e.printStackTrace();

        }
    }
}
