/*
 * Connects AmpDelayFragment's three unit buttons to views under a given root: the constructor
 * looks each up by id as a required Button, and unbind clears them and drops the target. Calling
 * unbind a second time throws IllegalStateException, because the first call already cleared the
 * target.
 */
package viewFragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dsp.hy.R;

public class AmpDelayFragment_ViewBinding implements Unbinder {
  private AmpDelayFragment target;

  @UiThread
  public AmpDelayFragment_ViewBinding(AmpDelayFragment target, View source) {
    this.target = target;

    target.btn_cm = Utils.findRequiredViewAsType(source, R.id.id_b_cm, "field 'btn_cm'", Button.class);
    target.btn_ms = Utils.findRequiredViewAsType(source, R.id.id_b_ms, "field 'btn_ms'", Button.class);
    target.btn_inch = Utils.findRequiredViewAsType(source, R.id.id_b_inch, "field 'btn_inch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmpDelayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cm = null;
    target.btn_ms = null;
    target.btn_inch = null;
  }
}
