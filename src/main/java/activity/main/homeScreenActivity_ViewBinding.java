/*
 * Binds the home screen activity's input-EQ button and its click handler with Butter Knife, then
 * releases them on unbind. The constructor finds the required view under the given root, which
 * defaults to the window's decor view, and stores it in the target's field. It then attaches a
 * debouncing click listener that calls onInputEQClick. unbind clears the target, the field and the
 * listener, and throws if bindings were already cleared.
 */
package activity.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dsp.hy.R;

public class homeScreenActivity_ViewBinding implements Unbinder {
  private homeScreenActivity target;

  private View inputEqView;

  @UiThread
  public homeScreenActivity_ViewBinding(homeScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public homeScreenActivity_ViewBinding(final homeScreenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_input_eq, "field 'btn_input_eq' and method 'onInputEQClick'");
    target.btn_input_eq = Utils.castView(view, R.id.id_input_eq, "field 'btn_input_eq'", Button.class);
    // Kept here so unbind can detach the listener after the target's field is nulled.
    inputEqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputEQClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    homeScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_input_eq = null;

    inputEqView.setOnClickListener(null);
    inputEqView = null;
  }
}
