package tlh.onlineeducation.onlineteacher.ui.material.adapter;

import android.content.Context;

import tlh.onlineeducation.onlineteacher.ui.live.adapter.LiveMaterialFileAdapter;

/**
 * Files of one of the teacher's own folders: the same rows (type icon and name) as the live
 * classroom's list of them.
 */
public class MaterialFileAdapter extends LiveMaterialFileAdapter {

    public MaterialFileAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
}
