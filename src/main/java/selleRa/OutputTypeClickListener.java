package selleRa;

import android.os.Bundle;
import android.view.View;

import dialogFragment.outputTypeDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.ouputFreqFragment$2;

public final class OutputTypeClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public OutputTypeClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The Bundle is empty but still set, so the dialog's getArguments() is not null.
        Bundle bundle = new Bundle();
        outputTypeDialogFragment dialog = new outputTypeDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "output_typeDialogFragment");
        // Results go to ouputFreqFragment$2, bound to the host fragment.
        dialog.OnSetOnClickDialogListener(new ouputFreqFragment$2(host));
    }
}
