/*
 * Receives the input-source dialog's result. Only when the choice was confirmed does it store the
 * chosen source in Data.receive_sys.input_source and call flashInputSource on the home page.
 */
package selleRa;

import DataStructure.Data;

import dialogFragment.typeSelectDialogFragment;

import viewFragment.homePageFragment;

public final class InputSourceListener implements typeSelectDialogFragment.SetOnClickDialogListener {
    public final homePageFragment host;

    public InputSourceListener(homePageFragment host) {
        this.host = host;
    }

    @Override // dialogFragment.typeSelectDialogFragment.SetOnClickDialogListener
    public void onClickDialogListener(int inputSource, boolean confirmed) {
        // A cancelled choice leaves the stored source and the page untouched.
        if (confirmed) {
            Data.receive_sys.input_source = inputSource;
            host.flashInputSource();
        }
    }
}
