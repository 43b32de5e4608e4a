/*
 * Cancels the source-selection dialog's underlying Dialog on click. Cancelling also runs any
 * cancel listener before the dialog closes.
 */
package torvaVo;

import android.view.View;

import dialogFragment.csssourceSelectDialogfragment;

public final class CancelClickListener implements View.OnClickListener {
    public final csssourceSelectDialogfragment fragment;

    public CancelClickListener(csssourceSelectDialogfragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.getDialog().cancel();
    }
}
