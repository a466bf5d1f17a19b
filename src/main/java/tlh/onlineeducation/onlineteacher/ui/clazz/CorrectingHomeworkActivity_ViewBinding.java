/*
 * Fills every view field of CorrectingHomeworkActivity by id, taken either from the activity's
 * decor view or from a given source view, and routes clicks on the back button to onViewClicked
 * through a debouncing listener. findRequiredViewAsType and findRequiredView look up each view by
 * id and check its type, using the quoted field or method name in the error they raise for a
 * missing view. unbind sets all thirteen fields to null and detaches the back listener, which is
 * why the activity's response handling checks refresh and errorLayout for null. A second unbind
 * throws IllegalStateException because target has already been cleared.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class CorrectingHomeworkActivity_ViewBinding implements Unbinder {
  private CorrectingHomeworkActivity target;

  /**
   * Holds the back button only so unbind can remove its click listener later.
   */
  private View view7f090090;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's content.
   */
  public CorrectingHomeworkActivity_ViewBinding(CorrectingHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectingHomeworkActivity_ViewBinding(final CorrectingHomeworkActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.releaseTime = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'releaseTime'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", TextView.class);
    target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'homeworkContent'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
    target.feedbackModule = Utils.findRequiredViewAsType(source, R.id.feedback_module, "field 'feedbackModule'", LinearLayout.class);
    target.imgModule = Utils.findRequiredViewAsType(source, R.id.img_module, "field 'imgModule'", LinearLayout.class);
    target.imgRecycler = Utils.findRequiredViewAsType(source, R.id.img_recycler, "field 'imgRecycler'", RecyclerView.class);
    target.videoModule = Utils.findRequiredViewAsType(source, R.id.video_module, "field 'videoModule'", LinearLayout.class);
    target.videoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'videoRecycler'", RecyclerView.class);
    // The back view is not stored in the activity; it only needs the click binding.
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
    CorrectingHomeworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.title = null;
    target.releaseTime = null;
    target.deadline = null;
    target.homeworkContent = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;
    target.feedback = null;
    target.feedbackModule = null;
    target.imgModule = null;
    target.imgRecycler = null;
    target.videoModule = null;
    target.videoRecycler = null;

    // Removing the listener stops a late click from reaching an activity whose views are already
    // cleared.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
