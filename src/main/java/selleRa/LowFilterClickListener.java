/*
 * Opens the filter-type dialog for the low side of the current output channel. It preselects that
 * channel's l_filter value and routes the choice to LowFilterSelectListener.
 */
package selleRa;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.filterSelectDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.LowFilterSelectListener;

public final class LowFilterClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public LowFilterClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // HighFilterClickListener opens the same dialog with 0 here and h_filter as the value.
        // This flag and the value passed are the only differences between the two openers.
        bundle.putInt("ST_DataOPT", 1);
        bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_filter);
        filterSelectDialogFragment dialog = new filterSelectDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "filterDialog");
        // Results go to LowFilterSelectListener, bound to the host.
        dialog.OnSetOnClickDialogListener(new LowFilterSelectListener(host));
    }
}
