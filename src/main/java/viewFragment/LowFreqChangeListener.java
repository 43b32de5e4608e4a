/*
 * Stores the chosen low-pass frequency for the selected output, shows it on the frequency button,
 * sends it with DataLink(6) and redraws the page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.frequencySettingDialogFragment;

/**
 * Listener for the low-pass frequency dialog; only the first argument, the frequency in Hz, is used.
 */
public class LowFreqChangeListener implements frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener {
    public final ouputFreqFragment fragment;

    public LowFreqChangeListener(ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFreqSeekBarListener(int freq, int index, boolean sure) {
        Data.receive_ouput[Common.OutputChannel].l_freq = freq;
        // The label is read back from the stored value; for example, 120 shows as "120Hz".
        ouputFreqFragment.getLowFreqButton(this.fragment).setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].l_freq) + "Hz");
        ManageUtil.DataLink(6);
        this.fragment.FlashPageUI();
    }
}
