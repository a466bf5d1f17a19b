/*
 * Connects PaintPop's annotated view fields and its one click handler to the views of the popup's
 * layout, and disconnects them again. ButterKnife.bind(this) in PaintPop.onCreate creates this
 * binder with the popup as both target and root, so each lookup searches the popup's own view
 * tree. Twelve clickable views all lead to onViewClicked, which tells them apart by id. unbind
 * reverses every field assignment and listener and may run only once.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

public class PaintPop_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; its null value is what makes a second unbind fail.
   */
  private PaintPop target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the four
   * text-size labels are also fields of the target, while the eight module containers are not.
   */
  private View textSize10View;

  private View textSize14View;

  private View textSize18View;

  private View textSize24View;

  private View curveModuleView;

  private View straightModuleView;

  private View circleModuleView;

  private View rectangleModuleView;

  private View oneModuleView;

  private View twoModuleView;

  private View threeModuleView;

  private View fourModuleView;

  public PaintPop_ViewBinding(PaintPop target) {
    // Uses the popup itself as the root, so every bound id must lie inside the popup's inflated
    // content.
    this(target, target);
  }

  public PaintPop_ViewBinding(final PaintPop target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout or has another type, so a layout change shows up at bind time rather than as a later
    // null.
    target.curve = Utils.findRequiredViewAsType(source, R.id.curve, "field 'curve'", ImageView.class);
    target.straight = Utils.findRequiredViewAsType(source, R.id.straight, "field 'straight'", ImageView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", ImageView.class);
    target.rectangle = Utils.findRequiredViewAsType(source, R.id.rectangle, "field 'rectangle'", ImageView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", CircleImageView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", CircleImageView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", CircleImageView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", CircleImageView.class);
    target.shapeModule = Utils.findRequiredViewAsType(source, R.id.shape_module, "field 'shapeModule'", LinearLayout.class);
    target.shapeLine = Utils.findRequiredViewAsType(source, R.id.shape_line, "field 'shapeLine'", ImageView.class);
    target.thicknessModule = Utils.findRequiredViewAsType(source, R.id.thickness_module, "field 'thicknessModule'", LinearLayout.class);
    target.thicknessLine = Utils.findRequiredViewAsType(source, R.id.thickness_line, "field 'thicknessLine'", ImageView.class);
    // The text-size labels are both stored on the target and clickable, so one lookup serves both,
    // and the cast then checks the type.
    view = Utils.findRequiredView(source, R.id.text_size_10, "field 'textSize10' and method 'onViewClicked'");
    target.textSize10 = Utils.castView(view, R.id.text_size_10, "field 'textSize10'", TextView.class);
    textSize10View = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_size_14, "field 'textSize14' and method 'onViewClicked'");
    target.textSize14 = Utils.castView(view, R.id.text_size_14, "field 'textSize14'", TextView.class);
    textSize14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_size_18, "field 'textSize18' and method 'onViewClicked'");
    target.textSize18 = Utils.castView(view, R.id.text_size_18, "field 'textSize18'", TextView.class);
    textSize18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_size_24, "field 'textSize24' and method 'onViewClicked'");
    target.textSize24 = Utils.castView(view, R.id.text_size_24, "field 'textSize24'", TextView.class);
    textSize24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textSizeModule = Utils.findRequiredViewAsType(source, R.id.text_size_module, "field 'textSizeModule'", LinearLayout.class);
    target.textSizeLine = Utils.findRequiredViewAsType(source, R.id.text_size_line, "field 'textSizeLine'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The module containers are bound only for their clicks; the images that change on a click are
    // the separate icon fields found above.
    view = Utils.findRequiredView(source, R.id.curve_module, "method 'onViewClicked'");
    curveModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.straight_module, "method 'onViewClicked'");
    straightModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_module, "method 'onViewClicked'");
    circleModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectangle_module, "method 'onViewClicked'");
    rectangleModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_module, "method 'onViewClicked'");
    oneModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_module, "method 'onViewClicked'");
    twoModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_module, "method 'onViewClicked'");
    threeModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_module, "method 'onViewClicked'");
    fourModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binder.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of the method still reaches the
    // popup.
    PaintPop target = this.target;
    // A second call finds the field null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the popup's view fields are null again, the same state setIsText allows for
    // before binding.
    target.curve = null;
    target.straight = null;
    target.circle = null;
    target.rectangle = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.shapeModule = null;
    target.shapeLine = null;
    target.thicknessModule = null;
    target.thicknessLine = null;
    target.textSize10 = null;
    target.textSize14 = null;
    target.textSize18 = null;
    target.textSize24 = null;
    target.textSizeModule = null;
    target.textSizeLine = null;
    target.recycler = null;

    // Removing each listener drops the view's reference to the target, and then the stored view is
    // released too.
    textSize10View.setOnClickListener(null);
    textSize10View = null;
    textSize14View.setOnClickListener(null);
    textSize14View = null;
    textSize18View.setOnClickListener(null);
    textSize18View = null;
    textSize24View.setOnClickListener(null);
    textSize24View = null;
    curveModuleView.setOnClickListener(null);
    curveModuleView = null;
    straightModuleView.setOnClickListener(null);
    straightModuleView = null;
    circleModuleView.setOnClickListener(null);
    circleModuleView = null;
    rectangleModuleView.setOnClickListener(null);
    rectangleModuleView = null;
    oneModuleView.setOnClickListener(null);
    oneModuleView = null;
    twoModuleView.setOnClickListener(null);
    twoModuleView = null;
    threeModuleView.setOnClickListener(null);
    threeModuleView = null;
    fourModuleView.setOnClickListener(null);
    fourModuleView = null;
  }
}
