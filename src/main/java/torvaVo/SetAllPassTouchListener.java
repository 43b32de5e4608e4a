/*
 * Watches touches in the all-pass dialog and, on each press, hides the soft keyboard from
 * whichever view currently has focus.
 */
package torvaVo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dialogFragment.set_all_passDialogfragment;

public final class SetAllPassTouchListener implements View.OnTouchListener {
    public final set_all_passDialogfragment fragment;

    public SetAllPassTouchListener(set_all_passDialogfragment fragment) {
        this.fragment = fragment;
    }

    // Hides the soft keyboard when the dialog is touched; the touch is not consumed.
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only on ACTION_DOWN, and only when a focused view exists and has a window token,
        // because hideSoftInputFromWindow needs that token.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && fragment.getDialog().getCurrentFocus() != null
                && fragment.getDialog().getCurrentFocus().getWindowToken() != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(fragment.getDialog().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
