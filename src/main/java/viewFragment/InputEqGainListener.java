/*
 * Dialog callback for an input EQ band's gain that turns the dialog position back into a stored
 * level and resyncs that band's label and slider before redrawing the curve.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

public class InputEqGainListener implements setEQDialogFragment.DataChangeInterface {
    public final input_eqFragment fragment;

    public InputEqGainListener(input_eqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void FreqSeekbarListener(int position) {
    }

    @Override
    public void GainSeekBarListener(int position) {
        // The dialog works in slider units, so EQ_LEVEL_MIN is added back. Position 0 therefore
        // becomes the lowest level.
        Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = position + Common.EQ_LEVEL_MIN;
        input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].B_Gain.setText(ManageUtil.setEQGain(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
        // The slider is set here because the dialog path changes the level without touching the
        // slider. Its progress is the same offset value as the position.
        input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].eq_SeekBar.setProgress(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN);
        ManageUtil.InputDataLink(17);
        input_eqFragment.refreshEQPic(this.fragment);
    }

    @Override
    public void BWSeekBarListener(int position) {
    }
}
