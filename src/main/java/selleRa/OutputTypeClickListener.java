/*
 * Opens the output-type dialog from the frequency page. The dialog gets an empty argument bundle,
 * and its result is passed to an OutputTypeSelectListener bound to the host.
 */
package selleRa;

import android.os.Bundle;
import android.view.View;

import dialogFragment.outputTypeDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.OutputTypeSelectListener;

public final class OutputTypeClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public OutputTypeClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The bundle is empty but still set, so getArguments inside the dialog returns this bundle
        // rather than null.
        Bundle bundle = new Bundle();
        outputTypeDialogFragment dialog = new outputTypeDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "output_typeDialogFragment");
        // Results go to OutputTypeSelectListener, bound to the host fragment.
        dialog.OnSetOnClickDialogListener(new OutputTypeSelectListener(host));
    }
}
