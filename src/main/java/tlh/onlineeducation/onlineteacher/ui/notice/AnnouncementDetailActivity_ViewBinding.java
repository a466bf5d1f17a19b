/*
 * Connects AnnouncementDetailActivity to its views. The constructor looks up title,
 * announcementTitle, time and content under a root view, writes them into the activity's fields,
 * and routes clicks on R.id.back to onViewClicked. unbind undoes both, and the object cannot be
 * reused after it.
 */
package tlh.onlineeducation.onlineteacher.ui.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class AnnouncementDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailActivity target;

  private View view7f090090;

  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementDetailActivity_ViewBinding(final AnnouncementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView; the quoted text names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.announcementTitle = Utils.findRequiredViewAsType(source, R.id.announcement_title, "field 'announcementTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The back view is kept so unbind can detach its listener.
    view7f090090 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AnnouncementDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of repeating the nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.announcementTitle = null;
    target.time = null;
    target.content = null;

    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
