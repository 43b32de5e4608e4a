/*
 * Click handler that finishes the manualEQActivity given at construction, closing that screen
 * whichever attached view is clicked.
 */
package app.navigation;

import activity.manualEQActivity;

import android.view.View;

public final class ManualEQFinishListener implements View.OnClickListener {
    public final manualEQActivity manualEQActivity;

    @Override
    public final void onClick(View v) {
        manualEQActivity.finish();
    }

    public ManualEQFinishListener(manualEQActivity manualEQActivity){
        this.manualEQActivity = manualEQActivity;
    }
}
