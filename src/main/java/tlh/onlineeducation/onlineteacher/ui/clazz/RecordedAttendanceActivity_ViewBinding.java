/*
 * Connects RecordedAttendanceActivity's annotated fields to views looked up by id, and routes
 * clicks on the back view to onViewClicked through a debouncing listener. unbind reverses this by
 * nulling every field and removing the listener, which is why the activity's network callbacks
 * null-check their views. Calling unbind twice throws.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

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

public class RecordedAttendanceActivity_ViewBinding implements Unbinder {
  private RecordedAttendanceActivity target;

  private View backView;

  @UiThread
  public RecordedAttendanceActivity_ViewBinding(RecordedAttendanceActivity target) {
    // The single-argument form searches from the window's decor view, so every id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordedAttendanceActivity_ViewBinding(final RecordedAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The back view is kept so unbind can detach its listener; it is not stored on the activity.
    backView = view;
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
    RecordedAttendanceActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.yes = null;
    target.no = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
