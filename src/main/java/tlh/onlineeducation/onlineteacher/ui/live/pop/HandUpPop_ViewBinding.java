/*
 * Links HandUpPop's handUp field to the hand_up_count TextView, and clears it again on unbind.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class HandUpPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so calling unbind twice throws.
   */
  private HandUpPop target;

  public HandUpPop_ViewBinding(HandUpPop target) {
    this(target, target);
  }

  public HandUpPop_ViewBinding(HandUpPop target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.handUp = Utils.findRequiredViewAsType(source, R.id.hand_up_count, "field 'handUp'", TextView.class);
  }

  @Override
  public void unbind() {
    HandUpPop target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handUp = null;
  }
}
