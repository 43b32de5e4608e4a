/*
 * Handles the gain dialog for the output EQ page: it sets the current band's level on the current
 * output exactly as eqFragment's slider does, sends it with ManageUtil.DataLink(12) and redraws
 * the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

/**
 * Output EQ page: listener for the dialog opened from a gain button (slider units, level = position + 400).
 */
public class OutputEqGainListener implements setEQDialogFragment.DataChangeInterface {
    public final eqFragment fragment;

    public OutputEqGainListener(eqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void FreqSeekbarListener(int position) {
    }

    @Override
    public void GainSeekBarListener(int position) {
        Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level = position + Common.EQ_LEVEL_MIN;
        // Clearing the saved gain lets the band's reset toggle save and flatten this new level.
        Common.GainBuf[Common.OutputChannel][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
        ManageUtil.DataLink(12);
        fragment.FlashPageUI();
    }

    @Override
    public void BWSeekBarListener(int position) {
    }
}
