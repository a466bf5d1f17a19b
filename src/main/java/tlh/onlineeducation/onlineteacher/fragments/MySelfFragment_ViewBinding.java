/*
 * Connects a fragment to the views of its inflated layout and releases them again. The constructor
 * looks up each view by resource id in the root view it is given, stores the typed views in the
 * fragment's fields, and attaches click listeners to four container views. Those four views are
 * kept in fields so that unbind can later detach their listeners. The constructor must run before
 * the fragment touches any bound field, and unbind may run only once after it.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

public class MySelfFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MySelfFragment target;

  /**
   * Each of the four view fields is the view that received a click listener, kept only so unbind
   * can detach that listener.
   */
  private View view2131493268;

  private View view2131493276;

  private View view2131493283;

  private View view2131493281;

  /**
   * The lookups and casts run in order, so a layout without one of these ids, or with a view of a
   * different class, fails with an exception at the first such field. Fields set before that point
   * remain assigned.
   */
  public MySelfFragment_ViewBinding(final MySelfFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the failure message, which names the field that could
    // not be bound.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.teachAge = Utils.findRequiredViewAsType(source, R.id.teach_age, "field 'teachAge'", TextView.class);
    target.evaluation = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'evaluation'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", MaterialRatingBar.class);
    target.conversionRate = Utils.findRequiredViewAsType(source, R.id.conversion_rate, "field 'conversionRate'", TextView.class);
    target.conversionRatePercent = Utils.findRequiredViewAsType(source, R.id.conversion_rate_percent, "field 'conversionRatePercent'", TextView.class);
    target.conversionRateProgress = Utils.findRequiredViewAsType(source, R.id.conversion_rate_progress, "field 'conversionRateProgress'", ProgressBar.class);
    target.renewalRate = Utils.findRequiredViewAsType(source, R.id.renewal_rate, "field 'renewalRate'", TextView.class);
    target.renewalRatePercent = Utils.findRequiredViewAsType(source, R.id.renewal_rate_percent, "field 'renewalRatePercent'", TextView.class);
    target.renewalRateProgress = Utils.findRequiredViewAsType(source, R.id.renewal_rate_progress, "field 'renewalRateProgress'", ProgressBar.class);
    target.attendanceRate = Utils.findRequiredViewAsType(source, R.id.attendance_rate, "field 'attendanceRate'", TextView.class);
    target.attendanceRatePercent = Utils.findRequiredViewAsType(source, R.id.attendance_rate_percent, "field 'attendanceRatePercent'", TextView.class);
    target.attendanceRateProgress = Utils.findRequiredViewAsType(source, R.id.attendance_rate_progress, "field 'attendanceRateProgress'", ProgressBar.class);
    target.fullRate = Utils.findRequiredViewAsType(source, R.id.full_rate, "field 'fullRate'", TextView.class);
    target.fullRatePercent = Utils.findRequiredViewAsType(source, R.id.full_rate_percent, "field 'fullRatePercent'", TextView.class);
    target.fullRateProgress = Utils.findRequiredViewAsType(source, R.id.full_rate_progress, "field 'fullRateProgress'", TextView.class);
    target.courseTimeTips = Utils.findRequiredViewAsType(source, R.id.course_time_tips, "field 'courseTimeTips'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", ImageView.class);
    // Here only the view is needed, not a field of a particular type, so the plain required lookup
    // is used.
    view = Utils.findRequiredView(source, R.id.person_module, "method 'onViewClicked'");
    view2131493268 = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same fragment method with the clicked view, so the fragment
        // must tell person, rate, course time and setting apart by the view itself, for example by
        // its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_module, "method 'onViewClicked'");
    view2131493276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course_time, "method 'onViewClicked'");
    view2131493283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    view2131493281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MySelfFragment target = this.target;
    // Calling unbind twice fails here rather than clearing fields that may already belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means any later call takes the exception path above, even if
    // the steps below fail partway.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be released while the fragment object
    // lives on.
    target.back = null;
    target.title = null;
    target.head = null;
    target.name = null;
    target.sex = null;
    target.teachAge = null;
    target.evaluation = null;
    target.star = null;
    target.conversionRate = null;
    target.conversionRatePercent = null;
    target.conversionRateProgress = null;
    target.renewalRate = null;
    target.renewalRatePercent = null;
    target.renewalRateProgress = null;
    target.attendanceRate = null;
    target.attendanceRatePercent = null;
    target.attendanceRateProgress = null;
    target.fullRate = null;
    target.fullRatePercent = null;
    target.fullRateProgress = null;
    target.courseTimeTips = null;
    target.notice = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from a
    // surviving view back to the fragment and stops further clicks reaching an unbound fragment.
    view2131493268.setOnClickListener(null);
    view2131493268 = null;
    view2131493276.setOnClickListener(null);
    view2131493276 = null;
    view2131493283.setOnClickListener(null);
    view2131493283 = null;
    view2131493281.setOnClickListener(null);
    view2131493281 = null;
  }
}
