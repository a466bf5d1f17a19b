/*
 * Fills ChatPop's four view fields by id from a source view and sets them back to null on unbind;
 * ChatPop.onCreate starts the binding through ButterKnife.bind(this).
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class ChatPop_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call throws instead of repeating the cleanup.
   */
  private ChatPop target;

  public ChatPop_ViewBinding(ChatPop target) {
    // ChatPop is itself a View, so it acts as both the target and the root for the lookups.
    this(target, target);
  }

  public ChatPop_ViewBinding(ChatPop target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the pop_chat layout or has the wrong view type,
    // so a layout change is caught at bind time.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
  }

  @Override
  public void unbind() {
    ChatPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released, and any later access to them in
    // ChatPop fails.
    target.dialogTitle = null;
    target.close = null;
    target.recycler = null;
    target.content = null;
  }
}
