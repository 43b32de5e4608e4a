/*
 * Opens the slope dialog for the high side of the current output channel. It passes option 0 and
 * that channel's h_level, and routes the choice to HighSlopeSelectListener.
 */
package selleRa;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.octSelectDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.HighSlopeSelectListener;

public final class OctaveSelectClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public OctaveSelectClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // OctSelectClickListener opens the same dialog with 1 here and l_level as the value, so
        // this flag and the value are all that differ.
        bundle.putInt("ST_DataOPT", 0);
        bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_level);
        octSelectDialogFragment dialog = new octSelectDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "otcDialog");
        dialog.OnSetOnClickDialogListener(new HighSlopeSelectListener(host));
    }
}
