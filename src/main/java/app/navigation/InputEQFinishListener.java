/*
 * Click handler that finishes the InputEQActivity passed to its constructor, so any view using it
 * closes that screen.
 */
package app.navigation;

import activity.InputEQActivity;

import android.view.View;

public final class InputEQFinishListener implements View.OnClickListener {
    public final InputEQActivity inputEQActivity;

    @Override
    public final void onClick(View v) {
        inputEQActivity.finish();
    }

    public InputEQFinishListener(InputEQActivity inputEQActivity){
        this.inputEQActivity = inputEQActivity;
    }
}
