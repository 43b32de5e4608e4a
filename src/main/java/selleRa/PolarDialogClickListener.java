/*
 * Shows the all-pass settings dialog from the frequency page with an empty argument bundle. Unlike
 * the other dialog openers here, it attaches no result listener.
 */
package selleRa;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import dialogFragment.set_all_passDialogfragment;

import viewFragment.ouputFreqFragment;

public final class PolarDialogClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public PolarDialogClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogFragment dialog = new set_all_passDialogfragment();
        dialog.setArguments(new Bundle());
        // The tag "set_polarDialog_fragment" names the dialog in the activity's fragment manager.
        dialog.show(host.getActivity().getFragmentManager(), "set_polarDialog_fragment");
    }
}
