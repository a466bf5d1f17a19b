/*
 * Connects SignActivity's annotated fields, covering the header texts, search box, list, empty
 * view and refresh layout, to views looked up by id. It also routes clicks on the back view to
 * onViewClicked through a debouncing listener. unbind nulls every field and detaches that
 * listener, which is why SignActivity's refreshFinish checks refresh and errorLayout for null. A
 * second unbind throws.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View backView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The single-argument form searches from the window's decor view, so each id must be present
    // in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view is not of
    // the requested class, so a layout change must keep these ids and types.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseType = Utils.findRequiredViewAsType(source, R.id.course_type, "field 'courseType'", ImageView.class);
    target.courseState = Utils.findRequiredViewAsType(source, R.id.course_state, "field 'courseState'", TextView.class);
    target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
    target.classroom = Utils.findRequiredViewAsType(source, R.id.classroom, "field 'classroom'", TextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
    target.prepare = Utils.findRequiredViewAsType(source, R.id.prepare, "field 'prepare'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The back view is fetched untyped because only its click is needed; there is no field for it
    // on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so rapid
    // taps call finish once.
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
    SignActivity target = this.target;
    // A null target means the bindings were already cleared, and a repeated call fails instead of
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.search = null;
    target.courseName = null;
    target.courseType = null;
    target.courseState = null;
    target.courseTime = null;
    target.classroom = null;
    target.teacher = null;
    target.prepare = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;

    // The listener is removed so the click handler no longer references the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
