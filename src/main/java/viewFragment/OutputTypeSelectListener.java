package viewFragment;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.outputTypeDialogFragment;

/**
 * Listener for the speaker type dialog. The type is stored for the current output, and its
 * default crossover and mix are applied as DefaultOrClearOutputChannel does for every output.
 */
public class OutputTypeSelectListener implements outputTypeDialogFragment.SetOnClickDialogListener {
    public final ouputFreqFragment fragment;

    public OutputTypeSelectListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int type, boolean sure) {
        ManageUtil.setOutputSpk(Common.OutputChannel, type);
        ManageUtil.SetCrossover(Common.OutputChannel);
        ManageUtil.SetOutputMixVol(Common.OutputChannel);
        ouputFreqFragment.refreshTypeName(this.fragment);
        this.fragment.FlashPageUI();
    }
}
