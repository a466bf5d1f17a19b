/*
 * Binds recycler, refresh and errorLayout of CourseFinishedFragment from the inflated layout and
 * clears them again in unbind. The lookups throw if an id is missing or holds a view of the wrong
 * class.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class CourseFinishedFragment_ViewBinding implements Unbinder {
    private CourseFinishedFragment target;

    public CourseFinishedFragment_ViewBinding(CourseFinishedFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CourseFinishedFragment target = this.target;
        // Only one unbind is allowed; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Because these become null, the fragment's refreshFinish checks them for null before
        // touching them.
        target.recycler = null;
        target.refresh = null;
        target.errorLayout = null;
    }
}
