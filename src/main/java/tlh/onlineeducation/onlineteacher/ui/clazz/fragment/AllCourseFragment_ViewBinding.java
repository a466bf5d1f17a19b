/*
 * Wires an AllCourseFragment's recycler, refresh layout and error layout to views found in a root
 * view, and clears those fields again on unbind. Each lookup is required, so a layout without one
 * of these ids fails at bind time with a message naming the field.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class AllCourseFragment_ViewBinding implements Unbinder {
  private AllCourseFragment target;

  public AllCourseFragment_ViewBinding(AllCourseFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllCourseFragment target = this.target;
    // A second unbind call finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.errorLayout = null;
  }
}
