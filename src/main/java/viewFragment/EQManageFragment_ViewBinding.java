/*
 * Binds EQManageFragment's views. The constructor finds the four buttons in the inflated layout
 * and stores them in the fragment's public fields. For the three tab buttons it also keeps the
 * view and attaches a click listener that forwards to the matching handler. unbind reverses all of
 * this exactly once, nulling the fields and detaching the listeners.
 */
package viewFragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dsp.hy.R;

public class EQManageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private EQManageFragment target;

  /**
   * The tab views are kept only so that unbind can detach their listeners.
   */
  private View outputEqButtonView;

  private View inputEqButtonView;

  private View timeLapseButtonView;

  @UiThread
  public EQManageFragment_ViewBinding(final EQManageFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the member in that error message.
    view = Utils.findRequiredView(source, R.id.btn_view_page_output_eq, "method 'outputeqClick'");
    fragment.btn_output_eq = Utils.castView(view, R.id.btn_view_page_output_eq, "field 'btn_output_eq'", Button.class);
    outputEqButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has run its queued
    // work, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.outputeqClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_page_input_eq, "method 'InputeqClick'");
    fragment.btn_input_eq = Utils.castView(view, R.id.btn_view_page_input_eq, "field 'btn_input_eq'", Button.class);
    inputEqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.InputeqClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_page_time_lapse, "method 'TimelapseClick'");
    fragment.btn_time_lapse = Utils.castView(view, R.id.btn_view_page_time_lapse, "field 'btn_time_lapse'", Button.class);
    timeLapseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.TimelapseClick(clickedView);
      }
    });
    // The encrypt button has no click handler, so only the field is set and no view is kept for
    // it.
    fragment.btn_encrypt = Utils.findRequiredViewAsType(source, R.id.id_btn_encrypt, "field 'btn_encrypt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EQManageFragment target = this.target;
    // A second call throws IllegalStateException, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_output_eq = null;
    target.btn_input_eq = null;
    target.btn_time_lapse = null;
    target.btn_encrypt = null;

    // Removing the listeners drops their references to the fragment, which each listener captured.
    outputEqButtonView.setOnClickListener(null);
    outputEqButtonView = null;
    inputEqButtonView.setOnClickListener(null);
    inputEqButtonView = null;
    timeLapseButtonView.setOnClickListener(null);
    timeLapseButtonView = null;
  }
}
