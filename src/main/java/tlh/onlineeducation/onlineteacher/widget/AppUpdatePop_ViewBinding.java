/*
 * Binds the four AppUpdatePop view fields by id from a source view, which defaults to the popup
 * itself. ButterKnife's findRequiredViewAsType throws when an id is missing or has the wrong type,
 * naming the field in its message. unbind nulls the fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class AppUpdatePop_ViewBinding implements Unbinder {
  private AppUpdatePop target;

  public AppUpdatePop_ViewBinding(AppUpdatePop target) {
    this(target, target);
  }

  public AppUpdatePop_ViewBinding(AppUpdatePop target, View source) {
    this.target = target;

    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppUpdatePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.describe = null;
    target.update = null;
    target.close = null;
  }
}
