/*
 * Runnable that opens homeScreenActivity from the launch page, then finishes the launch page.
 */
package app.navigation;

import activity.launchPageActivity;
import activity.main.homeScreenActivity;

import android.content.Intent;

public final class LaunchPageRedirect implements Runnable {
    public final launchPageActivity launchPageActivity;

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(launchPageActivity, homeScreenActivity.class);
        launchPageActivity.startActivity(intent);
        // Finishing after startActivity means Back from the home screen does not return to the
        // launch page.
        launchPageActivity.finish();
    }
    public LaunchPageRedirect(launchPageActivity launchPageActivity){
        this.launchPageActivity = launchPageActivity;
    }
}
