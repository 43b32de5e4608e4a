/*
 * Assigns the three Button fields of an InputChannelItem by looking up their ids in a source view,
 * and clears them again on unbind. Each lookup is optional, so a missing id leaves the field null
 * instead of failing. The binding keeps the target until unbind runs, and unbind may run only
 * once.
 */
package Item;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dsp.hy.R;

public class InputChannelItem_ViewBinding implements Unbinder {
  private InputChannelItem target;

  @UiThread
  public InputChannelItem_ViewBinding(InputChannelItem target) {
    // The target is used as its own view root, so the ids are searched among the item's children.
    this(target, target);
  }

  @UiThread
  public InputChannelItem_ViewBinding(InputChannelItem target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent and casts the match to Button; the
    // quoted field name labels the error raised when the view has another type.
    target.btn_input_channel = Utils.findOptionalViewAsType(source, R.id.id_b_title, "field 'btn_input_channel'", Button.class);
    target.btn_input_phase = Utils.findOptionalViewAsType(source, R.id.id_input_phase, "field 'btn_input_phase'", Button.class);
    target.btn_input_link = Utils.findOptionalViewAsType(source, R.id.id_input_link, "field 'btn_input_link'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputChannelItem target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_input_channel = null;
    target.btn_input_phase = null;
    target.btn_input_link = null;
  }
}
