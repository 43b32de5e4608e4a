/*
 * Stores the tapped filter type as the selected output's high-pass filter, refreshes the high-pass
 * panel, sends the change with DataLink(1) and redraws the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.filterSelectDialogFragment;

/**
 * Listener for the high-pass filter type dialog: 0 FilterLR, 1 FilterB, 2 FilterBW.
 */
public class HighFilterSelectListener implements filterSelectDialogFragment.SetOnClickDialogListener {
    public final ouputFreqFragment fragment;

    public HighFilterSelectListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int i, boolean sure) {
        // The index is stored as is, so the dialog's order must match the h_filter codes.
        Data.receive_ouput[Common.OutputChannel].h_filter = i;
        ouputFreqFragment.refreshHighPanel(this.fragment);
        ManageUtil.DataLink(1);
        this.fragment.FlashPageUI();
    }
}
