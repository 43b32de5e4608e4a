/*
 * Writes the selected band's frequency for the selected output channel, sends it with DataLink(11)
 * and redraws the page; the gain and bandwidth callbacks do nothing.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

/**
 * Output EQ page: listener for the dialog opened from a frequency button (Hz).
 */
public class OutputEqFreqListener implements setEQDialogFragment.DataChangeInterface {
    public final eqFragment fragment;

    public OutputEqFreqListener(eqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void FreqSeekbarListener(int position) {
        // The position is already in Hz, so it is stored without conversion; for example, 1000
        // stores 1000.
        Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq = position;
        ManageUtil.DataLink(11);
        fragment.FlashPageUI();
    }

    @Override
    public void GainSeekBarListener(int position) {
    }

    @Override
    public void BWSeekBarListener(int position) {
    }
}
