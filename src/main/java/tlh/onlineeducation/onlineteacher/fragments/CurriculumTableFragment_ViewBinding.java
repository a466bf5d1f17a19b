/*
 * Connects CurriculumTableFragment's view fields and click handler to views under the given root
 * view, and undoes that in unbind. The constructor fills five fields and puts a debouncing click
 * listener on the two month arrows, each forwarding to onViewClicked, keeping those two views so
 * unbind can detach the listeners.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;

import tlh.onlineeducation.onlineteacher.R;

public class CurriculumTableFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CurriculumTableFragment target;

  /**
   * Kept only so unbind can remove its click listener; the next field does the same.
   */
  private View view7f090275;

  private View view7f0902fa;

  public CurriculumTableFragment_ViewBinding(final CurriculumTableFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.currentMonth = Utils.findRequiredViewAsType(source, R.id.current_month, "field 'currentMonth'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.last_month, "method 'onViewClicked'");
    view7f090275 = view;
    // The debouncer drops repeat clicks until it re-enables, so a double tap pages the calendar
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurriculumTableFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.currentMonth = null;
    // After this the fragment's calendarView reads null, which getCourseCalendar checks before
    // using a late response.
    target.calendarView = null;
    target.recycler = null;

    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
  }
}
