package tlh.onlineeducation.onlineteacher.ui.material.adapter;

import android.content.Context;

import tlh.onlineeducation.onlineteacher.ui.live.adapter.LiveMaterialLibFileAdapter;

/**
 * Files of one library folder: the same rows (type icon and name) as the live classroom's list
 * of them.
 */
public class MaterialLibFileAdapter extends LiveMaterialLibFileAdapter {

    public MaterialLibFileAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
}
