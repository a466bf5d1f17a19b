/*
 * Connects LiveAttendanceActivity's annotated fields to views looked up by id in a root view, and
 * sends taps on the back view to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root, and each required lookup throws if its id is missing or has the wrong
 * type. unbind sets every bound field back to null and removes the click listener, so callbacks
 * that arrive later must null-check those fields, as the activity does.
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

public class LiveAttendanceActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind and serves as the flag that rejects a second unbind.
     */
    private LiveAttendanceActivity target;

    /**
     * Kept so that unbind can remove the click listener from the back view.
     */
    private View view7f090090;

    public LiveAttendanceActivity_ViewBinding(LiveAttendanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveAttendanceActivity_ViewBinding(final LiveAttendanceActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", TextView.class);
        target.leave = Utils.findRequiredViewAsType(source, R.id.leave, "field 'leave'", TextView.class);
        target.absenteeism = Utils.findRequiredViewAsType(source, R.id.absenteeism, "field 'absenteeism'", TextView.class);
        target.late = Utils.findRequiredViewAsType(source, R.id.late, "field 'late'", TextView.class);
        target.studentLabel = Utils.findRequiredViewAsType(source, R.id.student_label, "field 'studentLabel'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090090 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LiveAttendanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call reaches the exception above.
        this.target = null;

        target.title = null;
        target.normal = null;
        target.leave = null;
        target.absenteeism = null;
        target.late = null;
        target.studentLabel = null;
        target.recycler = null;
        target.errorLayout = null;
        target.refresh = null;

        // Removing the listener drops the anonymous class that still refers to the activity.
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
    }
}
