/*
 * Assigns LiveMyMaterialFragment's refresh and recycler fields from views found by id in a root
 * view, and sets them back to null on unbind.
 */
package tlh.onlineeducation.onlineteacher.ui.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class LiveMyMaterialFragment_ViewBinding implements Unbinder {
    private LiveMyMaterialFragment target;

    public LiveMyMaterialFragment_ViewBinding(LiveMyMaterialFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw; package-private fields
        // let this class write them.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveMyMaterialFragment target = this.target;
        // A repeated unbind throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recycler = null;
    }
}
