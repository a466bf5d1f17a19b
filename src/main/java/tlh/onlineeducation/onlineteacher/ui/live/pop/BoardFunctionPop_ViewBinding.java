/*
 * Links BoardFunctionPop's recycler field to the view with id recycler, and clears that field
 * again on unbind.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class BoardFunctionPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private BoardFunctionPop target;

  public BoardFunctionPop_ViewBinding(BoardFunctionPop target) {
    // The popup is itself a View, so it serves as both the target and the root for the lookup.
    this(target, target);
  }

  public BoardFunctionPop_ViewBinding(BoardFunctionPop target, View source) {
    this.target = target;

    // Throws if the id is missing or the found view is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoardFunctionPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
