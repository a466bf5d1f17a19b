/*
 * Looks up LiveMaterialLibFragment's refresh and recycler views by id in a root view, assigns them
 * to its fields, and clears them on unbind.
 */
package tlh.onlineeducation.onlineteacher.ui.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;

public class LiveMaterialLibFragment_ViewBinding implements Unbinder {
    private LiveMaterialLibFragment target;

    public LiveMaterialLibFragment_ViewBinding(LiveMaterialLibFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the fields are
        // package-private so this class can set them.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveMaterialLibFragment target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recycler = null;
    }
}
