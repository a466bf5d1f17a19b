/*
 * Binds the title, cancel and confirm fields of ConfirmPop from a source view, which defaults to
 * the popup itself. The cancel view also gets a debouncing click listener that forwards to
 * onViewClicked. The confirm click is attached by ConfirmPop itself, not here. unbind nulls the
 * fields and removes the cancel listener, and a second call throws IllegalStateException.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class ConfirmPop_ViewBinding implements Unbinder {
  private ConfirmPop target;

  /**
   * Keeps the cancel view so unbind can remove the click listener it was given.
   */
  private View view7f0900e6;

  public ConfirmPop_ViewBinding(ConfirmPop target) {
    this(target, target);
  }

  public ConfirmPop_ViewBinding(final ConfirmPop target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup throws when the cancel view is missing; the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cancel = null;
    target.confirm = null;

    // Removing the listener stops the cancel view from calling back into a popup that has been
    // unbound.
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
  }
}
