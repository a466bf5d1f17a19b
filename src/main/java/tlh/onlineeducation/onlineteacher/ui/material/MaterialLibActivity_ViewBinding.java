/*
 * Connects MaterialLibActivity's view fields and back button to its layout. The constructor looks
 * up each required view by id under the given root, assigns it to the activity's field, and routes
 * back-button clicks to onViewClicked. unbind clears those fields and the click listener. It may
 * be called only once; a second call throws.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import tlh.onlineeducation.onlineteacher.R;

public class MaterialLibActivity_ViewBinding implements Unbinder {
  private MaterialLibActivity target;

  private View backView;

  public MaterialLibActivity_ViewBinding(MaterialLibActivity activity) {
    // With no explicit root, lookups start from the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public MaterialLibActivity_ViewBinding(final MaterialLibActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // stated class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so rapid taps on
    // back call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MaterialLibActivity target = this.target;
    // target doubles as the bound flag: once it is null, any later unbind call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.search = null;
    target.recycler = null;
    target.errorLayout = null;
    target.refresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
