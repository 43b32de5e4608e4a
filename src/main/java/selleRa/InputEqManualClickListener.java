/*
 * Opens manualEQActivity from the input EQ page. Before starting it, the click sets the shared
 * Common.enterMode flag to 1, where the output page uses 0.
 */
package selleRa;

import activity.manualEQActivity;

import android.content.Intent;
import android.view.View;

import comon.Common;

import viewFragment.input_eqFragment;

public final class InputEqManualClickListener implements View.OnClickListener {
    public final input_eqFragment host;

    public InputEqManualClickListener(input_eqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Tells manualEQActivity to edit the input channel this page shows.
        Common.enterMode = 1;
        // The intent is explicit and is started from the host fragment's activity, so the host
        // must be attached.
        Intent intent = new Intent();
        intent.setClass(host.getActivity(), manualEQActivity.class);
        host.getActivity().startActivity(intent);
    }
}
