/*
 * Closes the all-pass dialog in two ordered steps. First it calls the fragment's hideSoftKeyboard,
 * then it cancels the Dialog, which also runs any cancel listener.
 */
package torvaVo;

import android.view.View;

import dialogFragment.set_all_passDialogfragment;

public final class SetAllPassCloseListener implements View.OnClickListener {
    public final set_all_passDialogfragment fragment;

    public SetAllPassCloseListener(set_all_passDialogfragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.hideSoftKeyboard();
        this.fragment.getDialog().cancel();
    }
}
