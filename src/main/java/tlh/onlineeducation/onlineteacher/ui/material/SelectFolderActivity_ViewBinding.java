/*
 * Binds a SelectFolderActivity to its views from a root view, keeping the three clickable views so
 * their listeners can be removed later. unbind reverses everything once: it clears the activity's
 * fields, detaches the listeners and drops its own references.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

/**
 * Wires the annotated views and routes back, create_folder and add to onViewClicked. Each lookup
 * throws if the layout lacks the id.
 */
public class SelectFolderActivity_ViewBinding implements Unbinder {
  private SelectFolderActivity target;

  private View backView;

  private View createFolderView;

  private View addView;

  public SelectFolderActivity_ViewBinding(SelectFolderActivity activity) {
    // The window's decor view is the root, so ids are searched in the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  public SelectFolderActivity_ViewBinding(final SelectFolderActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // One listener is shared by all three views; the debouncing base ignores further clicks until
    // the first has been handled, so a quick double tap reaches onViewClicked once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so one handler can branch on which of the three it was.
        target.onViewClicked(p0);
      }
    };
    // Kept in fields so unbind can detach the listener.
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(listener);
    createFolderView = Utils.findRequiredView(source, R.id.create_folder, "method 'onViewClicked'");
    createFolderView.setOnClickListener(listener);
    addView = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    SelectFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails the check above.
    this.target = null;

    target.title = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;

    // Removing the listeners drops their hold on the activity, which the shared listener captures
    // as target.
    backView.setOnClickListener(null);
    backView = null;
    createFolderView.setOnClickListener(null);
    createFolderView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
