/*
 * Fills RosterPop's four view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the popup itself as the root. Each lookup throws if the id is
 * absent or the view has a different type, so a layout mismatch shows up at bind time rather than
 * at first use.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class RosterPop_ViewBinding implements Unbinder {
  private RosterPop target;

  public RosterPop_ViewBinding(RosterPop target) {
    this(target, target);
  }

  public RosterPop_ViewBinding(RosterPop target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.allBanMic = Utils.findRequiredViewAsType(source, R.id.all_ban_mic, "field 'allBanMic'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RosterPop target = this.target;
    // The first call drops the target, so a second unbind finds null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.dialogTitle = null;
    target.allBanMic = null;
    target.recycler = null;
  }
}
