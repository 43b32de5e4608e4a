/*
 * Opens the slope dialog for the low side of the current output channel. It passes option 1 and
 * that channel's l_level, and routes the choice to LowSlopeSelectListener.
 */
package selleRa;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.octSelectDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.LowSlopeSelectListener;

public final class OctSelectClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public OctSelectClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // OctaveSelectClickListener opens the same dialog with 0 here and h_level as the value, so
        // this flag and the value are all that differ.
        bundle.putInt("ST_DataOPT", 1);
        bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_level);
        octSelectDialogFragment dialog = new octSelectDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "otcDialog");
        dialog.OnSetOnClickDialogListener(new LowSlopeSelectListener(host));
    }
}
