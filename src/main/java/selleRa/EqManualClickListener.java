/*
 * Opens manualEQActivity from the output EQ page. Before starting it, the click sets the shared
 * Common.enterMode flag to 0.
 */
package selleRa;

import activity.manualEQActivity;

import android.content.Intent;
import android.view.View;

import comon.Common;

import viewFragment.eqFragment;

public final class EqManualClickListener implements View.OnClickListener {
    public final eqFragment host;

    public EqManualClickListener(eqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Tells manualEQActivity to edit the output channel this page shows.
        Common.enterMode = 0;
        // The intent names manualEQActivity explicitly and is started from the host fragment's
        // activity, so the host must be attached.
        Intent intent = new Intent();
        intent.setClass(host.getActivity(), manualEQActivity.class);
        host.getActivity().startActivity(intent);
    }
}
