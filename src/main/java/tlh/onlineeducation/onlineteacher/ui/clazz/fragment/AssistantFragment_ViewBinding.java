/*
 * Looks up an AssistantFragment's recycler, refresh layout, error image, error text and error
 * layout in a root view and stores them in its fields, then nulls them all on unbind. Each lookup
 * is required, so a missing id or a view of the wrong type fails at bind time with a message
 * naming the field.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class AssistantFragment_ViewBinding implements Unbinder {
  private AssistantFragment target;

  public AssistantFragment_ViewBinding(AssistantFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.errorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorImg'", ImageView.class);
    target.errorTxt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'errorTxt'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssistantFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.errorImg = null;
    target.errorTxt = null;
    target.errorLayout = null;
  }
}
