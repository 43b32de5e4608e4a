/*
 * Writes the selected band's bandwidth for the selected output channel, sends it with DataLink(10)
 * and redraws the page; the frequency and gain callbacks do nothing.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

/**
 * Output EQ page: listener for the dialog opened from a bandwidth button (bw = position + 4).
 */
public class OutputEqBWListener implements setEQDialogFragment.DataChangeInterface {
    public final eqFragment fragment;

    public OutputEqBWListener(eqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void FreqSeekbarListener(int position) {
    }

    @Override
    public void GainSeekBarListener(int position) {
    }

    @Override
    public void BWSeekBarListener(int position) {
        // Example: position 6 stores bw 10, and position 0 stores the lowest bw, 4.
        Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw = position + 4;
        ManageUtil.DataLink(10);
        fragment.FlashPageUI();
    }
}
