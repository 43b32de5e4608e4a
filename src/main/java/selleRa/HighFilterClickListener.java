/*
 * Opens the filter-type dialog for the high side of the current output channel. It preselects that
 * channel's h_filter value and routes the choice to HighFilterSelectListener.
 */
package selleRa;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.filterSelectDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.HighFilterSelectListener;

public final class HighFilterClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public HighFilterClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // LowFilterClickListener opens the same dialog with 1 here and l_filter as the value. This
        // flag and the value passed are the only differences between the two openers.
        bundle.putInt("ST_DataOPT", 0);
        bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_filter);
        filterSelectDialogFragment dialog = new filterSelectDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "filterDialog");
        // Results go to HighFilterSelectListener, bound to the host.
        dialog.OnSetOnClickDialogListener(new HighFilterSelectListener(host));
    }
}
