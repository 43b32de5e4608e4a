/*
 * Opens the frequency dialog for the low-pass corner of the current output channel. It seeds the
 * dialog with l_freq under "Freq", sets BOOL_HP to false, and routes the result to
 * LowFreqChangeListener.
 */
package selleRa;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.LowFreqChangeListener;

public final class LowFreqClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public LowFreqClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        bundle.putBoolean("BOOL_HP", false);
        // Both stored corner frequencies are passed whichever one is edited. HighFreqClickListener
        // sends the same pair with BOOL_HP true and h_freq as "Freq".
        bundle.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        bundle.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        frequencySettingDialogFragment dialog = new frequencySettingDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "setFreqDialogFragment");
        dialog.OnSetFreqDialogFragmentChangeListener(new LowFreqChangeListener(host));
    }
}
