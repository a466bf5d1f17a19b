/*
 * ButterKnife binder for SettingActivity. It fills the title field and gives each of six clickable
 * views a debouncing listener that calls onViewClicked, which then switches on the view id. Every
 * clicked view is also kept in a field, so unbind() can remove its listener and release the
 * activity and its views.
 */
package tlh.onlineeducation.onlineteacher.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). That null is how a second unbind() call is detected.
   */
  private SettingActivity target;

  /**
   * Each view field holds one clicked view until unbind(), so its listener can be cleared later.
   */
  private View view2131296291;

  private View view2131296362;

  private View view2131296400;

  private View view2131296504;

  private View view2131296522;

  private View view2131296679;

  /**
   * Binds against the window's decor view, so the ids are looked up across the whole activity
   * layout.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing from the layout. The quoted text
    // names the field or method in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296400 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'onViewClicked'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClicked'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local variable because the field is nulled next and the local is still needed to
    // clear title.
    SettingActivity target = this.target;
    // A second call to unbind() fails here instead of dereferencing the views, which have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
  }
}
