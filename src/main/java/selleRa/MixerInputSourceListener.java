/*
 * Receives the mixer input-source dialog's result. Only when the choice was confirmed does it
 * store the chosen source in Data.receive_sys.Autosource and call flashMixerInputSource on the
 * home page.
 */
package selleRa;

import DataStructure.Data;

import dialogFragment.mixerInputsourceDialogFragment;

import viewFragment.homePageFragment;

public final class MixerInputSourceListener implements mixerInputsourceDialogFragment.SetOnClickDialogListener {
    public final homePageFragment host;

    public MixerInputSourceListener(homePageFragment host) {
        this.host = host;
    }

    @Override // dialogFragment.mixerInputsourceDialogFragment.SetOnClickDialogListener
    public void onClickDialogListener(int source, boolean confirmed) {
        // A cancelled choice leaves Autosource and the page untouched.
        if (confirmed) {
            Data.receive_sys.Autosource = source;
            host.flashMixerInputSource();
        }
    }
}
