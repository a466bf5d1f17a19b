/*
 * Connects GroupManagerActivity's five view fields to their layout views and sends taps on the
 * manager and back views to onViewClicked. Each of those taps goes through a
 * DebouncingOnClickListener. When only the activity is given, its decor view is searched, and any
 * missing required view fails the binding. The manager view is both a field and a click target,
 * while the back view is only a click target. Both are kept here so their listeners can be removed
 * later. unbind nulls the activity's fields, detaches both listeners and forgets the target, and a
 * second call throws IllegalStateException.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
    private GroupManagerActivity target;

    /**
     * These hold the clicked views only so unbind can remove their listeners; the activity keeps
     * no field for back.
     */
    private View managerClickView;
    private View backClickView;

    public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupManagerActivity_ViewBinding(final GroupManagerActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // A single lookup serves both the field cast and the click wiring, and the description
        // names both uses for the missing-view error.
        view = Utils.findRequiredView(source, R.id.manager, "field 'manager' and method 'onViewClicked'");
        target.manager = Utils.castView(view, R.id.manager, "field 'manager'", TextView.class);
        managerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupManagerActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.manager = null;
        target.recycler = null;
        target.errorLayout = null;
        target.refresh = null;

        // The listeners are detached and the views dropped, so the views no longer hold a callback
        // into the activity.
        managerClickView.setOnClickListener(null);
        managerClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
