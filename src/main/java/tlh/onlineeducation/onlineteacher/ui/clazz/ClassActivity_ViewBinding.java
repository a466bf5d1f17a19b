/*
 * Looks up each bound view of ClassActivity by id, either in the activity's decor view or in a
 * given source view, stores it in the matching field, and wires the back button to onViewClicked
 * through a debouncing click listener. unbind reverses this by clearing those fields and the click
 * listener, and a second call throws.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tlh.onlineeducation.onlineteacher.R;

public class ClassActivity_ViewBinding implements Unbinder {
  private ClassActivity target;

  /**
   * Keeps the back button so that unbind can detach its listener.
   */
  private View view7f090090;

  public ClassActivity_ViewBinding(ClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassActivity_ViewBinding(final ClassActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClassActivity target = this.target;
    // Cleared target marks a finished unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tab = null;
    target.pager = null;

    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
