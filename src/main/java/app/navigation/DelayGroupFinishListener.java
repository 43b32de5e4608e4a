/*
 * Click listener that closes the delayGroupLinkActivity it was built with, whatever view was
 * clicked.
 */
package app.navigation;

import activity.delayGroupLinkActivity;

import android.view.View;

public final class DelayGroupFinishListener implements View.OnClickListener {
    public final delayGroupLinkActivity delayGroupLinkActivity;

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored; finish() pops this screen.
        delayGroupLinkActivity.finish();
    }

    public DelayGroupFinishListener(delayGroupLinkActivity delayGroupLinkActivity){
        this.delayGroupLinkActivity = delayGroupLinkActivity;
    }
}
