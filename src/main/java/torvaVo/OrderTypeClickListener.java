/*
 * Forwards a click inside the all-pass dialog to its showOrderType method. The listener only holds
 * the fragment and adds no logic.
 */
package torvaVo;

import android.view.View;

import dialogFragment.set_all_passDialogfragment;

public final class OrderTypeClickListener implements View.OnClickListener {
    public final set_all_passDialogfragment fragment;

    public OrderTypeClickListener(set_all_passDialogfragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.showOrderType();
    }
}
