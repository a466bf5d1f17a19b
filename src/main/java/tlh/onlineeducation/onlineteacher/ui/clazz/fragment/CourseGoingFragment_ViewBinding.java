/*
 * Binds the fragment's list, refresh layout and error layout from the inflated view, and clears
 * the three fields again on unbind.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class CourseGoingFragment_ViewBinding implements Unbinder {
  private CourseGoingFragment target;

  public CourseGoingFragment_ViewBinding(CourseGoingFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type fails here, with the
    // field's description in the error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseGoingFragment target = this.target;
    // A second unbind throws, because the target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's views are null, which refreshFinish's null checks allow for.
    target.recycler = null;
    target.refresh = null;
    target.errorLayout = null;
  }
}
