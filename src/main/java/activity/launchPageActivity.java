/*
 * Shows the launch layout with no title bar and, 4000 ms later, runs LaunchPageRedirect for this
 * activity.
 */
package activity;

import app.navigation.LaunchPageRedirect;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.dsp.hy.R;

public class launchPageActivity extends Activity  {
    private static final int WELCOME_TIME_DURATION = 4000;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_lanuchpage);


            // A Handler created in onCreate is bound to the main thread's looper, so the redirect
            // runs on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new LaunchPageRedirect(this), WELCOME_TIME_DURATION);

    }

}
