/*
 * Cancels the local sound dialog's underlying Dialog on click. Cancelling also runs any cancel
 * listener before the dialog closes.
 */
package torvaVo;

import android.view.View;

import dialogFragment.localSoundDialogFragment;

public final class LocalSoundCancelListener implements View.OnClickListener {
    public final localSoundDialogFragment fragment;

    public LocalSoundCancelListener(localSoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.getDialog().cancel();
    }
}
