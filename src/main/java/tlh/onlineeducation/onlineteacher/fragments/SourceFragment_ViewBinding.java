/*
 * Connects SourceFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the matching field of the fragment, and it registers click listeners on the three
 * clickable views that forward to onViewClicked. unbind undoes both, setting those fields and
 * listeners back to null, and may run only once per binding.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import tlh.onlineeducation.onlineteacher.R;

public class SourceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private SourceFragment target;

  /**
   * view7f0902ef, view7f0902a9 and view7f090158 keep the views that got click listeners, so unbind
   * can still detach them after the fragment's own fields are cleared.
   */
  private View view7f0902ef;

  private View view7f0902a9;

  private View view7f090158;

  public SourceFragment_ViewBinding(final SourceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type, and the quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.myMaterialTxt = Utils.findRequiredViewAsType(source, R.id.my_material_txt, "field 'myMaterialTxt'", TextView.class);
    target.myMaterialImg = Utils.findRequiredViewAsType(source, R.id.my_material_img, "field 'myMaterialImg'", ImageView.class);
    target.materialLibTxt = Utils.findRequiredViewAsType(source, R.id.material_lib_txt, "field 'materialLibTxt'", TextView.class);
    target.materialLibImg = Utils.findRequiredViewAsType(source, R.id.material_lib_img, "field 'materialLibImg'", ImageView.class);
    // Views that are both fields and click targets are looked up once, cast for the field and kept
    // in view so a listener can be attached.
    view = Utils.findRequiredView(source, R.id.my_material, "field 'myMaterial' and method 'onViewClicked'");
    target.myMaterial = Utils.castView(view, R.id.my_material, "field 'myMaterial'", LinearLayout.class);
    view7f0902ef = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps do
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.material_lib, "field 'materialLib' and method 'onViewClicked'");
    target.materialLib = Utils.castView(view, R.id.material_lib, "field 'materialLib'", LinearLayout.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.myMaterialRecycler = Utils.findRequiredViewAsType(source, R.id.my_material_recycler, "field 'myMaterialRecycler'", SwipeRecyclerView.class);
    target.materialLibRecycler = Utils.findRequiredViewAsType(source, R.id.material_lib_recycler, "field 'materialLibRecycler'", SwipeRecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_file, "field 'createFile' and method 'onViewClicked'");
    target.createFile = Utils.castView(view, R.id.create_file, "field 'createFile'", ImageView.class);
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SourceFragment target = this.target;
    // A second call fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what lets the null check on refresh in SourceFragment's
    // refreshFinish skip network replies that arrive after the views are gone.
    target.back = null;
    target.title = null;
    target.myMaterialTxt = null;
    target.myMaterialImg = null;
    target.materialLibTxt = null;
    target.materialLibImg = null;
    target.myMaterial = null;
    target.materialLib = null;
    target.search = null;
    target.myMaterialRecycler = null;
    target.materialLibRecycler = null;
    target.errorLayout = null;
    target.createFile = null;
    target.refresh = null;

    // Removing the listeners means the views no longer hold a reference to the fragment.
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
