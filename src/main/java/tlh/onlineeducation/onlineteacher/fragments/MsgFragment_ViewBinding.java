/*
 * Looks up each MsgFragment view field by id in the inflated layout, and wires the notice banner's
 * click to onViewClicked. findRequiredViewAsType fails with an error naming the field when an id
 * is missing or has the wrong type. unbind sets every view field back to null, which is what the
 * fragment's late callbacks test for. A second unbind throws.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import tlh.onlineeducation.onlineteacher.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  private View systemMessageModuleView;

  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.unreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unreadCount'", TextView.class);
    target.systemMessageTitle = Utils.findRequiredViewAsType(source, R.id.system_message_title, "field 'systemMessageTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.conversation = Utils.findRequiredViewAsType(source, R.id.conversation, "field 'conversation'", ConversationListLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.system_message_module, "field 'systemMessageModule' and method 'onViewClicked'");
    target.systemMessageModule = Utils.castView(view, R.id.system_message_module, "field 'systemMessageModule'", ConstraintLayout.class);
    // Kept so that unbind can remove the click listener from the same view.
    systemMessageModuleView = view;
    // The debouncing listener drops rapid repeated taps, so the notice screen opens once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.unreadCount = null;
    target.systemMessageTitle = null;
    target.time = null;
    target.content = null;
    target.refresh = null;
    target.conversation = null;
    target.errorLayout = null;
    target.systemMessageModule = null;

    systemMessageModuleView.setOnClickListener(null);
    systemMessageModuleView = null;
  }
}
