/*
 * Binds RenamePop's title and name fields and sends taps on the cancel and confirm views to
 * onViewClicked through debouncing listeners. The two click views are kept in fields so that
 * unbind can remove their listeners as well as clear the target's fields. Like every Unbinder
 * here, it may be unbound only once.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class RenamePop_ViewBinding implements Unbinder {
  private RenamePop target;

  private View cancelView;
  private View confirmView;

  public RenamePop_ViewBinding(RenamePop target) {
    this(target, target);
  }

  /**
   * A required view missing from source makes the lookup throw, with the given description naming
   * the field or method it was for.
   */
  public RenamePop_ViewBinding(final RenamePop target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RenamePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;

    // Dropping the listeners keeps later taps from calling onViewClicked on a popup whose fields
    // are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
