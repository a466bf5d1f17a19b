/*
 * Connects LiveMaterialLibFileActivity's annotated fields and its close handler to views in the
 * layout, and undoes that on unbind. Lookups fail with an exception when a required view is
 * absent.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class LiveMaterialLibFileActivity_ViewBinding implements Unbinder {
  private LiveMaterialLibFileActivity target;

  private View view7f090122;

  public LiveMaterialLibFileActivity_ViewBinding(LiveMaterialLibFileActivity target) {
    // Without an explicit root view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LiveMaterialLibFileActivity_ViewBinding(final LiveMaterialLibFileActivity target,
      View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mainModule = Utils.findRequiredViewAsType(source, R.id.main_module, "field 'mainModule'", LinearLayout.class);
    // The close view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view7f090122 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveMaterialLibFileActivity target = this.target;
    // Unbinding twice is an error. After the first call, target is null and the activity's bound
    // fields are null, which is why the activity checks refresh for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.recycler = null;
    target.refresh = null;
    target.mainModule = null;

    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
