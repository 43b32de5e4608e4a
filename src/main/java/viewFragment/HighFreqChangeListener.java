/*
 * Stores the chosen high-pass frequency for the selected output, shows it on the frequency button,
 * sends it with DataLink(3) and redraws the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.frequencySettingDialogFragment;

/**
 * Listener for the high-pass frequency dialog; only the first argument, the frequency in Hz, is used.
 */
public class HighFreqChangeListener implements frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener {
    public final ouputFreqFragment fragment;

    public HighFreqChangeListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFreqSeekBarListener(int freq, int index, boolean sure) {
        Data.receive_ouput[Common.OutputChannel].h_freq = freq;
        // The label is read back from the stored value; for example, 80 shows as "80Hz".
        ouputFreqFragment.getHighFreqButton(this.fragment).setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].h_freq) + "Hz");
        ManageUtil.DataLink(3);
        this.fragment.FlashPageUI();
    }
}
