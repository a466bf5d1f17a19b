/*
 * Wires LiveMaterialFileActivity's views. The constructor finds the required dialog_title,
 * refresh, recycler and main_module views under the given root, which defaults to the window's
 * decor view, and assigns them to the activity's fields. It also puts a debounced listener on
 * close that calls onViewClicked. unbind may run only once: it nulls those fields, which the
 * activity's refreshFinish null check handles, and detaches the close listener. Calling it again
 * throws IllegalStateException.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class LiveMaterialFileActivity_ViewBinding implements Unbinder {
  private LiveMaterialFileActivity target;

  private View view7f090122;

  @UiThread
  public LiveMaterialFileActivity_ViewBinding(LiveMaterialFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMaterialFileActivity_ViewBinding(final LiveMaterialFileActivity target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mainModule = Utils.findRequiredViewAsType(source, R.id.main_module, "field 'mainModule'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    // Held so that unbind can remove the listener from this same view.
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMaterialFileActivity target = this.target;
    // A null target marks bindings that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.refresh = null;
    target.recycler = null;
    target.mainModule = null;

    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
