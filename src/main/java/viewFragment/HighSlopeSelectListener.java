/*
 * Stores the tapped slope as the selected output's high-pass slope, refreshes the high-pass panel,
 * sends it with DataLink(2) and redraws the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.octSelectDialogFragment;

/**
 * Listener for the high-pass slope dialog: 0 to 7 give 6 dB to 48 dB, 8 is OFF.
 */
public class HighSlopeSelectListener implements octSelectDialogFragment.SetOnClickDialogListener {
    public final ouputFreqFragment fragment;

    public HighSlopeSelectListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int i, boolean sure) {
        // The index is stored unchanged, so the dialog's order must match the h_level codes.
        Data.receive_ouput[Common.OutputChannel].h_level = i;
        ouputFreqFragment.refreshHighPanel(this.fragment);
        ManageUtil.DataLink(2);
        this.fragment.FlashPageUI();
    }
}
