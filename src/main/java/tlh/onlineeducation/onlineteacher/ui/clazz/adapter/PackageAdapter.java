/*
 * An adapter over plain strings whose convert method binds nothing, so each row shows only the
 * static content of the layout passed as id.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PackageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public PackageAdapter(Context cxt, int id) {
        super(id);
        this.context = cxt;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {


    }


}
