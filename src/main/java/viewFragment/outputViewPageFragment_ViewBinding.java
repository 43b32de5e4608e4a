/*
 * Wires outputViewPageFragment's four buttons. For each id, the constructor finds the view in
 * source, casts it to Button into the matching fragment field, keeps the view, and sets a listener
 * that calls the fragment's click method with the clicked view. unbind reverses this by nulling
 * the fragment's fields and removing each listener.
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

/**
 * Binds the four buttons to the fragment fields and routes their clicks through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
@SuppressWarnings("unchecked")
public class outputViewPageFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  private outputViewPageFragment target;

  /**
   * The views are kept so that unbind can remove their listeners after the fragment's fields have
   * been cleared.
   */
  private View freqView;

  private View mixerView;

  private View xoverView;

  private View encryptView;

  @UiThread
  public outputViewPageFragment_ViewBinding(final outputViewPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so all four ids must exist in
    // the inflated view.
    view = Utils.findRequiredView(source, R.id.btn_view_page_freq, "method 'outputClick'");
    // castView throws if the view found under the id is not a Button.
    target.btn_view_page_freq = Utils.castView(view, R.id.btn_view_page_freq, "field 'btn_view_page_freq'", Button.class);
    freqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.outputClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_page_mixer, "method 'MixerClick'");
    target.btn_view_page_mixer = Utils.castView(view, R.id.btn_view_page_mixer, "field 'btn_view_page_mixer'", Button.class);
    mixerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MixerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_page_xover, "method 'XoverClick'");
    target.btn_view_page_xover = Utils.castView(view, R.id.btn_view_page_xover, "field 'btn_view_page_xover'", Button.class);
    xoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.XoverClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_encrypt, "method 'EncryptClick'");
    target.btn_encrypt = Utils.castView(view, R.id.id_btn_encrypt, "field 'btn_encrypt'", Button.class);
    encryptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.EncryptClick(v);
      }
    });
  }

  /**
   * After this call the fragment's button fields are null, so its setPosition returns early.
   */
  @Override
  @CallSuper
  public void unbind() {
    outputViewPageFragment target = this.target;
    // A second call throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_view_page_freq = null;
    target.btn_view_page_mixer = null;
    target.btn_view_page_xover = null;
    target.btn_encrypt = null;

    freqView.setOnClickListener(null);
    freqView = null;
    mixerView.setOnClickListener(null);
    mixerView = null;
    xoverView.setOnClickListener(null);
    xoverView = null;
    encryptView.setOnClickListener(null);
    encryptView = null;
  }
}
