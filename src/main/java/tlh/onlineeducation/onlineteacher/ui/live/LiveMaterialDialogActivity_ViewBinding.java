/*
 * Wires LiveMaterialDialogActivity's views. The constructor finds the required main_module, tab
 * and pager views under the given root, which defaults to the window's decor view, and stores them
 * in the activity's fields. It also attaches a debounced click listener to back that calls
 * onViewClicked. unbind reverses all of this, and calling it a second time throws
 * IllegalStateException.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tlh.onlineeducation.onlineteacher.R;

public class LiveMaterialDialogActivity_ViewBinding implements Unbinder {
  private LiveMaterialDialogActivity target;

  private View view7f090090;

  @UiThread
  public LiveMaterialDialogActivity_ViewBinding(LiveMaterialDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMaterialDialogActivity_ViewBinding(final LiveMaterialDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.mainModule = Utils.findRequiredViewAsType(source, R.id.main_module, "field 'mainModule'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener from this same view.
    view7f090090 = view;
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
    LiveMaterialDialogActivity target = this.target;
    // target doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainModule = null;
    target.tab = null;
    target.pager = null;

    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
