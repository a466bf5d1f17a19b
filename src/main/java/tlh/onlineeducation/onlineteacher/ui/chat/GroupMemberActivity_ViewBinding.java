/*
 * Connects GroupMemberActivity's annotated view fields and its click handler to a view hierarchy.
 * Each required view is found by ID, cast and stored on the activity. The manager entry, the group
 * name and the back button get debouncing listeners that all call onViewClicked, which then
 * switches on the view ID. unbind nulls those fields and detaches the listeners, and a second call
 * throws.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View managerClickedView;

  private View groupNameClickedView;

  private View backClickedView;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // With no root view given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.titleModule = Utils.findRequiredViewAsType(source, R.id.title_module, "field 'titleModule'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The manager view serves both as a field and as a click source, so it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.manager, "field 'manager' and method 'onViewClicked'");
    target.manager = Utils.castView(view, R.id.manager, "field 'manager'", TextView.class);
    managerClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.groupNameModule = Utils.findRequiredViewAsType(source, R.id.group_name_module, "field 'groupNameModule'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.group_name, "field 'groupName' and method 'onViewClicked'");
    target.groupName = Utils.castView(view, R.id.group_name, "field 'groupName'", TextView.class);
    groupNameClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    // Back has no field; only its listener is set, and the view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // target is cleared below, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleModule = null;
    target.title = null;
    target.manager = null;
    target.recycler = null;
    target.errorLayout = null;
    target.groupNameModule = null;
    target.groupName = null;
    target.right = null;

    // Removing the listeners drops their references to the activity held through the views.
    managerClickedView.setOnClickListener(null);
    managerClickedView = null;
    groupNameClickedView.setOnClickListener(null);
    groupNameClickedView = null;
    backClickedView.setOnClickListener(null);
    backClickedView = null;
  }
}
