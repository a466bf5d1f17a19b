/*
 * Connects a NotificationsPop to its open button and close image: the constructor finds both views
 * by id in the source view and assigns them to the target's fields, and unbind clears them again.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class NotificationsPop_ViewBinding implements Unbinder {
  private NotificationsPop target;

  public NotificationsPop_ViewBinding(NotificationsPop target) {
    this(target, target);
  }

  public NotificationsPop_ViewBinding(NotificationsPop target, View source) {
    this.target = target;

    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", Button.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationsPop target = this.target;
    // Unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open = null;
    target.close = null;
  }
}
