/*
 * Cancels the ASV settings dialog's underlying Dialog on click. Cancelling also runs any cancel
 * listener before the dialog closes.
 */
package torvaVo;

import android.view.View;

import dialogFragment.setASVDialogFragment;

public final class AsvCancelListener implements View.OnClickListener {
    public final setASVDialogFragment fragment;

    public AsvCancelListener(setASVDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.getDialog().cancel();
    }
}
