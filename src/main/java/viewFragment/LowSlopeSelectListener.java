/*
 * Stores the tapped slope as the selected output's low-pass slope, refreshes the low-pass panel,
 * sends it with DataLink(5) and redraws the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.octSelectDialogFragment;

/**
 * Listener for the low-pass slope dialog: 0 to 7 give 6 dB to 48 dB, 8 is OFF.
 */
public class LowSlopeSelectListener implements octSelectDialogFragment.SetOnClickDialogListener {
    public final ouputFreqFragment fragment;

    public LowSlopeSelectListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int i, boolean sure) {
        // The index is stored unchanged, so the dialog's order must match the l_level codes.
        Data.receive_ouput[Common.OutputChannel].l_level = i;
        ouputFreqFragment.refreshLowPanel(this.fragment);
        ManageUtil.DataLink(5);
        this.fragment.FlashPageUI();
    }
}
