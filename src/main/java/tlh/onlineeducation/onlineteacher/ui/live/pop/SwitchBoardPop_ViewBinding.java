/*
 * Fills and clears the four view fields of SwitchBoardPop for Butter Knife, which looks this class
 * up from the target's class name when ButterKnife.bind(this) runs in onCreate. Each lookup throws
 * if the layout lacks the id or if the view has another type.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class SwitchBoardPop_ViewBinding implements Unbinder {
  private SwitchBoardPop target;

  public SwitchBoardPop_ViewBinding(SwitchBoardPop target) {
    // The popup is itself a View, so it serves as the root that is searched for the ids.
    this(target, target);
  }

  public SwitchBoardPop_ViewBinding(SwitchBoardPop target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.fileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'fileRecycler'", RecyclerView.class);
    target.boardRecycler = Utils.findRequiredViewAsType(source, R.id.board_recycler, "field 'boardRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchBoardPop target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.close = null;
    target.fileRecycler = null;
    target.boardRecycler = null;
  }
}
