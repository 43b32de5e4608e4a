/*
 * Cancels the dynamic bass dialog's underlying Dialog on click. Cancelling also runs any cancel
 * listener before the dialog closes.
 */
package torvaVo;

import android.view.View;

import dialogFragment.set_dynamic_bassDialogfragment;

public final class DynamicBassCancelListener implements View.OnClickListener {
    public final set_dynamic_bassDialogfragment fragment;

    public DynamicBassCancelListener(set_dynamic_bassDialogfragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.getDialog().cancel();
    }
}
