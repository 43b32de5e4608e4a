/*
 * Shows the reset dialog and passes its selected index and confirmation flag unchanged to the
 * host's setDefaultOrClearLink. The host therefore receives cancelled results too and must check
 * the flag itself.
 */
package selleRa;

import android.view.View;

import dialogFragment.resetDialogFragment;

import viewFragment.ouputFreqFragment;

public final class ResetClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public ResetClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        resetDialogFragment dialog = new resetDialogFragment();
        dialog.show(host.getActivity().getFragmentManager(), "resetDialogFragment");
        dialog.OnSetOnClickDialogListener((index, confirmed) -> host.setDefaultOrClearLink(index, confirmed));
    }
}
