/*
 * Binds the four views a HomeworkFragment needs (keyword box, list, error layout and refresh
 * layout) from a layout root into the fragment's fields, and unbind sets them back to null. The
 * fragment can rely on them only between construction and unbind.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class HomeworkFragment_ViewBinding implements Unbinder {
  private HomeworkFragment target;

  public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and fails with the quoted field description if the view is
    // missing or has another type.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;
  }
}
