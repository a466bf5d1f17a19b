/*
 * Connects MyCourseRecordActivity to its layout: the constructor looks up ten views by id and
 * stores them in the activity's fields. It gives the back, start-date and end-date views
 * debouncing click listeners that forward to onViewClicked. unbind reverses this by nulling the
 * activity's fields and removing the three listeners. It can run only once, because it clears
 * target and a second call then throws.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class MyCourseRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; while it is non-null, the bindings are in
     * place.
     */
    private MyCourseRecordActivity target;

    /**
     * The three clickable views are kept here only so unbind can remove their listeners.
     */
    private View view7f090090;
    private View view7f0903bb;
    private View view7f0903b9;

    public MyCourseRecordActivity_ViewBinding(MyCourseRecordActivity target) {
        // With no root view given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MyCourseRecordActivity_ViewBinding(final MyCourseRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws when the id is not found under source or the view has
        // another type; its text names the field in that message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
        target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", TextView.class);
        target.absent = Utils.findRequiredViewAsType(source, R.id.absent, "field 'absent'", TextView.class);
        target.late = Utils.findRequiredViewAsType(source, R.id.late, "field 'late'", TextView.class);
        target.early = Utils.findRequiredViewAsType(source, R.id.early, "field 'early'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The three clicks all go to one handler, which tells them apart with view.getId().
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090090 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one and
        // passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_start_date, "method 'onViewClicked'");
        view7f0903bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_end_date, "method 'onViewClicked'");
        view7f0903b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCourseRecordActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.startDate = null;
        target.endDate = null;
        target.normal = null;
        target.absent = null;
        target.late = null;
        target.early = null;
        target.recycler = null;
        target.errorLayout = null;
        target.refresh = null;

        // Removing the listeners ends the hold that their anonymous classes keep on target.
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f0903bb.setOnClickListener(null);
        view7f0903bb = null;
        view7f0903b9.setOnClickListener(null);
        view7f0903b9 = null;
    }
}
