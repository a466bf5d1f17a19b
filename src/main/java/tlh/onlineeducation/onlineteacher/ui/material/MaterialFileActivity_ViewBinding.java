/*
 * Connects MaterialFileActivity's annotated view fields and its click handler to views found under
 * a root view, and detaches them again in unbind. The one-argument constructor uses the window's
 * decor view as that root. The back and upload views both send debounced clicks to
 * target.onViewClicked, which switches on the view id. unbind works once; a second call throws
 * because target has been cleared.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import tlh.onlineeducation.onlineteacher.R;

public class MaterialFileActivity_ViewBinding implements Unbinder {
  private MaterialFileActivity target;

  private View viewBack;

  private View viewUpload;

  @UiThread
  public MaterialFileActivity_ViewBinding(MaterialFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialFileActivity_ViewBinding(final MaterialFileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "method 'onViewClicked'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.search = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;

    // Clearing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
