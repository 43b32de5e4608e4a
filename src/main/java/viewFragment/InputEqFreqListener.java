/*
 * Dialog callback for an input EQ band's centre frequency that stores the value unchanged,
 * relabels the band in Hz, redraws the curve and calls ManageUtil.InputDataLink(16).
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

public class InputEqFreqListener implements setEQDialogFragment.DataChangeInterface {
    public final input_eqFragment fragment;

    public InputEqFreqListener(input_eqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void FreqSeekbarListener(int position) {
        // Frequency needs no offset because the fragment passes freq to the dialog as is. For
        // example, position 1000 is stored as 1000 and shown as "1000Hz".
        Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].freq = position;
        input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].B_Freq.setText(String.valueOf(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].freq) + "Hz");
        input_eqFragment.refreshEQPic(this.fragment);
        ManageUtil.InputDataLink(16);
    }

    @Override
    public void GainSeekBarListener(int position) {
    }

    @Override
    public void BWSeekBarListener(int position) {
    }
}
