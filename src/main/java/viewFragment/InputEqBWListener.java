/*
 * Dialog callback for an input EQ band's bandwidth that writes the chosen value into the shared
 * input data, refreshes that band's label and the curve, then calls ManageUtil.InputDataLink(15).
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

public class InputEqBWListener implements setEQDialogFragment.DataChangeInterface {
    public final input_eqFragment fragment;

    public InputEqBWListener(input_eqFragment fragment) {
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
        // The dialog position is stored plus 4, which undoes the minus 4 applied when
        // input_eqFragment opens the dialog. Channel and band come from the globals at callback
        // time.
        Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].bw = position + 4;
        input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].B_BW.setText(ManageUtil.setEQBW(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].bw));
        input_eqFragment.refreshEQPic(this.fragment);
        ManageUtil.InputDataLink(15);
    }
}
