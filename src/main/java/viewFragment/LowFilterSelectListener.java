/*
 * Stores the tapped filter type as the selected output's low-pass filter, refreshes the low-pass
 * panel, sends the change with DataLink(4) and redraws the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.filterSelectDialogFragment;

/**
 * Listener for the low-pass filter type dialog: 0 FilterLR, 1 FilterB, 2 FilterBW.
 */
public class LowFilterSelectListener implements filterSelectDialogFragment.SetOnClickDialogListener {
    public final ouputFreqFragment fragment;

    public LowFilterSelectListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int i, boolean sure) {
        // The index is stored as is, so the dialog's order must match the l_filter codes.
        Data.receive_ouput[Common.OutputChannel].l_filter = i;
        ouputFreqFragment.refreshLowPanel(this.fragment);
        ManageUtil.DataLink(4);
        this.fragment.FlashPageUI();
    }
}
